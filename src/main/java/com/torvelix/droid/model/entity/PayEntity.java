/*
 * Read-only Gson model of a payment request whose JSON keys are used verbatim; every value,
 * timestamp included, is kept as a string.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat fills all fields; Alipay only sign (the order string for PayTask).
 */
public class PayEntity {
    @SerializedName("appid")
    private String appid;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("noncestr")
    private String noncestr;
    /**
     * Kept as a string, so no numeric parsing or overflow happens here.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * For Alipay this is the whole order string, and because Gson leaves absent keys null, the
     * other getters return null.
     */
    public String getSign() {
        return sign;
    }
}
