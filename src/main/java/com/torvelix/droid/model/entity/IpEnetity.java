/*
 * Read-only Gson model of an IP address and its location; the m-prefixed getters return the
 * province and city keys.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class IpEnetity {
    @SerializedName("ip")
    private String ip;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city")
    private String mCity;

    public String getIp() {
        return ip;
    }

    public String getmProvince() {
        return mProvince;
    }

    public String getmCity() {
        return mCity;
    }
}
