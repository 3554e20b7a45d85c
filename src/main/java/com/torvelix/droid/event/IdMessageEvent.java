/*
 * Pairs an int id with a message string, both set in the constructor and read through their
 * getters.
 */
package com.torvelix.droid.event;

public class IdMessageEvent {
    private int id;
    private String message;

    public IdMessageEvent(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
