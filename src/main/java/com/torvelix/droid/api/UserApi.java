/*
 * Static wrappers for the signed-in user's endpoints: logout, online terminals, sessions,
 * packages, profile, messages, orders, usage, help, support, ads, update checks and heartbeats.
 * Every method here passes true to ApiRequest, so all requests carry user headers. Methods without
 * a map send no body; the rest post their map as JSON. Each reply is parsed into the BaseResponse
 * type named in the callback.
 */
package com.torvelix.droid.api;

import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.net.ApiRequest;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.AboutEntity;
import com.torvelix.droid.model.entity.AdsEntity;
import com.torvelix.droid.model.entity.BusInfo;
import com.torvelix.droid.model.entity.BuyEntity;
import com.torvelix.droid.model.entity.HelpEntity;
import com.torvelix.droid.model.entity.MessageEntity;
import com.torvelix.droid.model.entity.PackageEntity;
import com.torvelix.droid.model.entity.PercentageEntity;
import com.torvelix.droid.model.entity.TermainalEntity;
import com.torvelix.droid.model.entity.UpdateEntity;
import com.torvelix.droid.model.entity.UseEntity;
import com.torvelix.droid.model.entity.UserEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {

    /**
     * 退出登陆
     *
     * @param sessionId
     * @param callback
     * @param tag
     */
    public static void quit(String sessionId, ApiCallback<BaseResponse<Void>> callback, String tag) {
        Map<String, String> map = new HashMap<>();
        // The session id is sent under the key "token", not "session_id" as in the other calls.
        map.put("token", sessionId);
        ApiRequest.postJson("api/account/quit", map, callback, tag, true);

    }

    /**
     * 在线终端
     *
     * @param username
     * @param callback
     * @param tag
     */
    public static void getOnlineList(String username, ApiCallback<BaseResponse<List<TermainalEntity>>> callback, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        // Unlike clearSession, the session id here is read from AppContext rather than passed in.
        map.put("session_id", AppContext.getInstance().getSessionId());
        ApiRequest.postJson("api/account/online_list", map, callback, tag, true);
    }

    /**
     * 清除会话
     *
     * @param sessionId
     * @param username
     * @param callback
     * @param tag
     */
    public static void clearSession(String sessionId, String username, ApiCallback<BaseResponse<Void>> callback, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        // Here the session id is the argument, so it can differ from the current one held in
        // AppContext.
        map.put("session_id", sessionId);
        ApiRequest.postJson("api/client/clear_session", map, callback, tag, true);
    }

    /**
     * 获取支付套餐列表
     *
     * @param pid
     * @param callback
     */
    public static void getPackages(String pid, ApiCallback<BaseResponse<List<PackageEntity>>> callback, String tag) {
        Map<String, String> map = new HashMap<>();
        // pak_origin is always "3", and pid is sent under the key "type".
        map.put("pak_origin", "3");
        map.put("type", pid);
        ApiRequest.postJson("api/buy/package_new", map, callback, tag, true);
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    public static void getUserAll(ApiCallback<BaseResponse<UserEntity>> callback, Object tag) {
        // No body is sent and the reply parses into UserEntity, while getInfo below returns
        // BusInfo from a different path.
        ApiRequest.post("api/account/get_user_all", callback, tag, true);
    }

    /**
     * 用户信息
     *
     * @param callback
     * @param tag
     */
    public static void getInfo(ApiCallback<BaseResponse<BusInfo>> callback, String tag) {
        ApiRequest.post("api/account/get_info", callback, tag, true);
    }


    /**
     * 消息列表
     *
     * @param callback
     * @param tag
     */
    public static void getMessages(ApiCallback<BaseResponse<List<MessageEntity>>> callback, String tag) {
        // No body; replies parse into a list of MessageEntity.
        ApiRequest.post("api/ucenter/msg_list", callback, tag, true);
    }

    /**
     * 设置密码
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void setPass(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // The caller builds the whole map; the Void reply means ParseCallback reads it through
        // SimpleResponse.
        ApiRequest.postJson("api/account/set_pass", params, callback, tag, true);
    }

    /**
     * 获取订单列表
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getOrders(Map<String, String> params, ApiCallback<BaseResponse<List<BuyEntity>>> callback, String tag) {
        // The order and usage lists both sit under the api/ji path and take caller-built maps.
        ApiRequest.postJson("api/ji/order_list", params, callback, tag, true);
    }


    /**
     * 使用记录
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getUses(Map<String, String> params, ApiCallback<BaseResponse<List<UseEntity>>> callback, String tag) {
        ApiRequest.postJson("api/ji/use_list", params, callback, tag, true);
    }


    public static void getHelp(ApiCallback<BaseResponse<List<HelpEntity>>> callback, String tag) {
        // No body; the help entries come back as a list of HelpEntity.
        ApiRequest.post("api/ji/help_list", callback, tag, true);
    }


    public static void getUseDetail(ApiCallback<BaseResponse<PercentageEntity>> callback, String tag) {
        // The reply is a single PercentageEntity, not a list.
        ApiRequest.post("api/ji/use_detail", callback, tag, true);
    }


    /**
     * 获取在线客服
     *
     * @param callback
     */
    public static void getKefu(ApiCallback<BaseResponse<AboutEntity>> callback, Object tag) {
        // The tag is typed Object here, so any object can key the request.
        ApiRequest.post("api/service/kefu", callback, tag, true);
    }

    /**
     * 获取在首页广告
     *
     * @param callback
     */
    public static void getAdsJi(ApiCallback<BaseResponse<AdsEntity>> callback, Object tag) {
        // Same shape as getKefu: no body, user headers and an Object tag.
        ApiRequest.post("api/account/get_ads_ji", callback, tag, true);
    }


    public static void checkUpdate(Map<String, String> params, ApiCallback<BaseResponse<UpdateEntity>> callback, Object tag) {
        // The caller supplies the parameters; the reply parses into UpdateEntity.
        ApiRequest.postJson("api/client/check_update", params, callback, tag, true);
    }


    /**
     * 发送心跳
     * @param params
     * @param callback
     * @param tag
     */
    public static void sendHeartbeat(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, Object tag) {
        // The reply type is Void, so ParseCallback builds the BaseResponse from SimpleResponse.
        ApiRequest.postJson("api/client/c_heartbeat", params, callback, tag, true);
    }
}
