package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** Stand-in for Baidu's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /**
     * Ignores the bitmap here; Baidu's wraps it as the marker picture.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0);
    }
}
