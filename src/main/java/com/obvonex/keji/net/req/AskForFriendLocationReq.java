/*
 * Request body naming the friend whose location the user asks to view.
 */
package com.obvonex.keji.net.req;

import com.obvonex.keji.net.BaseReq;

/**
 * 向好友申请查看位置
 */
public class AskForFriendLocationReq extends BaseReq {
    private String friendUsername;

    public AskForFriendLocationReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
