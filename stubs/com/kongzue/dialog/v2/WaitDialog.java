package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

/** Stand-in for Kongzue's WaitDialog (v2): one progress dialog at a time. */
public class WaitDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String tip) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(tip);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
