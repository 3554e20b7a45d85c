/*
 * Listener notified when a session starts and when it ends.
 */
package com.torvelix.droid.callback;

public interface SessionCallback {
    void onSessionStart();
    void onSessionEnd();
}
