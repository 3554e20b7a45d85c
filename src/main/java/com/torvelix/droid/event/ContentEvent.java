/*
 * Wraps a single content string given at construction.
 */
package com.torvelix.droid.event;

public class ContentEvent {
    private String content;

    public ContentEvent(String content) {
        this.content = content;
    }
}
