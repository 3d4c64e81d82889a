/*
 * Receives WeChat's callback intent and hands it to the WeChat SDK, which reports back through
 * onResp. Both onCreate and onNewIntent feed the intent to handleIntent. A successful pay response
 * posts a PaySuccessEvent on the default EventBus, and the activity closes after every response.
 */
package com.sjdwzr.wjk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvonex.keji.APPConfig;
import com.obvonex.keji.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：微信启动 应用包名.wxapi.WXPayEntryActivity 告知支付结果，支付成功通知支付页查询订单
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is the SDK's success code; cancels, errors and non-pay responses post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            EventBus.getDefault().post(new PaySuccessEvent());
        }
        // Runs for every response, so the activity never stays open.
        finish();
    }
}
