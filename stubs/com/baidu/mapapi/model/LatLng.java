package com.baidu.mapapi.model;

/** Stand-in for Baidu's LatLng: a latitude and longitude pair. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
