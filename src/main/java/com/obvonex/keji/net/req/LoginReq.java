/*
 * Login body holding a username and password, both fixed by the constructor.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 登录请求
 */
public class LoginReq extends BaseReq {
    private String username;
    private String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
