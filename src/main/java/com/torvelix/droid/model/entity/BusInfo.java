/*
 * Carries a set of integer counters and their preformatted string forms, each read from a
 * snake_case JSON key through Gson's SerializedName mapping. Int fields absent from the JSON stay
 * 0 and string fields stay null. Only getVipType substitutes an empty string for null, so callers
 * of the other string getters must handle null themselves.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class BusInfo {
    @SerializedName("expire_time")
    private int expireTime;
    @SerializedName("last_time")
    private int lastTime;
    @SerializedName("last_time_format")
    private String lastTimeFormat;
    @SerializedName("last_vip_time")
    private int lastVipTime;
    @SerializedName("last_vip_time_format")
    private String lastVipTimeFormat;
    @SerializedName("last_s_vip_time")
    private int lastSVipTime;
    /**
     * Bound to the key last_s_vip_time_format by the annotation, so renaming this field does not
     * change what Gson reads, but the accessor names would have to be changed separately.
     */
    @SerializedName("last_s_vip_time_format")
    private String lastSVipTimeVormat;
    @SerializedName("s_vip_time")
    private int sVipTime;
    @SerializedName("vip_time")
    private int vipTime;
    @SerializedName("last_time_type")
    private String lastTimeType;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("n_vip_time")
    private int nVipTime;

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastTimeFormat() {
        return lastTimeFormat;
    }

    public void setLastTimeFormat(String lastTimeFormat) {
        this.lastTimeFormat = lastTimeFormat;
    }

    public int getLastVipTime() {
        return lastVipTime;
    }

    public void setLastVipTime(int lastVipTime) {
        this.lastVipTime = lastVipTime;
    }

    public String getLastVipTimeFormat() {
        return lastVipTimeFormat;
    }

    public void setLastVipTimeFormat(String lastVipTimeFormat) {
        this.lastVipTimeFormat = lastVipTimeFormat;
    }

    public int getLastSVipTime() {
        return lastSVipTime;
    }

    public void setLastSVipTime(int lastSVipTime) {
        this.lastSVipTime = lastSVipTime;
    }

    public String getLastSVipTimeVormat() {
        return lastSVipTimeVormat;
    }

    public void setLastSVipTimeVormat(String lastSVipTimeVormat) {
        this.lastSVipTimeVormat = lastSVipTimeVormat;
    }

    /**
     * These accessor names keep the field's lowercase first letter (getsVipTime, setsVipTime),
     * unlike the other accessors here, and callers must use these exact names.
     */
    public int getsVipTime() {
        return sVipTime;
    }

    public void setsVipTime(int sVipTime) {
        this.sVipTime = sVipTime;
    }

    public int getVipTime() {
        return vipTime;
    }

    public void setVipTime(int vipTime) {
        this.vipTime = vipTime;
    }

    public String getLastTimeType() {
        return lastTimeType;
    }

    public void setLastTimeType(String lastTimeType) {
        this.lastTimeType = lastTimeType;
    }

    /**
     * Unlike the other string getters in this class, this one turns a null or absent vip_type into
     * an empty string, so calling equals on the result needs no null check.
     */
    public String getVipType() {
        return null == vipType ? "" : vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public int getnVipTime() {
        return nVipTime;
    }

    public void setnVipTime(int nVipTime) {
        this.nVipTime = nVipTime;
    }
}
