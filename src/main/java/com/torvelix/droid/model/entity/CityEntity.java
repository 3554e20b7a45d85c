/*
 * Gson model of a city and its connection endpoints; the JSON-mapped fields are read-only, while
 * isShow is a local display flag.
 */
package com.torvelix.droid.model.entity;

import com.google.gson.annotations.SerializedName;

public class CityEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("ip")
    private String ip;
    /**
     * Ports arrive and stay as strings, so parse them before any numeric use.
     */
    @SerializedName("new_port")
    private String newPort;
    @SerializedName("proxy_ip")
    private String proxyIp;
    @SerializedName("proxy_port")
    private String proxyPort;
    @SerializedName("agree_type")
    private String agreeType;
    private boolean isShow;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getAgreeType() {
        return agreeType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
