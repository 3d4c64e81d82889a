/*
 * Reads package information about the running app through the PackageManager of a stored
 * application context. init must run before any other method, since every method dereferences that
 * context. metadata returns manifest meta-data as text, and getAppInfo supplies the PackageInfo
 * behind getAppVersionCode.
 */
package com.obvonex.keji.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息：包名、名称、版本和清单中的 meta-data
 */
public class AppInfoUtils {
    private static Context context;

    /**
     * Keeps the application context rather than the given one, so the static field does not hold
     * an activity alive.
     */
    public static void init(Context context) {
        AppInfoUtils.context = context.getApplicationContext();
    }

    /**
     * 清单 application 下的 meta-data，没有时返回 ""
     */
    public static String metadata(String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Non-string values such as integers or booleans become text through String.valueOf,
            // e.g. integer 3 gives "3"; a missing bundle or key gives "".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackage() {
        return context.getPackageName();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getAppVersionCode() {
        return getAppInfo().versionCode;
    }

    public static PackageInfo getAppInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers such as getAppVersionCode
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
