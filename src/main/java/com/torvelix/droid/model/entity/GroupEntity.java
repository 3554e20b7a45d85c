/*
 * Gson model holding only a numeric id read from JSON.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class GroupEntity {
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
