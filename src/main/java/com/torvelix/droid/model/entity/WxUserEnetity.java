/*
 * Gson model whose access token is fixed by parsing while the identity fields also have setters,
 * so values from a second answer can be copied in.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Filled from the WeChat oauth2/access_token and sns/userinfo answers, so the keys are WeChat's.
 */
public class WxUserEnetity {
    /**
     * Has no setter; only deserialization fills it.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("openid")
    private String openId;
    @SerializedName("nickname")
    private String nickName;
    /**
     * unionid is exposed as uid, separate from openid.
     */
    @SerializedName("unionid")
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
