/*
 * Unchecked exception carrying the server's ret, code, message and optional extra data.
 * ParseCallback throws it and ApiCallback shows it.
 */
package com.torvelix.droid.api.error;

public class ApiException extends RuntimeException {

    /**
     * 错误码
     */
    private String errCode;


    private String errMsg;

    /**
     * 错误结果
     */
    private int errRet;

    private String errData;

    public ApiException(int ret, String errCode, String errMsg) {
        // The message is passed to super, so getMessage() returns errMsg.
        super(errMsg);
        this.errRet = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public ApiException(int ret, String errCode, String errMsg, String errData) {
        super(errMsg);
        this.errRet = ret;
        this.errCode = errCode;
        this.errMsg = errMsg;
        // Only this constructor sets errData; the other one leaves it null.
        this.errData = errData;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrData() {
        return errData;
    }

    @Override
    public String toString() {
        // errRet has no getter and can be read only through this string.
        return "ApiException{" +
                "errMsg='" + errMsg + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errRet=" + errRet +
                ", errData='" + errData + '\'' +
                '}';
    }
}
