/*
 * Holds an image string and a link string read from the JSON keys android_image and android_link,
 * and both getters turn a missing or null value into an empty string.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class AdsEntity {
    @SerializedName("android_image")
    private String androidImage;
    @SerializedName("android_link")
    private String androidLink;

    public String getAndroidImage() {
        return null == androidImage ? "" : androidImage;
    }

    public void setAndroidImage(String androidImage) {
        this.androidImage = androidImage;
    }

    public String getAndroidLink() {
        return null == androidLink ? "" : androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }
}
