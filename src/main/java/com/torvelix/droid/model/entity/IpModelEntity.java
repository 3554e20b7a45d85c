/*
 * Gson model of one line entry: server fields are read-only after parsing, except the collect
 * flag, which callers may flip locally, and isShow, a display-only flag.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class IpModelEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("region")
    private String region;
    @SerializedName("city")
    private String city;
    /**
     * The ip ("host:port") shown and connected to.
     */
    @SerializedName("mark")
    private String mark;
    @SerializedName("agreement")
    private String agreement;
    /**
     * line_id and group_id arrive as strings, unlike the numeric id.
     */
    @SerializedName("line_id")
    private String lineId;
    @SerializedName("group_id")
    private String groupId;
    /**
     * 1 when collected.
     */
    @SerializedName("is_collect")
    private int isCollect;
    @SerializedName("remark")
    private String remark;
    @SerializedName("mark_expire_time")
    private String markExpireTime;
    /**
     * Seconds since the epoch; 0 when never used.
     */
    @SerializedName("update_time")
    private long updateTime;
    private boolean isShow;

    public int getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getMark() {
        return mark;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getLineId() {
        return lineId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Changes only this parsed copy; nothing here sends the new value to the server.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getRemark() {
        return remark;
    }

    public String getMarkExpireTime() {
        return markExpireTime;
    }

    /**
     * Treat 0 separately before formatting; any other value times 1000 gives milliseconds, e.g.
     * 1000 gives 1000000.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
