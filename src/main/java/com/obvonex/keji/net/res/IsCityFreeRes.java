/*
 * Gson-filled city-charge reply. Here isCharge is a string, so it is compared as text, not as a
 * number.
 */
package com.obvonex.keji.net.res;

/**
 * 城市是否收费，configAddress.isCharge 为 "0" 表示免费
 */
public class IsCityFreeRes {
    private ConfigAddressBean configAddress;

    public ConfigAddressBean getConfigAddress() {
        return configAddress;
    }

    public static class ConfigAddressBean {
        private String isCharge;

        public String getIsCharge() {
            return isCharge;
        }
    }
}
