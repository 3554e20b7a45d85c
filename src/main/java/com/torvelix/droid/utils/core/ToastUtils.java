/*
 * Shows a toast on the application context from AppContext.getInstance(). show uses the short
 * duration and showToast uses the long one.
 */
package com.torvelix.droid.utils.core;

import android.widget.Toast;

import com.torvelix.droid.AppContext;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
