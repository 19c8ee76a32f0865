/*
 * Holder for a ResultCode and ResultMsg pair, both of them strings, so callers compare the code as
 * text rather than as a number.
 */
package com.ixnoria.up.now.live.bean;

public class LiveRoomFocusApiBean {

    private String ResultCode;
    private String ResultMsg;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }
}
