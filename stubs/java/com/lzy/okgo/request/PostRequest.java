// Stand-in for OkGo 2.x PostRequest (com.lzy.okgo.request), not served by any registry: POST with a form or a JSON body.
package com.lzy.okgo.request;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private final FormBody.Builder form = new FormBody.Builder();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, String value) {
        form.add(key, value);
        return this;
    }

    /** The JSON text is sent as the body in place of the form. */
    public PostRequest upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return this;
    }

    @Override
    protected Request build(Request.Builder builder) {
        RequestBody body = json != null
                ? RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                : form.build();
        return builder.post(body).build();
    }
}
