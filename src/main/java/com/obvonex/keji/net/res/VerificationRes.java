package com.obvonex.keji.net.res;

/**
 * 发送验证码的返回（无数据字段）
 */
public class VerificationRes {
}
