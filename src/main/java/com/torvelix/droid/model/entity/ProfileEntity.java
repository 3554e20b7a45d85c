/*
 * Unchangeable pair of a resource id and a display name, built in code rather than parsed from
 * JSON.
 */
package com.torvelix.droid.model.entity;

public class ProfileEntity {
    private int resId;
    private String name;

    public ProfileEntity(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
