package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Baidu's PolylineOptions: nothing is drawn, so only the points are kept. */
public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();

    /**
     * Width, color and colorsValues are dropped here; Baidu's draws the line with them.
     */
    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        return new Polyline(map, points);
    }
}
