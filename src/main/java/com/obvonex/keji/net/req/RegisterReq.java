/*
 * Register body filled through setters, so a field whose setter is never called stays null.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 注册请求，isVerification 为 "1" 时带短信验证码
 */
public class RegisterReq extends BaseReq {
    private String username;
    private String password;
    /**
     * A string flag rather than a boolean, matching the string value ConfigRes.resultMap holds for
     * the same key.
     */
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
