/*
 * Returns the SSID of the current Wi-Fi connection, or "" when the service, connection info or
 * name is unavailable.
 */
package com.obvonex.keji.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
    /**
     * 当前连接的 Wi-Fi 名称，没有时返回 ""
     */
    public static String getNetName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is what Android reports when the name is hidden or not permitted; a real
        // SSID may still carry quotes.
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }
}
