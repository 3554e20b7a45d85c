/*
 * Request helpers: Base64 text decoding, MD5-based token and parameter signing through HashUtils,
 * and lookup of a local non-loopback address.
 */
package com.torvelix.droid.utils;

import android.util.Base64;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class NetUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 服务端下发的加密字段（Base64）
     */
    public static String decode(String text) {
        // Null or empty input gives an empty string and never reaches Base64.decode, which throws
        // IllegalArgumentException on malformed text.
        if (text == null || text.isEmpty()) {
            return "";
        }
        return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
    }

    /**
     * 线路列表（Base64）
     */
    public static String unpack(String text) {
        return decode(text);
    }

    public static String buildToken(String sessionId) {
        // String.valueOf makes a null id hash the text "null" instead of throwing.
        return HashUtils.hash(String.valueOf(sessionId));
    }

    /**
     * 参数按键排序后拼接再摘要
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, so the same parameters sign identically in any input order; e.g.
        // {b=2, a=1} becomes a=1&b=2 before hashing.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return HashUtils.hash(sb.toString());
    }

    public static String getLocalIp(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first match in interface order wins; pass false to get an IPv6 address.
                    // An empty string means nothing matched or enumeration failed.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
