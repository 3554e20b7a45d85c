/*
 * Mutable Gson model holding an id and a name plus a local isShow flag; the setters let callers
 * change entries after parsing.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class CollectEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Not mapped to a server key, so it stays false unless JSON carries isShow or setShow is
     * called.
     */
    private boolean isShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
