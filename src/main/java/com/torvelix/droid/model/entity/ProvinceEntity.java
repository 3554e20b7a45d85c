/*
 * Gson model of a province and its nested cities; city_list is parsed into CityEntity objects and
 * is null when the key is absent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceEntity {
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city_list")
    private List<CityEntity> mCityList;
    /**
     * Local display flag, false unless setShow sets it or JSON carries isShow.
     */
    private boolean isShow;

    public String getProvince() {
        return mProvince;
    }

    public List<CityEntity> getmCityList() {
        return mCityList;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
