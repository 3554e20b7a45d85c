/*
 * Receives WeChat SDK callbacks for the app's login request. On creation and on each new intent,
 * it hands the intent to an IWXAPI built with AppConfig.getJgAppId(), which calls back onResp. A
 * successful SendAuth response posts its auth code in a NameEvent on the default EventBus for a
 * subscriber to pick up. Every response, successful or not, then finishes the activity.
 */
package com.zhima.aurora.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.event.NameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调：把授权code交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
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
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new NameEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
