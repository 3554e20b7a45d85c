/*
 * Single wrapper that posts a caller-built map as JSON to the gateway path with user headers; the
 * reply is parsed as an OrderEntity.
 */
package com.torvelix.droid.api;

import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.net.ApiRequest;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.entity.OrderEntity;

import java.util.Map;

public class GatewayApi {


    public static void submitGateway(Map<String, String> params, ApiCallback<BaseResponse<OrderEntity>> callback, String tag) {
        ApiRequest.postJson("core/bus/gateway", params, callback, tag, true);
    }
}
