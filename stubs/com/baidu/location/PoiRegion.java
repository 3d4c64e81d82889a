package com.baidu.location;

/** Stand-in for Baidu's PoiRegion: the region the position lies in. The stand-in's fixes carry none. */
public class PoiRegion {
    public String getDerectionDesc() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getTags() {
        return null;
    }
}
