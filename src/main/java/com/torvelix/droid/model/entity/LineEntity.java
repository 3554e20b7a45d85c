/*
 * Read-only Gson model of a line's connection details: a plain ip and port plus a separate proxy
 * ip and port, all kept as strings.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class LineEntity {
    /**
     * Contains "ss" for the ss agreement.
     */
    @SerializedName("agree_type")
    private String agreeType;
    @SerializedName("ip")
    private String ip;
    /**
     * Ports are strings; parse them before opening a connection.
     */
    @SerializedName("new_port")
    private String newPort;
    @SerializedName("proxy_ip")
    private String proxyIp;
    @SerializedName("proxy_port")
    private String proxyPort;

    public String getAgreeType() {
        return agreeType;
    }

    public String getIp() {
        return ip;
    }

    public String getNewPort() {
        return newPort;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
