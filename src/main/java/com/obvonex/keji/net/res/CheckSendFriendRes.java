package com.obvonex.keji.net.res;

/**
 * 添加好友检查：0 未注册，1 已经是好友，2 可以发送请求
 */
public class CheckSendFriendRes {
    private int check;

    public int getCheck() {
        return check;
    }
}
