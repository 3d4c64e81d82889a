/*
 * Request body naming the friend to add, set once by the constructor.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 添加好友请求
 */
public class AddFriendReq extends BaseReq {
    private String friendUsername;

    public AddFriendReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
