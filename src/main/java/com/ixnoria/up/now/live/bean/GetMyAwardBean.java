/*
 * Holds one award query response: a result code and a list of entries. Each entry has a nickname,
 * an avatar, a score, two fee amounts and an alipayid, all as Strings. Nothing is parsed or
 * validated, and unset fields stay null.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class GetMyAwardBean{

    private String ResultCode;
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored list itself, so edits by a caller are visible through this object.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean {

        /**
         * allow_fee and allow_total_fee are separate strings with no check that one stays within
         * the other; any arithmetic on them needs parsing first.
         */
        private String  alipayid;
        private String allow_fee;
        private String allow_total_fee;
        private String avatar;
        private String nickname;
        private String score;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String  getAllow_total_fee() {
            return allow_total_fee;
        }

        public void setAllow_total_fee( String allow_total_fee) {
            this.allow_total_fee = allow_total_fee;
        }

        public String  getAllow_fee() {
            return allow_fee;
        }

        public void setAllow_fee( String allow_fee) {
            this.allow_fee = allow_fee;
        }

        public String getAlipayid() {
            return alipayid;
        }

        public void setAlipayid(String alipayid) {
            this.alipayid = alipayid;
        }
    }
}
