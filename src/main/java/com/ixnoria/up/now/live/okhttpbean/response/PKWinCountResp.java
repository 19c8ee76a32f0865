/*
 * Wraps a String result code and a single nested ResultDataBean that holds an int PKWinCount.
 * ResultData is null until set, so callers must check it before reading the count, which reads 0
 * if never set.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class PKWinCountResp {

    private String ResultCode;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean resultData) {
        ResultData = resultData;
    }

    public static class ResultDataBean {

        private int PKWinCount;

        public int getPKWinCount() {
            return PKWinCount;
        }

        public void setPKWinCount(int PKWinCount) {
            this.PKWinCount = PKWinCount;
        }
    }
}
