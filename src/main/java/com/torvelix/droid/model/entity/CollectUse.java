/*
 * Gson wrapper exposing the JSON list array as IpModelEntity items; null when the key is absent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectUse {
    @SerializedName("list")
    private List<IpModelEntity> list;

    public List<IpModelEntity> getList() {
        return list;
    }
}
