package com.baidu.mapapi.map;

/** Stand-in for Baidu's Overlay: something on the map, until removed. */
public abstract class Overlay {
    private final BaiduMap map;
    private int zIndex;

    Overlay(BaiduMap map, int zIndex) {
        this.map = map;
        this.zIndex = zIndex;
    }

    public void remove() {
        map.remove(this);
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
