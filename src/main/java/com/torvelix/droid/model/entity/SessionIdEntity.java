/*
 * Holds a session id, a nested user object read from the info key, and a list of TermainalEntity
 * items.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionIdEntity {
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("info")
    private UserEntity userInfo;
    /**
     * With no annotation, this list maps only to a JSON key named mTermainalList, and otherwise it
     * stays null until the setter runs.
     */
    private List<TermainalEntity> mTermainalList;

    public List<TermainalEntity> getmTermainalList() {
        return mTermainalList;
    }

    public void setmTermainalList(List<TermainalEntity> mTermainalList) {
        this.mTermainalList = mTermainalList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "SessionIdEntity{" +
                "sessionId='" + sessionId + '\'' +
                ", userInfo=" + userInfo +
                ", mTermainalList=" + mTermainalList +
                '}';
    }
}
