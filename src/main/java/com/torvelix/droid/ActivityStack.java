/*
 * Process-wide record of open activities, kept in a Stack inside a lazily created singleton whose
 * getInstance is synchronized.
 */
package com.torvelix.droid;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Removes the first matching entry from any position, not only the top; an activity that is
     * absent leaves the stack unchanged.
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
