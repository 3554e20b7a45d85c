/*
 * Listener notified when a status changes or an error occurs.
 */
package com.torvelix.droid.callback;

public interface StatusCallback {
    void onStatusChanged();
    void onError();
}
