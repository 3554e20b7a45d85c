package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Also kept as a JSON list in MDModel.cityList / shieldCity, written and read with the same keys.
 */
public class ModelCity {
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("city")
    private String city;
    private boolean isShow;

    public int getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
