package com.obvonex.keji.net.res;

/**
 * 注册的返回（无数据字段）
 */
public class RegisterRes {
}
