/*
 * Holds an order response read from JSON: two strings, three integer amounts, an optional nested
 * coupon object and a text string. Integer fields default to 0 when their key is absent, and
 * object or string fields default to null. Only getAutoLayerText replaces null with an empty
 * string.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class OrderEntity {
    private String type;
    private String order;
    /**
     * Named preTerminal in Java but read from the sum_terminal key, so searching the payload for
     * the field name will not find it.
     */
    @SerializedName("sum_terminal")
    private int preTerminal;
    @SerializedName("new_price")
    private int newPrice;
    @SerializedName("sum_price")
    private int sumPrice;
    /**
     * Gson fills this nested CouponEntity from the coupon_info object, and it stays null when the
     * key is missing, so callers must check before reading it.
     */
    @SerializedName("coupon_info")
    private CouponEntity couponInfo;
    @SerializedName("auto_coupon_price")
    private int autoCouponPrice;
    @SerializedName("auto_layer_text")
    private String autoLayerText;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPreTerminal() {
        return preTerminal;
    }

    public void setPreTerminal(int preTerminal) {
        this.preTerminal = preTerminal;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(int sumPrice) {
        this.sumPrice = sumPrice;
    }

    public CouponEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public int getAutoCouponPrice() {
        return autoCouponPrice;
    }

    public void setAutoCouponPrice(int autoCouponPrice) {
        this.autoCouponPrice = autoCouponPrice;
    }

    public String getAutoLayerText() {
        return null == autoLayerText ? "" : autoLayerText;
    }

    public void setAutoLayerText(String autoLayerText) {
        this.autoLayerText = autoLayerText;
    }
}
