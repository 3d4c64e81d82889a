package com.baidu.mapapi.map;

/** Stand-in for Baidu's MapStatusUpdate: the status the map moves to. */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
