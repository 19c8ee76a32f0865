/*
 * Gson model: the envelope plus one ResultDataBean holding each limit next to the user's own
 * value, such as myInviteMan beside inviteMan and myRichLevel beside richLevel, kept as text and
 * left to the caller to compare.
 */
package com.ixnoria.up.now.live.bean;

/**
 * REDBAG_CONDITION_URL / BAG_CONDITION_URL 的应答（Gson）：领红包的条件和自己的进度。
 */
public class GetBagConditionBean {

    /**
     * Names are the JSON keys unchanged, since no SerializedName is used.
     */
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
        private String maxRedpack;
        private String rideValidTime;
        /**
         * The only numeric field here; a missing rideId reads as 0.
         */
        private int rideId;
        private String myInviteMan;
        private String inviteMan;
        /**
         * A string, so comparing it with richLevel needs parsing first; compared as text, "10"
         * sorts before "9".
         */
        private String myRichLevel;
        private String richLevel;
        private String remark;

        public String getMaxRedpack() {
            return maxRedpack;
        }

        public String getRideValidTime() {
            return rideValidTime;
        }

        public int getRideId() {
            return rideId;
        }

        public String getMyInviteMan() {
            return myInviteMan;
        }

        public String getInviteMan() {
            return inviteMan;
        }

        public String getMyRichLevel() {
            return myRichLevel;
        }

        public String getRichLevel() {
            return richLevel;
        }

        public String getRemark() {
            return remark;
        }
    }
}
