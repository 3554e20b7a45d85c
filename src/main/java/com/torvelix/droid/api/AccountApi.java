/*
 * Static wrappers for the account endpoints: wx QR login, phone registration and login, phone
 * binding and password recovery. Each method fills a parameter map if needed and hands a relative
 * path to ApiRequest. ApiRequest's last argument picks user headers (true) or guest headers
 * (false). Replies arrive through the given ApiCallback, and the tag lets pending requests be
 * matched to their caller.
 */
package com.torvelix.droid.api;

import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.net.ApiRequest;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.InitEntity;
import com.torvelix.droid.model.entity.QrEneity;
import com.torvelix.droid.model.entity.SessionIdEntity;
import com.torvelix.droid.utils.DeviceInfo;
import com.torvelix.droid.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountApi {
    /**
     * 获取微信认证二维码
     */
    public static void getWxQr(ApiCallback<BaseResponse<QrEneity>> callback, Object tag) {
        // No body is sent, only the guest headers.
        ApiRequest.post("api/wx/get_qr", callback, tag, false);
    }


    /**
     * 请求服务器判断是否扫描成功
     */
    public static void scanWxQr(String senceId, ApiCallback<BaseResponse<SessionIdEntity>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        // The id is sent under the key "sence_id", spelled exactly as shown.
        params.put("sence_id", senceId);
        ApiRequest.postJson("api/wx/scan_qr", params, callback, tag, false);
    }

    /**
     * 登录
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void wxLogin(Map<String, String> params, ApiCallback<BaseResponse<SessionIdEntity>> callback, Object tag) {
        // The caller builds the whole map; guest headers are sent.
        ApiRequest.postJson("api/wx/wx_login", params, callback, tag, false);
    }


    /**
     * 绑定微信
     */
    public static void bindWxAccount(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        // Unlike the login calls, this one sends user headers.
        ApiRequest.postJson("api/wx/bind_account", params, callback, tag, true);
    }

    /**
     * 获取帐号
     *
     * @param callback
     */
    public static void getAccountUrl(ApiCallback<BaseResponse<InitEntity>> callback, String tag) {
        // Guest headers and no body; the tag is typed String here, while several other methods
        // take Object.
        ApiRequest.post("api/account/get_url", callback, tag, false);
    }

    /**
     * 注册
     *
     * @param phone
     * @param pwd
     * @param callback
     */
    public static void register(String phone, String phone_code, String pwd, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("password", pwd);
        // The single pwd argument fills both "password" and "re_password", so the two fields never
        // differ.
        params.put("re_password", pwd);
        params.put("phone", phone);
        params.put("phone_code", phone_code);
        DeviceInfo deviceInfo = new DeviceInfo(AppContext.getInstance());
        // client_id is the device UUID string passed through HashUtils.hash; login builds it the
        // same way.
        params.put("client_id", HashUtils.hash(deviceInfo.getDeviceUuid().toString()));
        ApiRequest.postJson("api/account/reg_new_v1_v2", params, callback, tag, false);
    }


    /**
     * 请求注册验证
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getRegisterCode(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        // The caller builds the whole map; nothing is added here.
        ApiRequest.postJson("api/account/get_code_new", params, callback, tag, false);
    }


    /**
     * 登录
     *
     * @param phone    用户名
     * @param pwd      密码
     * @param callback
     */
    public static void login(String phone, String pwd, ApiCallback<BaseResponse<SessionIdEntity>> callback, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("password", pwd);
        params.put("username", phone);
        // device_token is always sent empty.
        params.put("device_token", "");
        DeviceInfo deviceInfo = new DeviceInfo(AppContext.getInstance());
        params.put("client_id", HashUtils.hash(deviceInfo.getDeviceUuid().toString()));
        ApiRequest.postJson("api/account/login_v2", params, callback, tag, false);
    }


    /**
     * 设置手机号
     *
     * @param params
     * @param callback
     */
    public static void setPhone(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // set_phone and set_phone_new are separate endpoints with the same call shape: both take a
        // caller-built map and send user headers.
        ApiRequest.postJson("api/account/set_phone", params, callback, tag, true);
    }


    /**
     * 设置 手机号
     * @param params
     * @param callback
     * @param tag
     */
    public static void setPhoneNew(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiRequest.postJson("api/account/set_phone_new", params, callback, tag, true);
    }

    /**
     * 密码修改  返回密码
     * @param params
     * @param callback
     * @param tag
     */
    public static void forgetPwdNew(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // Unlike forgetPwd below, this takes a caller-built map and sends user headers.
        ApiRequest.postJson("api/account/forget_pwd_new", params, callback, tag, true);
    }


    /**
     * 密码找回
     *
     * @param num
     * @param password
     * @param code
     * @param callback
     * @param tag
     */
    public static void forgetPwd(String num, String password, String code, ApiCallback<BaseResponse<Void>> callback, String tag) {
        Map<String, String> map = new HashMap<>();
        // The three arguments go under the keys num, password and code, and guest headers are
        // sent.
        map.put("num", num);
        map.put("password", password);
        map.put("code", code);
        ApiRequest.postJson("api/account/forget_pwd", map, callback, tag, false);
    }


}
