/*
 * Location upload body. Latitude, longitude and address all travel as strings fixed by the
 * constructor.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 上传位置请求
 */
public class AddLocaitonReq extends BaseReq {
    private String lat;
    private String lon;
    private String address;

    public AddLocaitonReq(String lat, String lon, String address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }
}
