/*
 * Models a paged follow-list reply with the same shape as the fans list: a result code, a PageInfo
 * list of total, current and page counts, and a ResultData list of followed users. Each entry
 * holds profile, level, live-room, online and income values as strings. LiveClass defaults to
 * UserLoginBean.ANCHOR_TYPE_1_V_N, and LiveMode and LiveStream describe 1v1 anchors. Static nested
 * types let each part be built on its own.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class UserFollowListBean {

    /**
     * ResultCode : 0
     * PageInfo : [{"totalcount":"1","pagecurrent":"1","pagecount":"1"}]
     */

    private String ResultCode;
    /**
     * The sample shows one paging object wrapped in a list, so read index 0 after a null and empty
     * check.
     */
    private List<PageInfoBean> PageInfo;
    /**
     * Null until setResultData is called, so callers must check it before looping.
     */
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public List<PageInfoBean> getPageInfo() {
        return PageInfo;
    }

    public void setPageInfo(List<PageInfoBean> PageInfo) {
        this.PageInfo = PageInfo;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * The three counters are strings; for example, "1" of "1" pages. Convert them to int before
     * comparing or doing arithmetic, since string comparison misorders multi-digit values.
     */
    public static class PageInfoBean {
        /**
         * totalcount : 1
         * pagecurrent : 1
         * pagecount : 1
         */

        private String totalcount;
        private String pagecurrent;
        private String pagecount;

        public String getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }

        public String getPagecurrent() {
            return pagecurrent;
        }

        public void setPagecurrent(String pagecurrent) {
            this.pagecurrent = pagecurrent;
        }

        public String getPagecount() {
            return pagecount;
        }

        public void setPagecount(String pagecount) {
            this.pagecount = pagecount;
        }
    }

    /**
     * One followed-user entry. Only LiveClass has an initial value; every other field is null
     * until set.
     */
    public static class ResultDataBean {

        private String id;
        private String nickname;
        private String gender;
        private String location;
        private String anchor_level;
        private String richlevel;
        private String room_id;
        private String chat_server;
        private String signature;
        private String avatar;
        private String isfollow;
        private String onlinenum;
        private String pullurl;
        private String self;
        private String vip_level;
        private String IncomeGold;   // 主播收益金币
        private String isopen; //是否在线 0不在 1在线
        private String is_open;

        // 主播类型 1H5 2PC 3 1v1
        private String LiveClass = UserLoginBean.ANCHOR_TYPE_1_V_N;
        //当为1v1 主播时, 主播设备类型 1:手机主播 0:PC主播
        private String LiveMode;
        //直播视频流id
        private String LiveStream;

        /**
         * Returns null when no stream id has been set.
         */
        public String getLiveStream() {
            return LiveStream;
        }

        public void setLiveStream(String liveStream) {
            LiveStream = liveStream;
        }

        /**
         * Gives "1" (ANCHOR_TYPE_1_V_N) unless a setter replaced the initializer value. "3"
         * matches ANCHOR_TYPE_1_V_1.
         */
        public String getLiveClass() {
            return LiveClass;
        }

        /**
         * A null argument removes the default, so later reads return null.
         */
        public void setLiveClass(String liveClass) {
            LiveClass = liveClass;
        }

        public String getIsopen() {
            return is_open;
        }

        public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

        /**
         * Read this against UserLoginBean.LIVE_MODE_PHONE ("1") and LIVE_MODE_PC ("0"), and only
         * when LiveClass equals "3", as the field note says.
         */
        public String getLiveMode() {
            return LiveMode;
        }

        public void setLiveMode(String liveMode) {
            LiveMode = liveMode;
        }


        /**
         * Income is a string; parse it with a null check, because Integer.parseInt(null) throws.
         */
        public String getIncomeGold() {
            return IncomeGold;
        }

        public void setIncomeGold(String incomeGold) {
            IncomeGold = incomeGold;
        }

        public String getAnchor_level() {
            return anchor_level;
        }

        public void setAnchor_level(String anchor_level) {
            this.anchor_level = anchor_level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getChat_server() {
            return chat_server;
        }

        public void setChat_server(String chat_server) {
            this.chat_server = chat_server;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * onlinenum is text, so an absent value is null rather than 0; handle that case before
         * parsing.
         */
        public String getOnlinenum() {
            return onlinenum;
        }

        public void setOnlinenum(String onlinenum) {
            this.onlinenum = onlinenum;
        }

        public String getPullurl() {
            return pullurl;
        }

        public void setPullurl(String pullurl) {
            this.pullurl = pullurl;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSelf() {
            return self;
        }

        public void setSelf(String self) {
            this.self = self;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * The levels here are strings too. Guard against null and blank values before converting
         * them with Integer.parseInt.
         */
        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }
    }
}
