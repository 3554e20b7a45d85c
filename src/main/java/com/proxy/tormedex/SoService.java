package com.proxy.tormedex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;

import tormedex.SocketProtector;
import tormedex.Tormedex;

/**
 * VPN service that opens a tun interface routing all IPv4 traffic, hands its descriptor to Tormedex,
 * then starts the proxy on a background thread.
 */
public class SoService extends VpnService {
    private ParcelFileDescriptor tunnelFd;
    private SoNetReceiver netReceiver;

    private String proxyAddress;
    private String tunLocalIp;
    private String allowedPackages;
    private int mtu = 1390;
    private String dnsServer = "114.114.114.114";
    private ProxyStarter proxyStarter;

    public static void start(Context context, String proxyAddr, String tunLocalIp, String dns, String allowedPackages) {
        Intent intent = new Intent(context, SoService.class);
        intent.putExtra("extra_proxy_addr", proxyAddr);
        intent.putExtra("extra_tun_local_ip", tunLocalIp);
        intent.putExtra("extra_dns", dns);
        intent.putExtra("extra_allowed_package", allowedPackages);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, SoService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerNetReceiver();
        // Tormedex's own sockets must be passed to protect, or their traffic would be routed back
        // into the tunnel. The long descriptor is narrowed to int for protect.
        Tormedex.protectConnections(new SocketProtector(){
            @Override
            public void protectSocks(long fd) {
                if (protect((int)fd)) {
                    SoLog.print("protect " + fd);
                } else {
                    SoLog.print("protect fail");
                }
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        SoLog.print("VersionName: " + Tormedex.getVersionName());
        SoLog.print("VersionCode: " + Tormedex.getVersionCode());

        // Both the proxy address and the tun local IP are required to build the tunnel. Without
        // them, or without an intent as after a sticky restart, the service stops itself.
        if (intent != null && readExtras(intent)) {
            proxyStarter = new ProxyStarter();
            // Building the tunnel and starting the proxy run off the main thread. startProxy runs
            // only after the tun descriptor was handed to Tormedex.
            new Thread(proxyStarter).start();
        } else {
            stopSelf();
        }


        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetReceiver();
        closeTunnel();
    }

    @Override
    public void onRevoke() {
        super.onRevoke();
    }

    private boolean readExtras(Intent intent) {
        proxyAddress = intent.getStringExtra("extra_proxy_addr");
        tunLocalIp = intent.getStringExtra("extra_tun_local_ip");
        String dns = intent.getStringExtra("extra_dns");
        if (!TextUtils.isEmpty(dns)) {
            dnsServer = dns;
        }
        allowedPackages = intent.getStringExtra("extra_allowed_package");
        return !TextUtils.isEmpty(proxyAddress) && !TextUtils.isEmpty(tunLocalIp);
    }

    class ProxyStarter implements Runnable {
        @Override
        public void run() {
            if (!establishVpn()) {
                return;
            }
            Tormedex.startProxy(proxyAddress);
        }
    }

    private boolean establishVpn() {
        Builder builder = new Builder();
        builder.setMtu(mtu);

        builder.addAddress(tunLocalIp, 16);
        builder.addRoute("0.0.0.0", 0);

        if (!TextUtils.isEmpty(allowedPackages) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Names are comma separated and trimmed. An unknown name ends the loop, so later
                // names in the list are not added. Filtering requires API 21.
                for (String pkg : Arrays.asList(allowedPackages.split(","))) {
                    SoLog.print(pkg);
                    builder.addAllowedApplication(pkg.trim());
                }
            } catch (PackageManager.NameNotFoundException e) {
                SoLog.print(e.getMessage());
            }
        }

        builder.addDnsServer(dnsServer);

        builder.setSession(AppHelper.getAppName());

        // establish returns null when VPN permission is missing, so getFd then throws and the
        // failure is reported with code 30002.
        try {
            closeTunnel();
            tunnelFd = builder.establish();
            Tormedex.setTunFd(tunnelFd.getFd());
            return true;
        } catch (Exception e) {
            SoProxy.getInstance().updateProxyState(SoState.FAIILED, new SoError(30002, e.getMessage()));
            return false;
        }
    }

    private void closeTunnel() {
        if (tunnelFd != null) {
            try {
                tunnelFd.close();
            } catch (IOException e) {
                SoLog.print(e.getMessage());
            }
            tunnelFd = null;
        }
    }

    private void registerNetReceiver() {
        if (netReceiver == null) {
            netReceiver = new SoNetReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onCreate and unregistered in onDestroy, one registration per service
        // instance.
        registerReceiver(netReceiver, intentFilter);
    }

    private void unregisterNetReceiver() {
        unregisterReceiver(netReceiver);
    }

}
