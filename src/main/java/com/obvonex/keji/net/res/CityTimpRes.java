package com.obvonex.keji.net.res;

/**
 * 城市天气的返回（没有页面使用）
 */
public class CityTimpRes {
}
