package com.obvonex.keji.net.res;

/**
 * 上传位置的返回（无数据字段）
 */
public class AddLocationRes {
}
