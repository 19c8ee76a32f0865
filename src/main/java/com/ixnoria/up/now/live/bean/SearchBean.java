/*
 * Holds a paged search response: a ResultCode string, a PageInfoBean with page position and
 * totals, and a list of ResultDataBean entries, one per result. The types only store values. The
 * one non-null default is LiveClass, which starts as "1" in any entry whose setter is never
 * called. Getters return stored references directly, so the list handed out by getResultData() is
 * the bean's own list.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class SearchBean {

    private String ResultCode;
    private PageInfoBean PageInfo;
    /**
     * Null when never set, and possibly empty when set. Callers must handle both states
     * separately.
     */
    private List<ResultDataBean> ResultData;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public PageInfoBean getPageInfo() {
        return PageInfo;
    }

    public void setPageInfo(PageInfoBean PageInfo) {
        this.PageInfo = PageInfo;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * All three counters are ints that default to 0 when never set, so an unfilled PageInfoBean
     * reads as zero pages. Nothing here checks that pagecurrent lies within pagecount.
     */
    public static class PageInfoBean {

        private int pagecurrent;
        private int pagecount;
        private int totalcount;

        public int getPagecurrent() {
            return pagecurrent;
        }

        public void setPagecurrent(int pagecurrent) {
            this.pagecurrent = pagecurrent;
        }

        public int getPagecount() {
            return pagecount;
        }

        public void setPagecount(int pagecount) {
            this.pagecount = pagecount;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

    }

    /**
     * Every field is a String, including the levels, score and onlinenum, so numeric use requires
     * parsing and handling null.
     */
    public static class ResultDataBean {

        private String id;
        private String nickname;
        private String gender;
        private String avatar;
        private String vip_level;
        private String rich_level;
        private String anchor_level;
        private String score;
        private String room_id;
        private String location;
        private String signature;
        private String isopen;
        private String gameclass;
        private String onlinenum;
        private String open_id;
        private String pullurl;
        private String chat_server;
        /**
         * Kept as raw text. This class has no helper like RoomMsgFromListBean.followed(), so
         * callers compare the value themselves.
         */
        private String isfollow;

        //直播方式, 1为视频直播 ,2为语音直播
        private String LiveClass = "1";
        private String LiveMode;
        /**
         * Unlike in RoomMsgFromListBean, LiveStream here starts as null, so code moving values
         * between the two beans must not assume it is non-null.
         */
        private String LiveStream;

        public String getLiveStream() {
            return LiveStream;
        }

        public void setLiveStream(String liveStream) {
            LiveStream = liveStream;
        }

        /**
         * Returns "1" until setLiveClass stores another value. Passing null replaces the default
         * with null.
         */
        public String getLiveClass() {
            return LiveClass;
        }

        public void setLiveClass(String liveClass) {
            LiveClass = liveClass;
        }

        public String getLiveMode() {
            return LiveMode;
        }

        public void setLiveMode(String liveMode) {
            LiveMode = liveMode;
        }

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

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getIsopen() {
            return isopen;
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
        }

        public String getGameclass() {
            return gameclass;
        }

        public void setGameclass(String gameclass) {
            this.gameclass = gameclass;
        }

        public String getOnlinenum() {
            return onlinenum;
        }

        public void setOnlinenum(String onlinenum) {
            this.onlinenum = onlinenum;
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public String getPullurl() {
            return pullurl;
        }

        public void setPullurl(String pullurl) {
            this.pullurl = pullurl;
        }

        public String getChat_server() {
            return chat_server;
        }

        public void setChat_server(String chat_server) {
            this.chat_server = chat_server;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }


    }
}
