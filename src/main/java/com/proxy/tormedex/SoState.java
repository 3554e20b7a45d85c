/*
 * The five connection states handed to SoListener.proxyState.
 */
package com.proxy.tormedex;

public enum SoState {
    CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, FAIILED
}
