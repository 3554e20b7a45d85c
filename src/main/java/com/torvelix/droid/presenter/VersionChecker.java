/*
 * Posts to the index check endpoint with guest headers and turns the reply into a SessionCallback
 * signal. A ret of 0 calls onSessionStart, while a network error or an unparseable body calls
 * onSessionEnd. Any other ret produces no callback at all.
 */
package com.torvelix.droid.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.config.RequestHeaders;
import com.torvelix.droid.callback.SessionCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Desc: 请求检查接口并通知结果
 */
public class VersionChecker {

    private SessionCallback view;

    public VersionChecker(SessionCallback view) {
        this.view = view;
    }

    public void checkVersion() {

        //API地址、请求连接信息
        String api = AppConfig.getBaseUrl() + "api/index/check";
        // The guest headers are added to OkGo's shared common headers, so they stay on for later
        // requests too.
        OkGo.getInstance().addCommonHeaders(RequestHeaders.buildGuestHeaders(AppContext.getInstance()));

        PostRequest req = OkGo.post(api);
        req.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseResponse(s, call, response);
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // The default error handling runs first, then the view receives onSessionEnd.
                super.onError(call, response, e);
                view.onSessionEnd();
            }

            /* 解析返回结果 */
            public void parseResponse(String s, Call call, Response response) {
                try {
                    /* 获取服务端返回的数据 */
                    JSONObject jsonObject = new JSONObject(s);
                    String ret = jsonObject.getString("ret");
                    // msg is read with getString before ret is checked, so a reply without msg
                    // throws and ends in onSessionEnd even when ret is 0. Its value is otherwise
                    // unused.
                    String data = jsonObject.getString("msg");
                    if (ret.equals("0")) {
                        view.onSessionStart();
                    } else if (ret.equals("1")) {
                        /* 失败时不做处理 */
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing ret, is reported as onSessionEnd.
                    view.onSessionEnd();
                }
            }
        });

    }
}
