/*
 * Turns an OkGo HTTP response into the callback's BaseResponse type, using the generic argument of
 * the concrete callback class to choose the parse. Void payloads go through SimpleResponse, and
 * other BaseResponse payloads are read as JSON and split on ret and code. A non-zero ret becomes a
 * thrown ApiException, which ApiCallback.onError receives.
 */
package com.torvelix.droid.api.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.net.GsonHelper;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.model.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class ParseCallback<T> extends AbsCallback<T> {

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }


    @Override
    public T convertSuccess(Response response) throws Exception {
        // Reads T from the direct superclass of the runtime class, so callbacks must subclass with
        // a concrete type. For example, new ApiCallback<BaseResponse<List<ProvinceEntity>>>()
        // {...} gives rawType BaseResponse and typeArgument List<ProvinceEntity>.
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        // A bare type such as String has no type arguments and is rejected here.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type rawType = parameterizedType.getRawType();
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];

        JsonReader jsonReader = new JsonReader(response.body().charStream());
        // For BaseResponse<Void>, the body is parsed as a SimpleResponse and converted, with no
        // typed data step.
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse = GsonHelper.fromJsonReader(jsonReader, SimpleResponse.class);
            response.close();
            return (T) simpleResponse.toBaseResponse();
        } else if (rawType == BaseResponse.class) {
            // The body is read once as a String; each branch below then closes the response.
            final JSONObject jsonObject = new JSONObject(response.body().string());
            int ret = jsonObject.optInt("ret");
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");

            if (ret == 0) {
                try {
                    // With ret 0, only code "1" or "order_id" gets the full typed parse. Other
                    // codes end in the catch and return a BaseResponse without data; a parse
                    // failure is thrown on to onError.
                    if ("1".equals(code) || code.equals("order_id")) {
                        return GsonHelper.fromJsonString(jsonObject.toString(), type);
                    } else {
                        String data = jsonObject.optString("ret_data");
                        throw new ApiException(ret, code, msg, data);
                    }
                } catch (ApiException ex) {
                    // Example: {"ret":0,"code":"2","msg":"ok"} lands here and becomes
                    // BaseResponse(0, "2", "ok") with no typed data.
                    return (T) new BaseResponse(ret, code, msg);
                } finally {
                    response.close();
                }
            } else {
                // Only the "overtop" code carries ret_data into the exception; for any other
                // non-zero ret, errData stays null.
                if (code.equals("overtop")) {
                    String data = jsonObject.optString("ret_data");
                    response.close();
                    throw new ApiException(ret, code, msg, data);
                } else {
                    response.close();
                    throw new ApiException(ret, code, msg);
                }
            }
        } else {
            // Reached when the type argument is not Void and the raw type is not BaseResponse.
            response.close();
            throw new IllegalStateException("基类错误无法解析");
        }
    }
}
