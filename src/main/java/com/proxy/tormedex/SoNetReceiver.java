package com.proxy.tormedex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Registered by SoService while the tunnel is up. When a network is back after a change, the
 * proxy is restarted so it dials out again over it. The sticky broadcast delivered at
 * registration and the tunnel's own VPN network are not changes.
 */
public class SoNetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()
                || intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                || intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1) == ConnectivityManager.TYPE_VPN) {
            return;
        }
        SoLog.print("network changed, restart");
        SoProxy.getInstance().restartProxy();
    }
}
