/*
 * Gson-filled list of past locations, reusing FriendLastLocationRes.LocationRecordBean for each
 * entry.
 */
package com.obvonex.keji.net.res;

import java.util.List;

/**
 * 一段时间内的位置记录，最新的在前
 */
public class LocationRecord {
    private List<FriendLastLocationRes.LocationRecordBean> list;

    public List<FriendLastLocationRes.LocationRecordBean> getList() {
        return list;
    }
}
