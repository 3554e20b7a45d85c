/*
 * Forwards connectivity broadcasts to the single static listener in BaseActivity, passing the
 * network type from NetworkStateUtil.
 */
package com.torvelix.droid.utils.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torvelix.droid.base.BaseActivity;

/**
 * 网络变化广播，通知当前界面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkStateChanged(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and an empty listener slot are ignored, so nothing is reported while no
        // screen has registered.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && BaseActivity.networkListener != null) {
            BaseActivity.networkListener.onNetworkStateChanged(NetworkStateUtil.getNetworkType(context));
        }
    }
}
