/*
 * Turns a hex string into UTF-8 text, two hex digits per byte; e.g. 4869 becomes Hi, and an odd
 * trailing digit is ignored.
 */
package com.torvelix.droid.utils;

import java.nio.charset.Charset;

/**
 * 十六进制文本编解码
 */
public class StringCodec {

    public static String decode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
