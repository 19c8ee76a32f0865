/*
 * Holds a String result code and a list of ResultDataBean records, each a flat set of String
 * fields with plain accessors. Nothing here converts, validates or derives values, and any field
 * left unset reads as null.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class PkRecordResp {

    private String ResultCode;
    /**
     * The setter keeps the caller's list object and the getter returns it, so the list is shared,
     * not copied; a null ResultData means no list was set, which is distinct from an empty list.
     */
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        ResultData = resultData;
    }

    /**
     * Every field, including those named for win counts, gold amounts and start and end times, is
     * a String, so sorting or summing them needs parsing first; as text, "10" sorts before "9".
     * Fields with and without the My prefix, such as PKWin and MyPKWin, are independent values
     * that nothing here links.
     */
    public static class ResultDataBean {

        private String UserID;
        private String PKWin;
        private String LMTimes;
        private String StartTime;
        private String EndTime;
        private String MyPKWin;
        private String MyIncomeGold;
        private String IncomeGold;
        private String ScreenID;

        private String nickname;
        private String avatar;

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getIncomeGold() {
            return IncomeGold;
        }

        public void setIncomeGold(String incomeGold) {
            IncomeGold = incomeGold;
        }

        public String getLMTimes() {
            return LMTimes;
        }

        public void setLMTimes(String LMTimes) {
            this.LMTimes = LMTimes;
        }

        public String getMyIncomeGold() {
            return MyIncomeGold;
        }

        public void setMyIncomeGold(String myIncomeGold) {
            MyIncomeGold = myIncomeGold;
        }

        public String getMyPKWin() {
            return MyPKWin;
        }

        public void setMyPKWin(String myPKWin) {
            MyPKWin = myPKWin;
        }

        public String getPKWin() {
            return PKWin;
        }

        public void setPKWin(String PKWin) {
            this.PKWin = PKWin;
        }

        public String getScreenID() {
            return ScreenID;
        }

        public void setScreenID(String screenID) {
            ScreenID = screenID;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
