/*
 * Reports the active connection as an int: -1 when there is no ConnectivityManager, no active
 * network, or the network is not connected; 1 for Wi-Fi; and 0 for any other connected type.
 */
package com.torvelix.droid.utils.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型：-1 无网络，0 移动网络，1 WIFI
 */
public class NetworkStateUtil {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
