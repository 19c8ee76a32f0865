/*
 * Gson model with getters only; both fields keep the capitalised key names and stay null when
 * absent.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 旧接口出错时只读信封：{"ResultCode":…,"ResultMsg":…}（Gson 解析）。
 */
public class ErrorBean {

    private String ResultCode;
    private String ResultMsg;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }
}
