/*
 * Plain mutable holder of a name and an isShow selection flag, built in code rather than parsed.
 */
package com.torvelix.droid.model.entity;

public class TimeEntity {
    private String name;
    private boolean isShow;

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
