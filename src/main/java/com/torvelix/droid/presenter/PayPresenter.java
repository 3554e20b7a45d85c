/*
 * Starts an Alipay or WeChat payment for a server order and reports the outcome to a
 * StatusCallback. pay records the type, then posts the order id with user headers to the matching
 * signing endpoint. The response is parsed into a PayEntity and passed to launchPay. For WeChat,
 * launchPay sends a PayReq through the IWXAPI registered in the constructor. For Alipay, it runs
 * PayTask on a new thread and hands the raw result to the handler, which turns the status into a
 * toast plus onStatusChanged or onError. launchPay reads payType, which only pay sets.
 */
package com.torvelix.droid.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.net.ApiRequest;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.config.RequestHeaders;
import com.torvelix.droid.model.MsgResponse;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.callback.StatusCallback;
import com.torvelix.droid.utils.LogUtils;
import com.torvelix.droid.utils.PayResult;
import com.torvelix.droid.utils.WxUtils;
import com.torvelix.droid.utils.core.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhima.aurora.R;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc: 支付类
 */
public class PayPresenter extends BasePresenter {

    private StatusCallback view;
    private Activity activity;
    private IWXAPI wxApi;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw string returned by PayTask.pay, and PayResult parses it
                    // to extract resultStatus.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        view.onStatusChanged();

                        ToastUtils.show(activity.getResources().getString(R.string.pay_success));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_in));
                        view.onError();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_fial));
                        view.onError();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_cancel_fial));
                        view.onError();
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_network_fial));
                        view.onError();
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_handle_fial));
                        view.onError();
                    } else {
                        ToastUtils.show(activity.getResources().getString(R.string.pay_other_fial));
                        view.onError();
                    }
                    break;
                // what 1 is the only code launchPay sends; any other message is ignored.
                default:
                    break;
            }
        }
    };
    /**
     * pay sets this to 1 for Alipay and to anything else for WeChat. launchPay acts only on the
     * values 1 and 2.
     */
    private String payType;

    public PayPresenter(Activity activity, StatusCallback view) {
        this.activity = activity;
        this.view = view;

        // The WeChat API is created from the application context and registered with the same app
        // id, once per presenter and before any PayReq is sent.
        wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), AppConfig.getJgAppId());
        wxApi.registerApp(AppConfig.getJgAppId());
    }

    /**
     * type must be non-null. 1 routes to Alipay and any other value routes to WeChat.
     */
    public void pay(String orderId, String type) {

        this.payType = type;
        if (type.equals("1")) {
            payAlipay(orderId);
        } else {
            payWechat(orderId);
        }
    }

    public void payAlipay(String orderId) {
        //先判断是否安装支付宝
        boolean hasInstall = WxUtils.isAlipayInstalled(AppContext.getInstance());
        if (hasInstall) {
            // The user headers are added to OkGo's shared common headers, so they also go out on
            // later OkGo requests, not just this one.
            OkGo.getInstance().addCommonHeaders(RequestHeaders.buildUserHeaders(activity));

            // The request is tagged pay so OkGo can cancel it by tag. The Alipay response body is
            // parsed straight into a PayEntity, with no status field checked.
            PostRequest req = OkGo.post(ApiRequest.buildUrl("core/unionpay/api_ali_sign_jiguang"));
            req.tag("pay").params("order_id", orderId).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseAlipayResponse(s, call, response);
                }

                /* 解析返回结果 */
                public void parseAlipayResponse(String s, Call call, Response response) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PayEntity>() {
                    }.getType();

                    PayEntity entity = gson.fromJson(s, type);
                    launchPay(entity);
                }
            });
        } else {
            ToastUtils.show("请先安装支付宝");
        }
    }

    /**
     * Same flow as payAlipay, except that the WeChat response is wrapped in a MsgResponse whose
     * ret field decides between paying and reporting an error.
     */
    public void payWechat(String orderId) {

        boolean hasInstall = WxUtils.isWxInstalled(AppContext.getInstance());
        if (hasInstall) {
            //api地址、请求连接信息
            OkGo.getInstance().addCommonHeaders(RequestHeaders.buildUserHeaders(activity));

            PostRequest req = OkGo.post(ApiRequest.buildUrl("core/unionpay/jiguang_api_wx_sign_new"));

            req.tag("pay").params("order_id", orderId).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseWechatResponse(s, call, response);
                }

                /* 解析返回结果 */
                public void parseWechatResponse(String s, Call call, Response response) {

                    Gson gson = new Gson();

                    Type type = new TypeToken<MsgResponse<PayEntity>>() {
                    }.getType();

                    // If msg is not a PayEntity object, for example when it holds error text, the
                    // typed parse throws JsonSyntaxException. The body is then re-read as a raw
                    // MsgResponse, so msg keeps whatever it holds.
                    MsgResponse<PayEntity> result = null;
                    try {
                        result = gson.fromJson(s, type);
                    } catch (JsonSyntaxException e) {
                        result = gson.fromJson(s, MsgResponse.class);
                    }

                    // A ret of 0 means msg holds the signed PayEntity. Any other ret shows msg as
                    // text and calls onError.
                    if (result.getRet().equals("0")) {
                        PayEntity entity = result.getMsg();
                        launchPay(entity);
                    } else {
                        ToastUtils.show(String.valueOf(result.getMsg()));
                        view.onError();
                    }
                }
            });
        } else {
            ToastUtils.show("请先安装微信");
        }
    }

    /**
     * 弹出支付
     */
    public void launchPay(PayEntity entity) {

        // Only payType 2 or 1 leads anywhere; any other value returns without a callback.
        if (payType.equals("2")) {
            LogUtils.log("微信支付  " + entity.toString());

            //唤起微信支付
            PayReq request = new PayReq();
            request.appId = entity.getAppid();
            request.partnerId = entity.getPartnerid();
            request.prepayId = entity.getPrepayid();
            request.nonceStr = entity.getNoncestr();
            request.timeStamp = entity.getTimestamp();
            request.packageValue = "Sign=WXPay";
            request.sign = entity.getSign();

            // sendReq returns without waiting, and no WeChat result comes back through this
            // presenter's handler.
            wxApi.sendReq(request);
        } else if (payType.equals("1")) {

            //唤起支付宝支付
            final String sign = entity.getSign();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // PayTask.pay blocks until the payment flow ends, which is why it runs off the
                    // calling thread. The true argument asks the SDK to show its loading
                    // indicator.
                    String result = alipay.pay(sign, true);
                    Message msg = new Message();
                    // what 1 is the only code handleMessage acts on.
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
}
