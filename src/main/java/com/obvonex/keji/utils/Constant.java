/*
 * One process-wide mutable list, unsynchronized, that callers fill and clear themselves.
 */
package com.obvonex.keji.utils;

import com.obvonex.keji.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /**
     * 同意我查看位置的好友
     */
    public static final List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
