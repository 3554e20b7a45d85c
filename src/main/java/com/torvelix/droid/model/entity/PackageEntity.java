/*
 * Read-only Gson model of a purchasable package; being Serializable, it can be put into a Bundle
 * or Intent extra.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageEntity implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Prices and reduction text stay strings, so nothing is rounded on parse; convert them before
     * any arithmetic.
     */
    @SerializedName("single_price")
    private String singlePrice;
    @SerializedName("reduction_text")
    private String reductionText;
    @SerializedName("show_price")
    private String showPrice;
    @SerializedName("desc")
    private String desc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getReductionText() {
        return reductionText;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getDesc() {
        return desc;
    }
}
