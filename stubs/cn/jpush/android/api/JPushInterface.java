package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush (a push service, not served here). It keeps the alias the app sets, which is the
 * name the back end addresses a push to; a push reaches the app as the custom-message broadcast below.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias now set, or null. */
    public static String getAlias() {
        return alias;
    }
}
