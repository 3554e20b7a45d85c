/*
 * Holds an image URL and a string id read from the image_url and sence_id JSON keys, and both
 * getters return null when a key is absent.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class QrEneity {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("sence_id")
    private String senceId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSenceId() {
        return senceId;
    }

    public void setSenceId(String senceId) {
        this.senceId = senceId;
    }
}
