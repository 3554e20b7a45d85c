// Stand-in for the native Go core behind tormedex.Tormedex (its library can't be had): a
// Robolectric shadow giving each native the app calls a body. It answers from its arguments and
// reports states through the listener the code sets. Plain stand-in: it lets the project's code run
// and carries no traffic.
package standin.host;

import android.text.TextUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tormedex.AuthResult;
import tormedex.ConnectListener;
import tormedex.SocketProtector;
import tormedex.Tormedex;

@Implements(value = Tormedex.class, isInAndroidSdk = false)
public class ShadowTormedex {
    // Reset before each test by CoreReset.
    static ConnectListener listener;
    private static int refnums;

    @Implementation
    protected static void _init() {
    }

    // SoProxyManager passes the line's "host:port" first: that is the proxy address handed back.
    @Implementation
    protected static AuthResult clientReqAuth(String proxyServer, String user, String password) {
        if (TextUtils.isEmpty(proxyServer) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            return result(7301, "认证参数为空", null, null);
        }
        return result(0, "ok", proxyServer, "10.0.0.2");
    }

    @Implementation
    protected static long getVersionCode() {
        return 1;
    }

    @Implementation
    protected static String getVersionName() {
        return "1.0";
    }

    @Implementation
    protected static void initSdk() {
    }

    // The stand-in opens no sockets of its own, so there is nothing to protect.
    @Implementation
    protected static void protectConnections(SocketProtector protector) {
    }

    @Implementation
    protected static void restartProxy() {
        report(0);
        report(2);
    }

    @Implementation
    protected static void setConnectListener(ConnectListener connectListener) {
        listener = connectListener;
    }

    // No packets are read from the tun device.
    @Implementation
    protected static void setTunFd(long fd) {
    }

    @Implementation
    protected static long startProxy(String proxyAddress) {
        report(2);
        return 0;
    }

    @Implementation
    protected static void stopProxy() {
        report(0);
    }

    private static void report(long status) {
        if (listener != null) {
            listener.updateConnect(status);
        }
    }

    // Builds the Java proxy of a Go AuthResult, as the native side does through JNI.
    private static synchronized AuthResult result(long code, String msg, String proxyServerAddr, String tunLocalIP) {
        AuthResult r = ReflectionHelpers.callConstructor(AuthResult.class, ClassParameter.from(int.class, ++refnums));
        ReflectionHelpers.setField(r, "code", code);
        ReflectionHelpers.setField(r, "msg", msg);
        ReflectionHelpers.setField(r, "proxyServerAddr", proxyServerAddr);
        ReflectionHelpers.setField(r, "tunLocalIP", tunLocalIP);
        return r;
    }
}
