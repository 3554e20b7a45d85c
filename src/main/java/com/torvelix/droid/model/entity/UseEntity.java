/*
 * Holds one record of four strings read from the conn_sec, create_time, out and nas_ip JSON keys.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class UseEntity {
    /**
     * conn_sec and create_time are kept as strings, so any numeric or date handling must parse
     * them first, and every getter returns null for an absent key.
     */
    @SerializedName("conn_sec")
    private String connSec;
    @SerializedName("create_time")
    private String createTime;
    private String out;
    @SerializedName("nas_ip")
    private String nasIp;

    public String getNasIp() {
        return nasIp;
    }

    public void setNasIp(String nasIp) {
        this.nasIp = nasIp;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getConnSec() {
        return connSec;
    }

    public void setConnSec(String connSec) {
        this.connSec = connSec;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
