// Stand-in for OkGo 2.x AbsCallback (com.lzy.okgo.callback), not served by any registry: convertSuccess runs on the worker thread, onSuccess/onError on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the caller's thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** An exception thrown here is handed to onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer came (network failure). */
    public void onError(Call call, Response response, Exception e) {
    }
}
