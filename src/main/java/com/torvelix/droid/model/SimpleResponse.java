/*
 * Payload-free response whose toBaseResponse copies ret, code and msg into a BaseResponse with
 * null data.
 */
package com.torvelix.droid.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    public int ret;
    public String code;
    public String msg;
    
    public BaseResponse toBaseResponse()
    {
        return new BaseResponse(ret, code, msg);
    }
}
