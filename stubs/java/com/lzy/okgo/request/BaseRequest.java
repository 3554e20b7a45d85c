// Stand-in for OkGo 2.x BaseRequest (com.lzy.okgo.request), not served by any registry: builds and runs the OkHttp call.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets the method and body on a builder that already holds url, tag and headers. */
    protected abstract Request build(Request.Builder builder);

    /**
     * Runs on OkHttp's threads: an IOException is retried up to the retry count, the body is
     * converted on the worker thread, and onSuccess / onError arrive on the main looper.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        synchronized (okGo.getCommonHeaders()) {
            for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final Handler delivery = new Handler(Looper.getMainLooper());
        final int retryCount = okGo.getRetryCount();
        okGo.getOkHttpClient().newCall(build(builder)).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < retryCount) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                sendError(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T data = callback.convertSuccess(response);
                    delivery.post(() -> {
                        if (!call.isCanceled()) callback.onSuccess(data, call, response);
                    });
                } catch (Exception e) {
                    sendError(call, response, e);
                }
            }

            private void sendError(Call call, Response response, Exception e) {
                delivery.post(() -> {
                    if (!call.isCanceled()) callback.onError(call, response, e);
                });
            }
        });
    }
}
