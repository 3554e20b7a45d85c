/*
 * Static wrappers for the line, IP-pool, group, region and account-check endpoints. Every method
 * here sends user headers through ApiRequest. Most post a caller-built map as JSON, while
 * getProvinces and getGroupList send no body. Only getLineList builds its own parameters, taking
 * the session id from AppContext and a flag from MDModel.
 */
package com.torvelix.droid.api;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.net.ApiRequest;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.MDModel;
import com.torvelix.droid.model.entity.CollectEntity;
import com.torvelix.droid.model.entity.CollectUse;
import com.torvelix.droid.model.entity.GroupEntity;
import com.torvelix.droid.model.entity.IpModelEntity;
import com.torvelix.droid.model.entity.LineEntity;
import com.torvelix.droid.model.entity.ModelCity;
import com.torvelix.droid.model.entity.ModelProvince;
import com.torvelix.droid.model.entity.ProvinceEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineApi {
    /**
     * 获取服务器列表
     *
     * @param isStatic
     * @param isAll
     * @param callback
     * @param tag
     */
    public static void getLineList(String isStatic, String isAll, ApiCallback<BaseResponse<List<ProvinceEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("is_static", isStatic);
        params.put("is_all", isAll);
        // platform is fixed to "android"; isStatic and isAll are passed through as the given
        // strings.
        params.put("platform", "android");
        // is_foreign takes MDModel's isOpen value, or "2" when that value is empty. For example,
        // an isOpen of "" or null sends "2".
        params.put("is_foreign", EmptyUtils.isEmpty(MDModel.getInstance().getIsOpen()) ? "2" : MDModel.getInstance().getIsOpen());
        // The session id is read from AccountModel through AppContext and is sent in the body as
        // well as with the user headers.
        params.put("session_id", AppContext.getInstance().getSessionId());
        ApiRequest.postJson("api/server/line_list_new", params, callback, tag, true);
    }


    /**
     * 获取服务器ip列表
     *
     * @param params
     * @param callback
     * @param tag
     */
    public static void getIpRand(Map<String, String> params, ApiCallback<BaseResponse<List<IpModelEntity>>> callback, String tag) {
        // The caller supplies every parameter; the reply is parsed into a list of IpModelEntity.
        ApiRequest.postJson("api/pond/ip_rand", params, callback, tag, true);
    }

    public static void storeLine(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // The reply type is Void, so ParseCallback reads it through SimpleResponse.
        ApiRequest.postJson("api/pond/line_store", params, callback, tag, true);
    }

    public static void getIpUseList(Map<String, String> params, ApiCallback<BaseResponse<CollectUse>> callback, String tag) {
        ApiRequest.postJson("api/pond/ip_use_list", params, callback, tag, true);
    }

    public static void updateRemark(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiRequest.postJson("api/pond/remark_update", params, callback, tag, true);
    }

    public static void updateGroup(Map<String, String> params, ApiCallback<BaseResponse<GroupEntity>> callback, String tag) {
        ApiRequest.postJson("api/pond/update_group", params, callback, tag, true);
    }


    /**
     * 服务器城市列表
     *
     * @param callback
     * @param tag
     */
    public static void getProvinces(ApiCallback<BaseResponse<List<ModelProvince>>> callback, String tag) {
        // Sends no body, only user headers; the reply is a list of ModelProvince.
        ApiRequest.post("api/pond/get_province", callback, tag, true);
    }


    public static void getCities(Map<String, String> params, ApiCallback<BaseResponse<List<ModelCity>>> callback, String tag) {
        // The caller supplies the map; replies parse into a list of ModelCity.
        ApiRequest.postJson("api/pond/get_city", params, callback, tag, true);
    }

    public static void getGroupList(ApiCallback<BaseResponse<List<CollectEntity>>> callback, String tag) {
        ApiRequest.post("api/pond/group_list", callback, tag, true);
    }


    public static void deleteGroup(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiRequest.postJson("api/pond/del_group", params, callback, tag, true);
    }

    public static void checkAccountEnable(Map<String, String> params, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // Although it sits in LineApi, this posts to an account path, still with user headers.
        ApiRequest.postJson("api/account/chk_account_enable", params, callback, tag, true);
    }


    public static void getRandomLine(Map<String, String> params, ApiCallback<BaseResponse<LineEntity>> callback, String tag) {
        // The reply is a single LineEntity rather than a list.
        ApiRequest.postJson("api/server/get_rand_srv_new", params, callback, tag, true);
    }


    public static void addIpUse(Map<String, String> params, ApiCallback<BaseResponse<LineEntity>> callback, String tag) {
        // Shares the LineEntity reply type with getRandomLine.
        ApiRequest.postJson("api/pond/ip_use_add", params, callback, tag, true);
    }

}
