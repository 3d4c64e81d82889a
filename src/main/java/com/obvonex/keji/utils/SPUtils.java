/*
 * Each call reopens the app's private preferences file through App.getIntance(), so the
 * application object must exist before any read or write.
 */
package com.obvonex.keji.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonex.keji.App;

/**
 * SharedPreferences 读写，值的类型由默认值（读）或值本身（写）决定：boolean、String、long
 */
public class SPUtils {
    private static final String FILE_NAME = "keji_config";

    private static SharedPreferences sp() {
        return App.getIntance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is neither Boolean nor Long is cast to String, so an Integer default
        // throws ClassCastException; a null default reads a string.
        return sp.getString(key, (String) defaultObject);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null value reaches putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, (String) object);
        }
        // apply updates memory at once and writes to disk later, so an immediate getParam sees the
        // new value.
        editor.apply();
    }
}
