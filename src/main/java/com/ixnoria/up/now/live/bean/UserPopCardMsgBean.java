/*
 * Holds a parsed response made of a result code, a list of ResultDataBean records and a list of
 * ResultHzBean records, exposed through plain getters and setters. success() is the only method
 * with logic: it checks the stored code against the exact text "Success". Both lists are stored
 * and returned by reference, so a caller that edits a returned list edits the bean's own data. The
 * nested types have only accessors and share no state with the outer class or with each other.
 */
package com.ixnoria.up.now.live.bean;

import android.text.TextUtils;

import java.util.List;

public class UserPopCardMsgBean {

    /**
     * Stays null until set, and success() reads it, so a bean whose code was never set reports
     * false.
     */
    private String ResultCode;
    private List<ResultDataBean> ResultData;
    /**
     * Null until setResultHz runs; getResultHz hands back this same reference, so callers must
     * check for null before iterating.
     */
    private List<ResultHzBean>ResultHz;

    public List<ResultHzBean> getResultHz() {
        return ResultHz;
    }

    public void setResultHz(List<ResultHzBean> resultHz) {
        ResultHz = resultHz;
    }

    public String getResultCode() {
        return ResultCode;
    }

    /**
     * TextUtils.equals accepts null and is case-sensitive, so a null code or "success" in lower
     * case both give false, and only "Success" gives true. Neither list is checked here, so a true
     * result can still come with null or empty lists.
     */
    public boolean success() {
        return TextUtils.equals("Success", ResultCode);
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    /**
     * Returns the stored list without copying, possibly null; it is the same object that
     * setResultData received.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Every value here, including counts, levels and flags, is a String, so arithmetic or ordering
     * needs parsing by the caller, who must also handle null or non-numeric text; compared as
     * text, "12" sorts before "9".
     */
    public static class ResultDataBean {

        private String id;
        private String nickname;
        private String gender;
        private String avatar;
        /**
         * richlevel, user_level, anchor_level and vip_level are four independent fields; nothing
         * in this class keeps them consistent with one another.
         */
        private String richlevel;
        private String user_level;
        private String anchor_level;
        private String vip_level;
        private String current_level_consume;
        /**
         * current_level_consume and next_level_consume are both text, so a gap between them, such
         * as "500" and "1200" giving 700, needs both parsed first; adding them with + would join
         * the text instead.
         */
        private String next_level_consume;
        private String location;
        private String isfollow;
        private String follow_total;
        private String fans_total;
        private String is_anchor;
        private String is_black;
        private String gold_income_total;
        private String gold_consume_total;
        private String birthday;
        private String redpack;
        private String isfree;
        private String nick_modify_price;
        /**
         * Both lists are null until set and are returned by reference from their getters.
         */
        private List<String> vipList;
        private List<String> rideList;
        private String signature;

        /**
         * Unlike every other field in this class, this one is public with no getter or setter, so
         * callers read and write it directly.
         */
        public String up_nick_num;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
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

        public String getCurrent_level_consume() {
            return current_level_consume;
        }

        public void setCurrent_level_consume(String current_level_consume) {
            this.current_level_consume = current_level_consume;
        }

        public String getNext_level_consume() {
            return next_level_consume;
        }

        public void setNext_level_consume(String next_level_consume) {
            this.next_level_consume = next_level_consume;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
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

        public String getGold_income_total() {
            return gold_income_total;
        }

        public void setGold_income_total(String gold_income_total) {
            this.gold_income_total = gold_income_total;
        }

        public String getGold_consume_total() {
            return gold_consume_total;
        }

        public void setGold_consume_total(String gold_consume_total) {
            this.gold_consume_total = gold_consume_total;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getRedpack() {
            return redpack;
        }

        public void setRedpack(String redpack) {
            this.redpack = redpack;
        }

        public String getIsfree() {
            return isfree;
        }

        public void setIsfree(String isfree) {
            this.isfree = isfree;
        }

        public String getNick_modify_price() {
            return nick_modify_price;
        }

        public void setNick_modify_price(String nick_modify_price) {
            this.nick_modify_price = nick_modify_price;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public List<String> getVipList() {
            return vipList;
        }

        public void setVipList(List<String> vipList) {
            this.vipList = vipList;
        }

        public List<String> getRideList() {
            return rideList;
        }

        public void setRideList(List<String> rideList) {
            this.rideList = rideList;
        }
    }

    /**
     * Mixes String fields with int and boolean ones; the primitives cannot be null, so an unset
     * Exptime or isLight reads as 0 and cannot be told apart from a real zero.
     */
    public static class ResultHzBean{
        private String MedalID;
        private String MedalName;
        private String MedalCount;
        private String MedalCountTxt;
        private String MedalDesc;
        /**
         * Exptime is an int while Dmtime, UpTime and LightUpDay are Strings, so these time-like
         * values need different handling when compared or shown together.
         */
        private int Exptime;
        private String Dmtime;
        private String LightUpValue;
        private String LightUpDay;
        private String UpTime;
        private String GiftCount;
        /**
         * Starts false and changes only through setVisOrGone; nothing else in this class reads or
         * sets it.
         */
        private boolean visOrGone=false;
        private int    isLight;

        public boolean isVisOrGone() {
            return visOrGone;
        }

        public void setVisOrGone(boolean visOrGone) {
            this.visOrGone = visOrGone;
        }

        public String getDmtime() {
            return Dmtime;
        }

        public void setDmtime(String dmtime) {
            Dmtime = dmtime;
        }

        public int getExptime() {
            return Exptime;
        }

        public void setExptime(int exptime) {
            Exptime = exptime;
        }

        public String getGiftCount() {
            return GiftCount;
        }

        public void setGiftCount(String giftCount) {
            GiftCount = giftCount;
        }

        public String getLightUpDay() {
            return LightUpDay;
        }

        public void setLightUpDay(String lightUpDay) {
            LightUpDay = lightUpDay;
        }

        public String getLightUpValue() {
            return LightUpValue;
        }

        public void setLightUpValue(String lightUpValue) {
            LightUpValue = lightUpValue;
        }

        public String getMedalCount() {
            return MedalCount;
        }

        public void setMedalCount(String medalCount) {
            MedalCount = medalCount;
        }

        public String getMedalCountTxt() {
            return MedalCountTxt;
        }

        public void setMedalCountTxt(String medalCountTxt) {
            MedalCountTxt = medalCountTxt;
        }

        public String getMedalDesc() {
            return MedalDesc;
        }

        public void setMedalDesc(String medalDesc) {
            MedalDesc = medalDesc;
        }

        public String getMedalID() {
            return MedalID;
        }

        public void setMedalID(String medalID) {
            MedalID = medalID;
        }

        public String getMedalName() {
            return MedalName;
        }

        public void setMedalName(String medalName) {
            MedalName = medalName;
        }

        public String getUpTime() {
            return UpTime;
        }

        public void setUpTime(String upTime) {
            UpTime = upTime;
        }

        /**
         * Gives 0 when never set, as the int field defaults to 0; any meaning of other values is
         * left to callers.
         */
        public int getIsLight() {
            return isLight;
        }

        public void setIsLight(int isLight) {
            this.isLight = isLight;
        }
    }
}
