/*
 * Pairs a string result code with a list of Integer values. The elements are boxed and may be
 * null, and unboxing a null into an int throws NullPointerException.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class ShowConfig {

    private String ResultCode;
    private List<Integer> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public List<Integer> getResultData() {
        return ResultData;
    }

    public void setResultData(List<Integer> ResultData) {
        this.ResultData = ResultData;
    }
}
