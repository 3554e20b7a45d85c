/*
 * Gson model of a region with its numeric id and name, plus a local isShow flag that changes only
 * through setShow or an isShow JSON key.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class ModelProvince {
    @SerializedName("region_id")
    private int regionId;
    @SerializedName("region")
    private String region;
    private boolean isShow;

    public int getRegionId() {
        return regionId;
    }

    public String getRegion() {
        return region;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
