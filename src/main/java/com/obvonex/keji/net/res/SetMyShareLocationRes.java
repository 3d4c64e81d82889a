/*
 * Holds the switch value; Integer allows it to be null.
 */
package com.obvonex.keji.net.res;

/**
 * 设置位置共享开关：0 共享，1 不共享
 */
public class SetMyShareLocationRes {
    private Integer isShare;

    public SetMyShareLocationRes(Integer isShare) {
        this.isShare = isShare;
    }
}
