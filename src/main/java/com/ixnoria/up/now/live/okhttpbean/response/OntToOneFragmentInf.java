/*
 * Holds a response made of a String result code and two lists of nested records, with getters and
 * setters that store and return values unchanged. Its nested ResultDataBean, LabelBean and
 * ResultHzBean are separate types from the same-named classes in OneToOneAnchorInfo, with
 * different fields and private state behind accessors, so an object of one cannot be passed where
 * the other is expected. Nothing is validated or derived; unset Strings and lists read as null and
 * the one int reads as 0.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

import java.util.List;

public class OntToOneFragmentInf {

    private String ResultCode;
    private List<ResultHzBean> ResultHz;
    /**
     * ResultData is public while the other two fields are private, so it can be read or replaced
     * either directly or through getResultData and setResultData; both routes reach the same
     * field.
     */
    public List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would write the parameter to itself and leave the field unchanged. The same holds
     * in setResultData and setResultHz.
     */
    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    public List<ResultHzBean> getResultHz() {
        return ResultHz;
    }

    public void setResultHz(List<ResultHzBean> ResultHz) {
        this.ResultHz = ResultHz;
    }

    /**
     * Fields named for totals, levels, age and times are all Strings, so callers must parse them
     * before any arithmetic or comparison and must expect null for anything not set. Compared with
     * OneToOneAnchorInfo.ResultDataBean, this record adds online_status, online_time,
     * last_call_time, love_wear and love_chat, and has no isfollow or LiveClass.
     */
    public static class ResultDataBean {

        private String is_black;
        private String is_follow;
        private String location;
        private String last_call_time;
        private String fans_total;
        private String follow_total;
        private String connection_ratio;
        private String anchor_level;
        private String vip_level;
        private String rich_level;
        private String gender;
        private String age;
        private String manifesto;
        private String online_time;
        private String id;
        private String nickname;
        private String online_status;
        private String love_wear;
        private String love_chat;
        private int user_type;
        private String gold_consume_total;
        private String is_anchor;
        private String avatar_middle;
        private String avatar_small;
        /**
         * label is public, unlike the other fields here, and getLabel returns that same list
         * object, so a change made through either route is seen through both.
         */
        public List<LabelBean> label;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getRich_level() {
            return rich_level;
        }

        public void setRich_level(String rich_level) {
            this.rich_level = rich_level;
        }

        public String getAnchor_level() {
            return anchor_level;
        }

        public void setAnchor_level(String anchor_level) {
            this.anchor_level = anchor_level;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getFollow_total() {
            return follow_total;
        }

        public void setFollow_total(String follow_total) {
            this.follow_total = follow_total;
        }

        public String getFans_total() {
            return fans_total;
        }

        public void setFans_total(String fans_total) {
            this.fans_total = fans_total;
        }

        public String getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(String is_anchor) {
            this.is_anchor = is_anchor;
        }

        public String getIs_black() {
            return is_black;
        }

        public void setIs_black(String is_black) {
            this.is_black = is_black;
        }

        public String getGold_consume_total() {
            return gold_consume_total;
        }

        public void setGold_consume_total(String gold_consume_total) {
            this.gold_consume_total = gold_consume_total;
        }

        public String getAvatar_middle() {
            return avatar_middle;
        }

        public void setAvatar_middle(String avatar_middle) {
            this.avatar_middle = avatar_middle;
        }

        public String getAvatar_small() {
            return avatar_small;
        }

        public void setAvatar_small(String avatar_small) {
            this.avatar_small = avatar_small;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getManifesto() {
            return manifesto;
        }

        public void setManifesto(String manifesto) {
            this.manifesto = manifesto;
        }

        public String getLove_wear() {
            return love_wear;
        }

        public void setLove_wear(String love_wear) {
            this.love_wear = love_wear;
        }

        public String getLove_chat() {
            return love_chat;
        }

        public void setLove_chat(String love_chat) {
            this.love_chat = love_chat;
        }

        public String getOnline_time() {
            return online_time;
        }

        public void setOnline_time(String online_time) {
            this.online_time = online_time;
        }

        public String getOnline_status() {
            return online_status;
        }

        public void setOnline_status(String online_status) {
            this.online_status = online_status;
        }

        public String getConnection_ratio() {
            return connection_ratio;
        }

        public void setConnection_ratio(String connection_ratio) {
            this.connection_ratio = connection_ratio;
        }

        public String getLast_call_time() {
            return last_call_time;
        }

        public void setLast_call_time(String last_call_time) {
            this.last_call_time = last_call_time;
        }

        /**
         * user_type is the only int in this record and reads 0 when never set, whereas OtherResp
         * keeps a field of the same name as a String.
         */
        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelBean> label) {
            this.label = label;
        }





        /**
         * Holds a single private name, reached only through its accessors; it is a distinct type
         * from OneToOneAnchorInfo.ResultDataBean.LabelBean, whose name is a public field.
         */
        public static class LabelBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Six String fields forming a subset of OneToOneAnchorInfo.ResultHzBean: it has no MedalCount,
     * MedalCountTxt, Dmtime, UpTime, isLight, Exptime or visOrGone, so code moving data between
     * the two types can carry over only these six.
     */
    public static class ResultHzBean {

        private String MedalID;
        private String MedalName;
        private String MedalDesc;
        private String LightUpDay;
        private String LightUpValue;
        private String GiftCount;

        public String getMedalID() {
            return MedalID;
        }

        public void setMedalID(String MedalID) {
            this.MedalID = MedalID;
        }

        public String getMedalName() {
            return MedalName;
        }

        public void setMedalName(String MedalName) {
            this.MedalName = MedalName;
        }

        public String getMedalDesc() {
            return MedalDesc;
        }

        public void setMedalDesc(String MedalDesc) {
            this.MedalDesc = MedalDesc;
        }

        public String getLightUpDay() {
            return LightUpDay;
        }

        public void setLightUpDay(String LightUpDay) {
            this.LightUpDay = LightUpDay;
        }

        public String getLightUpValue() {
            return LightUpValue;
        }

        public void setLightUpValue(String LightUpValue) {
            this.LightUpValue = LightUpValue;
        }

        public String getGiftCount() {
            return GiftCount;
        }

        public void setGiftCount(String GiftCount) {
            this.GiftCount = GiftCount;
        }
    }
}
