/*
 * Receives WeChat SDK callbacks for the app's pay request the same way, passing the intent from
 * onCreate or onNewIntent to an IWXAPI built with AppConfig.getJgAppId(). onResp posts the
 * response's errCode as a decimal string in a TextHolder on the default EventBus, whatever the
 * outcome, so 0 becomes "0" and -2 becomes "-2". It then finishes the activity.
 */
package com.zhima.aurora.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.event.TextHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：把结果（0 成功）交给支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getJgAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new TextHolder(String.valueOf(resp.errCode)));
        finish();
    }
}
