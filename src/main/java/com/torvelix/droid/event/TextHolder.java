/*
 * Wraps a text string in a public field that getText also returns.
 */
package com.torvelix.droid.event;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
