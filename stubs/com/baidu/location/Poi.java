package com.baidu.location;

/** Stand-in for Baidu's Poi: a named place near the position. The stand-in's fixes carry none. */
public class Poi {
    public String getName() {
        return null;
    }

    public String getTags() {
        return null;
    }
}
