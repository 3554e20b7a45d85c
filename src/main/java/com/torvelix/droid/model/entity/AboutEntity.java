/*
 * Read-only Gson model of contact details; each field maps to the JSON key of the same name and
 * stays null when that key is absent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class AboutEntity {
    @SerializedName("phone")
    private String phone;
    @SerializedName("qq")
    private String qq;
    @SerializedName("wechat")
    private String wechat;

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }
}
