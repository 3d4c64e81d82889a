/*
 * Request body carrying the phone number that a verification code goes to.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 获取验证码请求
 */
public class VerificationReq extends BaseReq {
    private String phone;

    public VerificationReq(String phone) {
        this.phone = phone;
    }
}
