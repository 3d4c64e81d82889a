/*
 * Request body naming the user whose sharing switch is queried.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 查询某人的位置共享开关
 */
public class QueryOtherShareLocationReq extends BaseReq {
    private String username;

    public QueryOtherShareLocationReq(String username) {
        this.username = username;
    }
}
