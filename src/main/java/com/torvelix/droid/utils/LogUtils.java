/*
 * Info and debug logging under one tag, gated by a static flag that Builder sets; the flag is
 * shared across the process and starts enabled.
 */
package com.torvelix.droid.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "aurora";
    private static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            // String.valueOf turns null into "null", because Log throws on a null message.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setEnabled(boolean enable) {
            enabled = enable;
            return this;
        }
    }
}
