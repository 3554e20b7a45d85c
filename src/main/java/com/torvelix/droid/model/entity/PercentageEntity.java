/*
 * Holds five values read from the JSON keys total, use, last, use_per and last_per. All are kept
 * as strings, not numbers, so any arithmetic or percentage display needs parsing by the caller.
 * Each getter returns null for an absent key.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class PercentageEntity {
    @SerializedName("total")
    private String total;

    @SerializedName("use")
    private String use;

    @SerializedName("last")
    private String last;

    @SerializedName("use_per")
    private String usePer;
    @SerializedName("last_per")
    private String lastPer;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getUsePer() {
        return usePer;
    }

    public void setUsePer(String usePer) {
        this.usePer = usePer;
    }

    public String getLastPer() {
        return lastPer;
    }

    public void setLastPer(String lastPer) {
        this.lastPer = lastPer;
    }
}
