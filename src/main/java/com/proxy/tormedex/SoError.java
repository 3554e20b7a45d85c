/*
 * Unchangeable pairing of an error code and message, passed alongside a state to SoListener.
 */
package com.proxy.tormedex;

public class SoError {
    private int code;
    private String msg;

    public SoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
