/*
 * Gson-filled reply with one location record. Latitude and longitude arrive as strings and must be
 * parsed before use as numbers, for example into LatlngPoint. LocationRecord reuses
 * LocationRecordBean.
 */
package com.obvonex.keji.net.res;

/**
 * 好友最新的位置
 */
public class FriendLastLocationRes {
    private LocationRecordBean locationRecord;

    public LocationRecordBean getLocationRecord() {
        return locationRecord;
    }

    public static class LocationRecordBean {
        private String lat;
        private String lon;
        private String address;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getAddress() {
            return address;
        }
    }
}
