/*
 * Generic response envelope: Gson fills ret, code, msg and a payload read from the JSON key
 * ret_data. The constructor leaves data null.
 */
package com.torvelix.droid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public int ret;
    public String code;
    public String msg;
    @SerializedName("ret_data")
    public T data;


    public BaseResponse(int ret, String code, String msg) {
        this.ret = ret;
        this.code = code;
        this.msg = msg;
    }
}
