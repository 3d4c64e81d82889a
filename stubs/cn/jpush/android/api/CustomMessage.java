package cn.jpush.android.api;

/** Stand-in for JPush's custom (in-app) message. */
public class CustomMessage {
    public String title;
    public String message;
}
