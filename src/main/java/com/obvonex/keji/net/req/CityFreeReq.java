/*
 * Request body carrying the address whose city is checked.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 查询所在城市是否免费
 */
public class CityFreeReq extends BaseReq {
    private String address;

    public CityFreeReq(String address) {
        this.address = address;
    }
}
