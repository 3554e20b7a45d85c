/*
 * Abstract face of the proxy SDK; getInstance lazily creates the one instance, which is always a
 * SoProxyManager.
 */
package com.proxy.tormedex;

import android.content.Context;

import tormedex.Tormedex;

/**
 * Entry point of the proxy SDK; the one instance is a SoProxyManager.
 */
public abstract class SoProxy {
    private static SoProxy instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SoProxy getInstance() {
        if (instance == null) {
            instance = new SoProxyManager();
        }
        return instance;
    }

    public abstract void init(Context ctx);

    public abstract void setDNS(String dns);

    public abstract void startProxy(String user, String password, String proxyServer);

    public abstract void stopProxy();

    public abstract void restartProxy();

    public abstract void setProxyListener(SoListener listener);

    public abstract void enableProxy();

    public abstract void setAllowedPackages(String packages);

    /**
     * Package-private, so only classes in this package can call these; SoActivity uses
     * updateProxyEnable to report the consent result.
     */
    abstract void updateProxyEnable(boolean enable);

    abstract void updateProxyState(SoState state);

    abstract void updateProxyState(SoState state, SoError error);

    /**
     * Delegates to the Tormedex library's own version code.
     */
    long getVersionCode() {
        return Tormedex.getVersionCode();
    }
}
