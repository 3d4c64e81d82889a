/*
 * Shows short toasts from any thread by running them on the main looper, using an application
 * context that init must store first.
 */
package com.obvonex.keji.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司，任何线程都可以调用
 */
public class ToastUtils {
    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showToast(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the call re-posts itself to the main handler, where the looper
            // check then passes; the toast appears after the pending main-thread work.
            handler.post(() -> showToast(message));
        }
    }
}
