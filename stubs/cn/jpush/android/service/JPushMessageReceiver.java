package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

/** Stand-in for JPush's receiver base class: turns the custom-message broadcast into onMessage. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handles custom messages only; JPush's receiver also reports notifications and alias
        // results.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
