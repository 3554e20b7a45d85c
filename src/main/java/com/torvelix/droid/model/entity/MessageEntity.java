/*
 * Read-only Gson model of one message; send_date stays the server's string, so any date parsing is
 * left to the caller.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("send_date")
    private String sendDate;
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getContent() {
        return content;
    }
}
