/*
 * Holds a response made of a result code, a message and a list of records, each an id with related
 * ids, a time, an amount and two status values, all as Strings. Only getters and setters exist;
 * nothing here checks the code or interprets the statuses.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class WithDrawListBean {

    private String ResultCode;
    private String ResultMsg;
    /**
     * Null until set and returned by reference; a null list and an empty one are separate cases
     * that callers must both handle.
     */
    private List<ResultDataBean> ResultData;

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

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {

        private String id;
        private String family_id;
        private String anchor_id;
        private String launch_time;
        /**
         * The amount is text, so adding "10" and "5" with + gives "105"; it must be parsed first,
         * and null or malformed text makes that parsing throw.
         */
        private String cash_money;
        /**
         * pay_status and auditing_status are separate fields with no rule linking them in this
         * class.
         */
        private String pay_status;
        private String auditing_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getLaunch_time() {
            return launch_time;
        }

        public void setLaunch_time(String launch_time) {
            this.launch_time = launch_time;
        }

        public String getCash_money() {
            return cash_money;
        }

        public void setCash_money(String cash_money) {
            this.cash_money = cash_money;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getAuditing_status() {
            return auditing_status;
        }

        public void setAuditing_status(String auditing_status) {
            this.auditing_status = auditing_status;
        }
    }
}
