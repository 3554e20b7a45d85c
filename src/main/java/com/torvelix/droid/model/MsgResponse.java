/*
 * Generic Gson envelope: ret stays a raw string while msg is deserialized as T.
 */
package com.torvelix.droid.model;

import com.google.gson.annotations.SerializedName;

/**
 * ret + msg 形式的返回（msg 为数据）
 */
public class MsgResponse<T> {
    @SerializedName("ret")
    private String ret;
    @SerializedName("msg")
    private T msg;

    public String getRet() {
        return ret;
    }

    public T getMsg() {
        return msg;
    }
}
