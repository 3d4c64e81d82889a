/*
 * Supplies the fields every request body inherits: app identity, channel metadata, version and
 * device model, brand and maker. Each is filled from AppInfoUtils and android.os.Build whenever an
 * instance is constructed.
 */
package com.obvonex.keji.net;

import android.os.Build;

import com.obvonex.keji.utils.AppInfoUtils;

public class BaseReq {
    public String application = "sjdw";
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");
    public String appPackage = AppInfoUtils.getAppPackage();
    public String appName = AppInfoUtils.getAppName();
    /**
     * Appending "" turns the numeric version code into a String.
     */
    public String appVersion = AppInfoUtils.getAppVersionCode()+"";
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;
    public String deviceName = android.os.Build.MODEL;
    public String deviceBrand = android.os.Build.BRAND;
    public String deviceManufacturer = android.os.Build.MANUFACTURER;
    public String devicePlatform = "ANDROID";
    public BaseReq() {

    }
}
