package com.kongzue.dialog.v2;

/** Stand-in for Kongzue's DialogSettings (v2): the chosen dialog style. */
public class DialogSettings {
    public static int style;
}
