/*
 * Flat holder for a status response with mobile, result code, data and message strings, each with
 * a getter and setter. Unlike AlipayBean, ResultData here is a plain string, not a nested object.
 */
package com.ixnoria.up.now.live.bean;

public class AlipayStatusBean {


    private String Mobile;
    private String ResultCode;
    private String ResultData;
    private String ResultMsg;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String ResultData) {
        this.ResultData = ResultData;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
