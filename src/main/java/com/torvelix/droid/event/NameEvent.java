/*
 * Carries one name string, set at construction and read through getName.
 */
package com.torvelix.droid.event;

public class NameEvent {
    private String name;

    public NameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
