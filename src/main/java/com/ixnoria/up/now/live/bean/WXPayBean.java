/*
 * Read-only response for placing a payment order: the outer code and message sit beside a nested
 * result, whose link object holds the string fields used to start the payment.
 */
package com.ixnoria.up.now.live.bean;

import com.google.gson.annotations.SerializedName;

/**
 * THIRD_PAY_URL 微信下单的应答（Gson）：link 里是调起微信支付的参数。
 */
public class WXPayBean {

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
         * Null when the response has no link, so callers must check getLink() before reading the
         * payment fields.
         */
        private LinkBean link;

        public LinkBean getLink() {
            return link;
        }

        public static class LinkBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * The timestamp stays a string, so no numeric parsing or range check happens here.
             */
            private String timestamp;
            /**
             * The key is a Java reserved word, so the field takes another name and the annotation
             * maps it back to that key during parsing.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;
            private String signType;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }

            public String getSignType() {
                return signType;
            }
        }
    }
}
