/*
 * Read-only Gson model of a coupon answer; both code and price are kept as the strings sent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class CouponEntity {
    /**
     * "1" when the coupon was accepted.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("price")
    private String price;

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }
}
