/*
 * Read-only Gson model of one help entry; every field stays the raw string the server sent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class HelpEntity {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("desc")
    private String desc;
    /**
     * Seconds since the epoch, as a string.
     */
    @SerializedName("time")
    private String time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Parse as a long and multiply by 1000 before building a Date; e.g. "60" becomes 60000 ms.
     */
    public String getTime() {
        return time;
    }
}
