/*
 * Holder for a check response: a result code and a nested record of three status strings, each
 * with a getter and setter.
 */
package com.ixnoria.up.now.live.bean;

public class CheckInfoBean {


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

    public static class ResultDataBean {
        private String audit_status;

        /**
         * Both of these start as "0" and stay "0" when never set. audit_status has no default and
         * starts as null.
         */
        private String youxi_status = "0";
        private String miliao_status = "0";

        /**
         * Returns null unless setAudit_status was called, because this field has no initial value.
         */
        public String getAudit_status() {
            return audit_status;
        }

        public String getYouxi_status() {
            return youxi_status;
        }

        public void setYouxi_status(String youxi_status) {
            this.youxi_status = youxi_status;
        }

        public String getMiliao_status() {
            return miliao_status;
        }

        public void setMiliao_status(String miliao_status) {
            this.miliao_status = miliao_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }
    }
}
