/*
 * Models a paged room-list response, with the result code and message inherited from
 * RoomListBaseBean. It adds paging counts in PageInfoBean, an IsChange value, a ResultData list
 * with one ResultDataBean per listed room or anchor, and a DMConfig list of DMConfigBean entries.
 * Every nested type holds plain data, and most getters return their field unchanged. A few
 * ResultDataBean helpers turn raw string codes into a boolean or into short state words such as
 * "open", "close", "busy" or "top1". The field names follow the response keys documented in the
 * Javadoc blocks, including their mixed capitalisation.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class RoomFocusLIstBean extends RoomListBaseBean {

    /**
     * PageInfo : {"pagecount":"number","pagecurrent":"string","totalcount":"number"}
     * ResultData : [{"avatar":"头像地址","nickname":"昵称","id":"数据库里的个人ID，用于排序(数据库主键)","LiveMode":"数据库里的个人ID(用于关注主播)","SignAnchor":"签约状态","cdn_code":"cndID ","isopen":"直播状态 1在线   否为离线","liveclass":"直播类型 1平台   2游戏","gender":" 性别","pullurl":"直播地址","chat_server":"聊天服务器","isfollow":"是否已经关注此主播 1 已关注","room_name":"房间名称","game_icon":"游戏icon","richlevel":"财富等级ID","anchor_level":"主播等级ID","location":"所在地","CoumarinSign":"是否佣金签约","video_url":"视频地址","age":"年龄","manifesto":"主播宣言","online_status_description":"在线状态描述","online_status":"在线状态 1 空闲 2 忙碌 3 离线"}]
     * IsChange : 0
     * DMConfig : [{"type":"发送弹幕消耗的金币数--题目","title":"内容"}]
     */

    private PageInfoBean PageInfo;
    /**
     * Stored as an int and never interpreted in this class; the documented sample value is 0.
     */
    private int IsChange;
    /**
     * The getter hands back this same list reference rather than a copy, so a caller that edits
     * the list changes this bean; the field is null until setResultData runs.
     */
    private List<ResultDataBean> ResultData;
    private List<DMConfigBean> DMConfig;

    public int getIsChange() {
        return IsChange;
    }

    public void setIsChange(int IsChange) {
        this.IsChange = IsChange;
    }

    /**
     * Reads and writes the protected ResultCode field declared in RoomListBaseBean, so it returns
     * the same value the base getter would.
     */
    @Override
    public String getResultCode() {
        return ResultCode;
    }

    @Override
    public void setResultCode(String resultCode) {
        ResultCode = resultCode;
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

    public List<DMConfigBean> getDMConfig() {
        return DMConfig;
    }

    public void setDMConfig(List<DMConfigBean> DMConfig) {
        this.DMConfig = DMConfig;
    }

    /**
     * The paging block: pagecurrent is kept as a String while pagecount and totalcount are ints,
     * matching the documented types, so a caller must parse pagecurrent before comparing it with
     * pagecount.
     */
    public static class PageInfoBean {
        /**
         * pagecount : number
         * pagecurrent : string
         * totalcount : number
         */

        private String pagecurrent;
        private int pagecount;
        private int totalcount;

        public String getPagecurrent() {
            return pagecurrent;
        }

        public void setPagecurrent(String pagecurrent) {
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
     * One list entry. Per the field notes, id is the database primary key used for sorting,
     * LiveMode is the personal ID used to follow the anchor, isopen "1" means live and anything
     * else offline, liveclass 1 is platform and 2 is game, isfollow "1" means already followed,
     * and online_status 1/2/3 means idle/busy/offline.
     */
    public static class ResultDataBean {
        /**
         * avatar : 头像地址
         * nickname : 昵称
         * id : 数据库里的个人ID，用于排序(数据库主键)
         * LiveMode : 数据库里的个人ID(用于关注主播)
         * SignAnchor : 签约状态
         * cdn_code : cndID
         * isopen : 直播状态 1在线   否为离线
         * liveclass : 直播类型 1平台   2游戏
         * gender :  性别
         * pullurl : 直播地址
         * chat_server : 聊天服务器
         * isfollow : 是否已经关注此主播 1 已关注
         * room_name : 房间名称
         * game_icon : 游戏icon
         * richlevel : 财富等级ID
         * anchor_level : 主播等级ID
         * location : 所在地
         * CoumarinSign : 是否佣金签约
         * video_url : 视频地址
         * age : 年龄
         * manifesto : 主播宣言
         * online_status_description : 在线状态描述
         * online_status : 在线状态 1 空闲 2 忙碌 3 离线
         */

        private String avatar;
        private String nickname;
        private String gender;
        private String video_url;
        /**
         * These four start as "" rather than null, so their getters return an empty string when
         * the response leaves them out; with online_status empty, getOnlineStateWhen1V1 falls
         * through to "".
         */
        private String age = "";
        private String manifesto = "";
        private String online_status_description = "";
        private String online_status = "";
        private String id;
        private String LiveMode;
        private String SignAnchor;
        private String cdn_code;
        private String isopen;
        private String liveclass;
        private String pullurl;
        private String chat_server;
        private String isfollow;
        private String room_name;
        private String game_icon;
        private String richlevel;
        private String anchor_level;
        private String location;
        private String CoumarinSign;
        /**
         * gameclass and the fields below it do not appear in the documented key list, but each has
         * its own getter and setter like the documented ones.
         */
        private String gameclass;
        /**
         * LiveStream defaults to "" and LiveClass to "1". LiveClass is a separate field from
         * liveclass above: getLiveClass/setLiveClass and getLiveclass/setLiveclass each touch only
         * their own field, so setting one leaves the other unchanged.
         */
        private String LiveStream = "";
        private String LiveClass = "1";
        private String roomid;
        private String score;
        private String fans;
        private String onlinenum;
        private String vip_level;
        private String open_id;
        private String gameid;

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getOnline_status_description() {
            return online_status_description;
        }

        public void setOnline_status_description(String online_status_description) {
            this.online_status_description = online_status_description;
        }

        public String getOnline_status() {
            return online_status;
        }

        public void setOnline_status(String online_status) {
            this.online_status = online_status;
        }

        public String getManifesto() {
            return manifesto;
        }

        public void setManifesto(String manifesto) {
            this.manifesto = manifesto;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getLiveStream() {
            return LiveStream;
        }

        public void setLiveStream(String liveStream) {
            LiveStream = liveStream;
        }

        public String getLiveClass() {
            return LiveClass;
        }

        public void setLiveClass(String liveClass) {
            LiveClass = liveClass;
        }

        public String getCoumarinSign() {
            return CoumarinSign;
        }

        /**
         * The CoumarinSign check runs first, so a commission-signed entry is tagged "calling" even
         * at position 0. Only an unsigned entry at position 0 gets "top1". For example,
         * CoumarinSign "1" at position 3 gives "calling", null at position 0 gives "top1", and "0"
         * at position 2 gives "". A null CoumarinSign does not throw, because equals is called on
         * the literal.
         */
        public String getTag(int position) {
            if ("1".equals(CoumarinSign))
                return "calling";
            if (position == 0)
                return "top1";
            return "";
        }

        public void setCoumarinSign(String CoumarinSign) {
            this.CoumarinSign = CoumarinSign;
        }

        public String getSignAnchor() {
            return SignAnchor;
        }

        public void setSignAnchor(String SignAnchor) {
            this.SignAnchor = SignAnchor;
        }

        public String getCdn_code() {
            return cdn_code;
        }

        public void setCdn_code(String cdn_code) {
            this.cdn_code = cdn_code;
        }

        public String getLiveMode() {
            return LiveMode;
        }

        public void setLiveMode(String LiveMode) {
            this.LiveMode = LiveMode;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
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

        public String getAnchor_level() {
            return anchor_level;
        }

        public void setAnchor_level(String anchor_level) {
            this.anchor_level = anchor_level;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getIsopen() {
            return isopen;
        }

        /**
         * True only when isopen is exactly "1"; null, "0" or any other text gives false.
         */
        public boolean isOpen() {
            return "1".equals(isopen) ? true : false;
        }

        /**
         * Same test as isOpen, returned as the word "open" or "close"; a null isopen yields
         * "close".
         */
        public String getLiveState() {
            return "1".equals(isopen) ? "open" : "close";
        }

        /**
         * Maps online_status "1", "2" and "3" to "idol", "busy" and "off". Any other value,
         * including the default "", returns "" and never null.
         */
        public String getOnlineStateWhen1V1() {
            if ("1".equals(online_status)) {
                return "idol";
            } else if ("2".equals(online_status)) {
                return "busy";
            } else if ("3".equals(online_status)) {
                return "off";
            }
            return "";
        }

        public void setIsopen(String isopen) {
            this.isopen = isopen;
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

        public String getLiveclass() {
            return liveclass;
        }

        public void setLiveclass(String liveclass) {
            this.liveclass = liveclass;
        }

        public String getGameclass() {
            return gameclass;
        }

        public void setGameclass(String gameclass) {
            this.gameclass = gameclass;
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

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }
    }

    /**
     * Per the field notes, type holds the heading text giving the gold coins spent to send a
     * bullet comment, and title holds the content; both are plain strings.
     */
    public static class DMConfigBean {
        /**
         * type : 发送弹幕消耗的金币数--题目
         * title : 内容
         */

        private String type;
        private String title;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
