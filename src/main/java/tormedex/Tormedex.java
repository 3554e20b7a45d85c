/*
 * Exposes native proxy and authentication calls as static methods. Two inner classes let objects
 * on the native side stand in for the Java listener and socket-protector interfaces. Loading the
 * class first initializes the Seq runtime and then the native side, so any static call, touch
 * included, leaves both ready.
 */
package tormedex;

import go.Seq;

public abstract class Tormedex {
    static {
        // Runs before _init so the Seq runtime is loaded when native code is first reached.
        Seq.touch();
        _init();
    }

    /**
     * A private constructor on an abstract class keeps it static-only.
     */
    private Tormedex() {}

    // no-op; calling it triggers the static initializer of this class
    public static void touch() {}

    private static native void _init();

    public static native AuthResult clientHandle(byte[] list,String port);

    public static native AuthResult clientHandleV2(byte[] list,String port);

    public static native AuthResult clientReqAuth(String proxyServer,String user,String password);

    public static native AuthResult clientReqAuthTcp( String username, String path,  String url);

    public static native void connectSucc();

    public static native void disconnectSucc();

    public static native long getClientType();

    public static native long getVersionCode();

    public static native String getVersionName();

    public static native void initSdk();

    public static native void protectConnections(SocketProtector protector);

    public static native void restartProxy();

    public static native void setConnectListener(ConnectListener listener);

    public static native void setTunFd(long fd);

    public static native long startProxy(String proxyAddress);

    public static native void stopProxy();

    public static native void testConnect();

    /**
     * Wraps a native-side object identified by refnum, and updateConnect calls go to that object.
     */
    private static final class proxyConnectListener implements Seq.Proxy, ConnectListener {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Raises the native reference count for refnum, so the object stays alive while the
            // refnum is handed across again.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * Registers the wrapper with Seq so the native reference for refnum can be released once
         * the wrapper is collected.
         */
        proxyConnectListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override
        public native void updateConnect(long status);

    }

    /**
     * Uses the same refnum scheme as proxyConnectListener, here for SocketProtector.
     */
    private static final class proxySocketProtector implements Seq.Proxy, SocketProtector {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxySocketProtector(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override
        public native void protectSocks(long fd);

    }

}
