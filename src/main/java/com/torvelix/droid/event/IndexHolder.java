/*
 * Wraps one int index in a public field that callers may reassign.
 */
package com.torvelix.droid.event;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
