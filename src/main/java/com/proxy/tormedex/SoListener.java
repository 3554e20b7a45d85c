/*
 * Callback through which proxy state changes arrive, each paired with an SoError.
 */
package com.proxy.tormedex;

public interface SoListener {
    void proxyState(SoState state, SoError error);
}
