/*
 * Extends BaseModel with a list of PhoneRecordItem entries and an isEmpty check over that list;
 * each item holds seven Strings behind getters and setters.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import com.ixnoria.up.now.live.bean.BaseModel;

import java.util.List;

public class PhoneRecord extends BaseModel{

    private List<PhoneRecordItem> ResultData;

    public List<PhoneRecordItem> getResultData() {
        return ResultData;
    }

    public void setResultData(List<PhoneRecordItem> resultData) {
        ResultData = resultData;
    }


    /**
     * Treats a missing list and a list with no entries alike: both give true, so callers can test
     * this once instead of checking for null before looking at the size.
     */
    public boolean isEmpty() {
        return ResultData == null || ResultData.isEmpty();
    }


    /**
     * Four fields use different name forms for getter and setter (getUserId and setUser_Id,
     * getRichLevel and setRich_Level, getCallType and setCall_Type, getCallTime and setCall_Time),
     * so JavaBeans introspection does not pair them; nickname, avatar and status keep matching
     * pairs.
     */
    public static class PhoneRecordItem {
        private String user_id;
        private String nickname;
        private String rich_level;
        private String avatar;
        private String call_type;
        private String call_time;
        private String status;

        public String getUserId() {
            return user_id;
        }

        public void setUser_Id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRichLevel() {
            return rich_level;
        }

        public void setRich_Level(String rich_level) {
            this.rich_level = rich_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCallType() {
            return call_type;
        }

        public void setCall_Type(String call_type) {
            this.call_type = call_type;
        }

        public String getCallTime() {
            return call_time;
        }

        public void setCall_Time(String call_time) {
            this.call_time = call_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
