/*
 * Read-only Gson model of one purchase order, mapped from snake_case JSON keys; money is kept as
 * the string sent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class BuyEntity {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("money")
    private String money;
    @SerializedName("pak_name")
    private String pakName;
    /**
     * Seconds since the epoch.
     */
    @SerializedName("create_time")
    private long createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getPakName() {
        return pakName;
    }

    /**
     * Multiply by 1000 before building a java.util.Date, which expects milliseconds; e.g. 1000
     * becomes 1000000.
     */
    public long getCreateTime() {
        return createTime;
    }
}
