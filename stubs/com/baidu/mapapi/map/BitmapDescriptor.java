package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptor: a marker's picture; resourceId is its drawable, 0 for a bitmap. */
public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
