/*
 * Drives the proxy connection as a state machine over the Tormedex library, reporting each state
 * to one listener. startProxy stores credentials and server, asks for VPN consent, and otherwise
 * connects. connect moves to CONNECTING and authenticates on a worker thread; on success the
 * returned proxy address and tun IP start SoService from the handler thread. Tormedex's connect
 * listener reports CONNECTED or DISCONNECTED, and every state change is posted to the handler,
 * where a FAIILED state is turned back into DISCONNECTED.
 */
package com.proxy.tormedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.util.Log;

import tormedex.AuthResult;
import tormedex.ConnectListener;
import tormedex.Tormedex;

public class SoProxyManager extends SoProxy {
    /**
     * Comma-separated package names; SoService splits and trims them, and empty means no per-app
     * restriction.
     */
    private String allowedPackages = "";
    /**
     * Empty lets SoService keep its own default DNS.
     */
    private String dnsServer = "";
    private String proxyUser;
    private String proxyPassword;
    private String proxyServer;
    /**
     * Bound to the Looper of the thread that constructs the manager; listener calls and service
     * starts are posted here.
     */
    private Handler handler = new Handler();
    private SoListener proxyListener;
    /**
     * Volatile because it is written from the auth worker and Tormedex's listener and read on the
     * handler thread.
     */
    private volatile SoState state = SoState.DISCONNECTED;
    private boolean reconnectEnabled = false;


    protected SoProxyManager() {
        Log.e("SoMgr", "versionCode: " + Tormedex.getVersionCode());
    }


    @Override
    public void init(Context ctx) {
        AppHelper.initFromContext(ctx);
        initSdk();
    }

    public void initSdk() {
        Log.d("Soproxy", "VersionCode: " + getVersionCode());
        SoLog.setEnabled(false);

        try {
            Tormedex.initSdk();

        } catch (Exception e) {
            SoLog.print(e.getMessage());
        }
        // Registered even when initSdk throws. Status values other than 2 and 0 are ignored.
        Tormedex.setConnectListener(new ConnectListener() {
            @Override
            public void updateConnect(long status) {

                if (status == 2) { // 连接成功
                    updateProxyState(SoState.CONNECTED);
                } else if (status == 0) { // 连接断开

                    updateProxyState(SoState.DISCONNECTED);
                    if (reconnectEnabled) {
                        // Retry 3.5 s later on the handler thread; connect's guards still apply,
                        // and startProxy and stopProxy clear the flag.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }, 3500);
                    }
                }
            }
        });
    }

    @Override
    public void enableProxy() {
        Activity activity = AppHelper.getTopActivity();
        // prepare returns an Intent only while user consent is still missing; then SoActivity is
        // started, otherwise nothing happens.
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            SoActivity.start(activity);
        }
    }

    @Override
    public void startProxy(String user, String password, String proxyServer) {
        // New credentials turn off automatic reconnect; connect runs at once only when VPN consent
        // already exists.
        reconnectEnabled = false;
        this.proxyUser = user;
        this.proxyPassword = password;
        this.proxyServer = proxyServer;

        Activity activity = AppHelper.getTopActivity();
        Intent intent = VpnService.prepare(activity);
        if (intent != null) {
            SoActivity.start(activity);
        } else {
            connect();
        }

    }

    @Override
    public void stopProxy() {
        if (AppHelper.getApplication() == null) {
            return;
        }
        reconnectEnabled = false;
        // Only a CONNECTED proxy is torn down; in any other state the call just clears
        // reconnectEnabled.
        if (state == SoState.CONNECTED) {
            updateProxyState(SoState.DISCONNECTING);
            Tormedex.stopProxy();
            SoService.stop(AppHelper.getApplication());
        }
    }

    @Override
    public void restartProxy() {
        // Restart needs the user, password and server from an earlier startProxy; otherwise the
        // listener gets code 20001.
        if (proxyUser == null || proxyPassword == null || proxyServer == null) {
            if (proxyListener != null) {
                proxyListener.proxyState(SoState.FAIILED, new SoError(20001, "请先启动后再重连"));
            }
            return;
        }
        updateProxyState(SoState.CONNECTING);
        Tormedex.restartProxy();
    }

    @Override
    public void setAllowedPackages(String packages) {
        // A null value is ignored and the previous list stays.
        if (packages != null) {
            allowedPackages = packages;
        }
    }

    @Override
    public void setDNS(String dns) {
        dnsServer = dns;
    }

    @Override
    public void setProxyListener(SoListener listener) {
        proxyListener = listener;
    }

    private void connect() {
        if (AppHelper.getApplication() == null) {
            return;
        }
        // CONNECTED and DISCONNECTED pass; FAIILED blocks until updateProxyState has moved it to
        // DISCONNECTED.
        if (state == SoState.CONNECTING || state == SoState.DISCONNECTING || state == SoState.FAIILED) {
            return;
        }
        if (proxyUser == null || proxyPassword == null || proxyServer == null) {
            return;
        }
        updateProxyState(SoState.CONNECTING);

        // Authentication runs off the calling thread; its outcome comes back through
        // updateProxyState or SoService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestAuth();
            }
        }).start();
    }


    /**
     * Code 0 means success; any other code becomes FAIILED carrying that code, cast to int, and
     * its message, after which the handler step resets the state to DISCONNECTED.
     */
    public void requestAuth() {
        AuthResult authResult = Tormedex.clientReqAuth(proxyServer, proxyUser, proxyPassword);
        if (authResult.getCode() != 0) {
            updateProxyState(SoState.FAIILED, new SoError((int)authResult.getCode(), authResult.getMsg()));
            return;
        }

        final String proxyAddr = authResult.getProxyServerAddr();
        SoLog.print(proxyAddr);
        final String tunLocalIp = authResult.getTunLocalIP();
        // The service start is posted to the handler rather than made from this worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SoService.start(AppHelper.getApplication(), proxyAddr, tunLocalIp, dnsServer, allowedPackages);
            }
        });
    }


    @Override
    void updateProxyEnable(boolean enable) {
        // true retries connect; false reports FAIILED with code 30001 straight to the listener,
        // without changing the state field.
        if (enable) {
            connect();
        } else {
            if (proxyListener != null) {
                proxyListener.proxyState(SoState.FAIILED, new SoError(30001, "vpn功能未开启"));
            }
        }
    }

    @Override
    void updateProxyState(SoState state) {
        // Plain transitions carry code 0 with message ok.
        updateProxyState(state, new SoError(0, "ok"));
    }

    @Override
    void updateProxyState(final SoState state, final SoError error) {
        // The field changes at once, but the listener runs later on the handler thread. With no
        // listener the handling below still runs.
        this.state = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (proxyListener != null) {
                    proxyListener.proxyState(state, error);
                }
                // Reads the field when the post runs, so a newer state set in between decides.
                // Codes 7301 to 7306 move FAIILED to DISCONNECTED so that connect accepts again.
                // Any other code calls stopProxy and then moves to DISCONNECTED as well.
                if (SoProxyManager.this.state == SoState.FAIILED) {
                    switch (error.getCode()) {
                        case 7301: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        case 7302: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        case 7303: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        case 7304: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        case 7305: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        case 7306: {
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                        default: {
                            // state is FAIILED here, so stopProxy skips its CONNECTED branch and
                            // only clears reconnectEnabled. Example: SoService reports 30002, the
                            // listener sees FAIILED, then on the next post DISCONNECTED with code
                            // 0.
                            stopProxy();
                            updateProxyState(SoState.DISCONNECTED);
                            break;
                        }
                    }
                }
            }
        });
    }

}
