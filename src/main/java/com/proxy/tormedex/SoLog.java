/*
 * Writes messages to the Android debug log under tag SOLOG unless setEnabled(false) turned logging
 * off.
 */
package com.proxy.tormedex;

import android.util.Log;

public final class SoLog {
    private static boolean enabled = true;
    static void print(String msg) {
        if (enabled) {
            Log.d("SOLOG", msg);
        }
    }

    static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
