/*
 * Decodes the balance reply with Gson into a code, a message and one ResultDataBean holding gold.
 */
package com.ixnoria.up.now.live.bean;

/**
 * BALANCE_URL 的应答（Gson）：余额，gold 为 MD5Util 加密文本。
 */
public class GetUserMoneyBean {

    private String ResultCode;
    private String ResultMsg;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public static class ResultDataBean {
        /**
         * Held as a String, so decoding never parses it as a number.
         */
        private String gold;

        public String getGold() {
            return gold;
        }
    }
}
