/*
 * Read-only Gson model of one logged-in terminal session, with its platform and login IP.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class TermainalEntity {
    @SerializedName("session_id")
    private String sessionId;
    /**
     * "pc" for a desktop terminal.
     */
    @SerializedName("platform")
    private String platform;
    @SerializedName("login_ip")
    private String loginIp;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Compare with equals, which is case-sensitive; any value other than pc is some other kind of
     * terminal.
     */
    public String getPlatform() {
        return platform;
    }

    public String getLoginIp() {
        return loginIp;
    }
}
