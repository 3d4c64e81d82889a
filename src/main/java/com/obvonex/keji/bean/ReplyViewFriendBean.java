/*
 * Immutable answer from one friend to a location-view request. FriendActivity treats a friend as
 * allowed when agree is true and the name matches.
 */
package com.obvonex.keji.bean;

/**
 * 好友对我的位置查看申请的答复
 */
public class ReplyViewFriendBean {
    private final String name;
    private final boolean agree;

    public ReplyViewFriendBean(String name, boolean agree) {
        this.name = name;
        this.agree = agree;
    }

    public String getName() {
        return name;
    }

    public boolean isAgree() {
        return agree;
    }
}
