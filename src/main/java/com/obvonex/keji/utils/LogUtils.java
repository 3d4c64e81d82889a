/*
 * Writes debug-level log lines under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.obvonex.keji.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "keji";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
