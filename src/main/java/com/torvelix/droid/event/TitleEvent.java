/*
 * Carries one title string, set at construction and read via getTitle.
 */
package com.torvelix.droid.event;

public class TitleEvent {
    private String title;

    public TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
