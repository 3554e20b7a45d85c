/*
 * Read-only Gson model of a user account mapped from snake_case keys; every field, uid included,
 * is a string.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class UserEntity {
    @SerializedName("username")
    private String username;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("uid")
    private String uid;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("origin")
    private String origin;
    /**
     * show_name is its own server field and is not derived here from nickName or username.
     */
    @SerializedName("show_name")
    private String showName;
    @SerializedName("token")
    private String token;
    @SerializedName("radius_pass")
    private String radiusPass;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getOrigin() {
        return origin;
    }

    public String getShowName() {
        return showName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returned unchanged, like every getter here; Gson leaves it null when the key is missing.
     */
    public String getRadiusPass() {
        return radiusPass;
    }
}
