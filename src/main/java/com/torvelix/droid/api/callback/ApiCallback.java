/*
 * Base for request callbacks. A parsed BaseResponse goes to onResult when ret is 0 and to
 * onApiError otherwise, and transport or server errors become toasts. Subclasses implement
 * onResult and may override onApiError.
 */
package com.torvelix.droid.api.callback;

import com.torvelix.droid.api.error.ApiException;
import com.torvelix.droid.model.BaseResponse;
import com.torvelix.droid.utils.core.ToastUtils;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiCallback<T> extends ParseCallback<T> {

    public void onApiError(ApiException error) {
        // By default this shows the exception message, which holds the server's msg text.
        ToastUtils.show(error.getMessage());
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        // A result that is not a BaseResponse reaches neither onResult nor onApiError.
        if (t instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) t;
            if (baseResponse.ret == 0) {
                onResult(t);
            } else {
                onApiError(new ApiException(baseResponse.ret, baseResponse.code, baseResponse.msg));
            }
        }
    }

    public abstract void onResult(T result);


    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Host lookup failures get a fixed network message; other exceptions that are not
        // ApiException reach only super.
        if (e instanceof UnknownHostException) {
            ToastUtils.show("网络连接失败，请检查网络");
        } else if (e instanceof ApiException) {
            onApiError((ApiException) e);
        }
    }
}
