package com.baidu.mapapi.map;

/** Stand-in for Baidu's OverlayOptions: what to put on the map. */
public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
