/*
 * Describes one user as a set of String fields plus a few checks that turn coded String values
 * into booleans. isNormalUser, is1V1Anchor and is1VNAnchor compare user_type with fixed codes, and
 * isOnline uses the two anchor checks to choose which status field to read. Each check calls
 * equals on a constant, so a null field gives false rather than an exception. Apart from
 * setIs_open, which also fills isopen, each setter writes only its own field.
 */
package com.ixnoria.up.now.live.okhttpbean.response;

public class OtherResp {

    /**
     * Codes are compared as exact Strings, so a value such as " 1" or "01" does not match "1"; the
     * same text "1" means different things for user_type, isfollow, online_status and is_open
     * because each check reads its own field.
     */
    private static final String STATUS_FOLLOWED = "1";
    private static final String USER_TYPE_NORMAL  = "1";
    private static final String USER_TYPE_1V1 = "3";
    private static final String USER_TYPE_1VN = "2";

    private static final String ONLINE_STATUS_1V1_FREE = "1";
    private static final String ONLINE_STATUS_1V1_BUSY = "2";
    private static final String ONLINE_STATUS_1V1_CLOSE = "3";

    private static final String ONLINE_STATUS_1VN_OPEN = "1";
    private static final String ONLINE_STATUS_1VN_CLOSE = "0";

    private String id;
    private String nickname;
    private String gender;
    private String rich_level;
    private String anchor_level;
    private String vip_level;
    private String location;
    private String isfollow;
    private String follow_total;
    private String fans_total;
    private String is_anchor;
    private String is_black;
    private String gold_consume_total;
    private String is_open;
    private String avatar_middle;
    private String avatar_small;
    private String user_type;
    private String age;
    private String manifesto;
    private String love_wear;
    private String love_chat;
    private String online_time;
    private String online_status;
    private String connection_ratio;
    private String last_call_time;
    private String isopen;
    private String LiveClass;
    private String LiveMode;
    /**
     * LiveStream is the only field with a starting value, so getLiveStream returns an empty string
     * rather than null until a setter changes it; passing null to setLiveStream still stores null.
     */
    private String LiveStream = "";
    private String cdn_code;
    private String chat_server;
    private String pullurl;
    private String avatar;
    /**
     * room_id and roomid are separate fields with separate accessors, and nothing copies one into
     * the other, so a caller must read whichever one was actually set.
     */
    private String room_id;
    private String roomid;


    public boolean isNormalUser() {
        return USER_TYPE_NORMAL.equals(user_type);
    }

    public boolean is1V1Anchor() {
        return USER_TYPE_1V1.equals(user_type);
    }

    public boolean is1VNAnchor() {
        return USER_TYPE_1VN.equals(user_type);
    }

    /**
     * Picks the status field by user type: a 1V1 anchor (user_type "3") is online only when
     * online_status is "1", a 1VN anchor (user_type "2") only when is_open is "1", and any other
     * type, including null, is reported offline. For example, user_type "3" with online_status "2"
     * gives false, and user_type "2" with is_open "1" gives true whatever online_status holds.
     */
    public boolean isOnline() {
        if (is1V1Anchor()) {
            return ONLINE_STATUS_1V1_FREE.equals(online_status);
        }
        // This branch reads is_open, not isopen, so a value stored only through setIsopen does not
        // affect the result, while setIs_open fills both fields.
        if (is1VNAnchor()) {
            return ONLINE_STATUS_1VN_OPEN.equals(is_open);
        }
        return false;
    }




    /**
     * True only when isfollow is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean isFollow() {
        return STATUS_FOLLOWED.equals(isfollow);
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

    /**
     * The getter and setter names differ here (getRichLevel, setRich_level), as for most fields
     * below, so tools that pair accessors by JavaBeans property name see them as two different
     * properties.
     */
    public String getRichLevel() {
        return rich_level;
    }

    public void setRich_level(String rich_level) {
        this.rich_level = rich_level;
    }

    public String getAnchorLevel() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    public String getVipLevel() {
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

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getFollowTotal() {
        return follow_total;
    }

    public void setFollow_total(String follow_total) {
        this.follow_total = follow_total;
    }

    public String getFansTotal() {
        return fans_total;
    }

    public void setFans_total(String fans_total) {
        this.fans_total = fans_total;
    }

    public String getIsAnchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    public String getIsBlack() {
        return is_black;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getGoldConsumeTotal() {
        return gold_consume_total;
    }

    public void setGold_consume_total(String gold_consume_total) {
        this.gold_consume_total = gold_consume_total;
    }

    public String getIsOpen() {
        return is_open;
    }

    /**
     * Writes the value into both is_open and isopen so that getIsOpen and getIsopen agree after
     * this call; setIsopen, by contrast, leaves is_open untouched.
     */
    public void setIs_open(String is_open) {
        this.is_open = is_open;
        this.isopen = is_open;
    }

    public String getAvatarMiddle() {
        return avatar_middle;
    }

    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public String getAvatarSmall() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getUserType() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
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

    public String getLoveWear() {
        return love_wear;
    }

    public void setLove_wear(String love_wear) {
        this.love_wear = love_wear;
    }

    public String getLoveChat() {
        return love_chat;
    }

    public void setLove_chat(String love_chat) {
        this.love_chat = love_chat;
    }

    public String getOnlineTime() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getConnectionRatio() {
        return connection_ratio;
    }

    public void setConnection_ratio(String connection_ratio) {
        this.connection_ratio = connection_ratio;
    }

    public String getLastCallTime() {
        return last_call_time;
    }

    public void setLast_call_time(String last_call_time) {
        this.last_call_time = last_call_time;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getLiveclass() {
        return LiveClass;
    }

    public void setLiveclass(String liveclass) {
        LiveClass = liveclass;
    }

    public String getLiveMode() {
        return LiveMode;
    }

    public void setLiveMode(String liveMode) {
        LiveMode = liveMode;
    }

    public String getCdn_code() {
        return cdn_code;
    }

    public void setCdn_code(String cdn_code) {
        this.cdn_code = cdn_code;
    }

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }

    public String getPullurl() {
        return pullurl;
    }

    public void setPullurl(String pullurl) {
        this.pullurl = pullurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getLiveStream() {
        return LiveStream;
    }

    public void setLiveStream(String liveStream) {
        LiveStream = liveStream;
    }
}
