package tormedex;

import go.Seq;

/**
 * A Go AuthResult held under refnum on the other side of Seq; the native core fills its fields.
 */
public final class AuthResult implements Seq.Proxy {
    private final int refnum;
    private long code;
    private String msg;
    private String proxyServerAddr;
    private String tunLocalIP;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    AuthResult(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getProxyServerAddr() {
        return proxyServerAddr;
    }

    public String getTunLocalIP() {
        return tunLocalIP;
    }
}
