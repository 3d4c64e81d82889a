/*
 * Forwards each JPush custom message to EventBus as an AddFriendEvent carrying its title and body.
 */
package com.obvonex.keji.receiver;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.obvonex.keji.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光自定义消息，转给 MainActivity 弹窗
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Only subscribers registered on the default bus at this moment receive it; the event is
        // not kept for later ones.
        EventBus.getDefault().post(new AddFriendEvent(customMessage.title, customMessage.message));
    }
}
