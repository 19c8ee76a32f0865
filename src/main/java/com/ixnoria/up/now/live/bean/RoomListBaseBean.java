/*
 * Holds the ResultCode and ResultMsg shared by room list responses; subclasses read and write
 * these protected fields directly.
 */
package com.ixnoria.up.now.live.bean;

public class RoomListBaseBean {
    protected String ResultCode;
    protected String ResultMsg;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }
}
