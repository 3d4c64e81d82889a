package cn.jiguang.api.utils;

import android.content.Context;

/** Stand-in for JPush's data-collection consent switch: keeps what the app set. */
public class JCollectionAuth {
    private static boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
