/*
 * Sends POST requests through OkGo to paths under AppConfig's base URL. The optional JSON body is
 * built from a string map, and user or guest headers are chosen per call.
 */
package com.torvelix.droid.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ParseCallback;
import com.torvelix.droid.config.AppConfig;
import com.torvelix.droid.config.RequestHeaders;

import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {


    public static void postJson(String url, Map<String, String> paramsMap, ParseCallback callback, Object tag, boolean isUser) {
        JSONObject jsonObject = new JSONObject(paramsMap);
        // These headers go into OkGo's common headers, which later requests also carry, so each
        // call re-adds the set for its own isUser choice.
        OkGo.getInstance().addCommonHeaders(getHeaders(isUser));
        String tempUrl = buildUrl(url);
        OkGo.<String>post(tempUrl)
                .tag(tag)
                .upJson(jsonObject)
                .execute(callback);

    }


    public static void post(String url, ParseCallback callback, Object tag, boolean isUser) {
        OkGo.getInstance().addCommonHeaders(getHeaders(isUser));
        String tempUrl = buildUrl(url);
        // No body is attached; only the headers and tag go with the request.
        OkGo.<String>post(tempUrl)
                .tag(tag)
                .execute(callback);
    }


    private static HttpHeaders getHeaders(boolean isUser) {
        return isUser ? RequestHeaders.buildUserHeaders(AppContext.getInstance())
                : RequestHeaders.buildGuestHeaders(AppContext.getInstance());
    }

    public static String buildUrl(String url) {
        // Plain concatenation with no separator added, so the base must end where a relative path
        // such as "api/wx/get_qr" begins.
        return AppConfig.getBaseUrl() + url;
    }
}
