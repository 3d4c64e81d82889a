/*
 * Mutable point holding a latitude and a longitude as public doubles.
 */
package com.obvonex.keji.data.entity;

/**
 * 轨迹上的一个点
 */
public class LatlngPoint {
    public double lat;
    public double lng;

    public LatlngPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
