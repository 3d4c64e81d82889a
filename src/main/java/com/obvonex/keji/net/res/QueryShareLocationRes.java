/*
 * Gson-filled sharing switch, where 0 means sharing.
 */
package com.obvonex.keji.net.res;

/**
 * 位置共享开关：0 共享，1 不共享
 */
public class QueryShareLocationRes {
    private int isShare;

    public int getIsShare() {
        return isShare;
    }
}
