/*
 * Central place for screen navigation: each go method builds an ARouter request for one path
 * constant and navigates, except goFeedback, which opens a mail app through a plain intent.
 * ARouter must be initialised before any routed call, and each path must equal the @Route value of
 * its target page, since a mismatch is not caught at compile time.
 */
package com.obvonex.keji.utils;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvonex.keji.App;
import com.obvonex.keji.net.res.QueryFriendRes;

/**
 * 页面跳转，路由表见各页面的 @Route
 */
public class JumpUtils {
    public static final String MAIN = "/app/main";
    public static final String LOGIN_AND_REGISTERED = "/login/loginAndRegistered";
    public static final String REGISTERED = "/login/registered";
    public static final String WEB = "/setting/web";
    public static final String PAY = "/setting/pay";
    public static final String SETTING = "/setting/setting";
    public static final String FRIEND = "/friend/friend";
    public static final String MESSAGE = "/friend/message";
    public static final String MY_PATH = "/location/myPath";
    public static final String VIEW_LOCATION = "/location/viewLocation";
    /**
     * 客服邮箱，意见反馈也发到这里
     */
    public static final String SUPPORT_EMAIL = "service@support.example";

    public static void goMain() {
        ARouter.getInstance().build(MAIN).navigation();
    }

    public static void goLoginAndRegistered() {
        ARouter.getInstance().build(LOGIN_AND_REGISTERED).navigation();
    }

    public static void goRegistered() {
        ARouter.getInstance().build(REGISTERED).navigation();
    }

    /**
     * @param type 0 用户协议，1 隐私政策
     */
    public static void goWeb(int type, boolean isShowComfirm) {
        // The extra names must match the keys the web page reads.
        ARouter.getInstance().build(WEB)
                .withInt("type", type)
                .withBoolean("isShowComfirm", isShowComfirm)
                .navigation();
    }

    public static void goPay() {
        ARouter.getInstance().build(PAY).navigation();
    }

    public static void goSetting() {
        ARouter.getInstance().build(SETTING).navigation();
    }

    public static void goFriend() {
        ARouter.getInstance().build(FRIEND).navigation();
    }

    public static void goMessage() {
        ARouter.getInstance().build(MESSAGE).navigation();
    }

    public static void goMyPath() {
        ARouter.getInstance().build(MY_PATH).navigation();
    }

    public static void goViewLocation(QueryFriendRes.PageInfoBean.ListBean listBean) {
        // withObject depends on a SerializationService registered with ARouter to turn listBean
        // into text.
        ARouter.getInstance().build(VIEW_LOCATION).withObject("listBean", listBean).navigation();
    }

    /**
     * 没有反馈接口，用邮件发给客服
     */
    public static void goFeedback() {
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; only the subject is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL))
                .putExtra(Intent.EXTRA_SUBJECT, "意见反馈")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK is required because the start comes from the application context, not an
        // activity; with no mail app, ActivityNotFoundException reaches the caller.
        App.getIntance().startActivity(intent);
    }
}
