package com.baidu.mapapi.map;

/** Stand-in for Baidu's Overlay: something on the map, until removed. Nothing is drawn, so no z-order is kept. */
public abstract class Overlay {
    private final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    public void setZIndex(int zIndex) {
    }
}
