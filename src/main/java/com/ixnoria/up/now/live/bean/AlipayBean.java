/*
 * Holder for a payment response: a result code string and a nested record with a trade number and
 * a link, read and written through plain getters and setters.
 */
package com.ixnoria.up.now.live.bean;

public class AlipayBean {


    private String ResultCode;
    private ResultDataBean ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Static nested class, so it can be created without an AlipayBean instance.
     */
    public static class ResultDataBean {
        private String trade_no;
        private String link;

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
