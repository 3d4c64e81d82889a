package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** Stand-in for Baidu's BitmapDescriptor: a marker's picture, as a bitmap or a drawable resource id. */
public class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
