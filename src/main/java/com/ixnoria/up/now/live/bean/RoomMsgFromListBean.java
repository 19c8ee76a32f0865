/*
 * Holds the details of one live room and its host, and lets an instance travel between Android
 * components as a Parcelable. Each field is a String with a getter and setter, and only followed()
 * derives a value. writeToParcel flattens 28 fields in a fixed sequence. The Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two lists must stay
 * aligned.
 */
package com.ixnoria.up.now.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomMsgFromListBean implements Parcelable {

    /**
     * Starts as "0" only for beans made with the no-arg constructor. The Parcel constructor
     * replaces it with whatever was written, which is null if null had been set before writing.
     */
    private String richlevel = "0";
    /**
     * Same rule as richlevel: "0" from the initializer, or the parceled value, null included,
     * after unparceling.
     */
    private String vip_level = "0";

    /**
     * Starts as an empty string rather than null, so getLiveStream() on a freshly built bean does
     * not return null until a setter stores null.
     */
    private String LiveStream = "";
    public String getLiveStream() {
        return LiveStream;
    }

    public void setLiveStream(String liveStream) {
        LiveStream = liveStream;
    }
    private String cdn_code;

    public String getCdn_code() {
        return cdn_code;
    }

    public void setCdn_code(String cdn_code) {
        this.cdn_code = cdn_code;
    }

    public String getLiveMode() {
        return LiveMode;
    }

    public void setLiveMode(String liveMode) {
        LiveMode = liveMode;
    }

    private String LiveMode;
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPushurl() {
        return pushurl;
    }

    public void setPushurl(String pushurl) {
        this.pushurl = pushurl;
    }

    private String port;
    private String pushurl;

    public String getStream_code() {
        return stream_code;
    }

    public void setStream_code(String stream_code) {
        this.stream_code = stream_code;
    }

    private String stream_code;
    /**
     * VIP
     */
    private String vip;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    private String gender;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    private String room_id;

    public String getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(String anchor_level) {
        this.anchor_level = anchor_level;
    }

    private String anchor_level;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * avatar
     */
    private String avatar;

    /**
     * Chat_server
     */
    private String chat_server;

    public String getChat_server() {
        return chat_server;
    }

    public void setChat_server(String chat_server) {
        this.chat_server = chat_server;
    }


    /**
     * fans
     */
    private String fans;

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    /**
     * Gameclass
     */
    private String gameclass;

    public String getGameclass() {
        return gameclass;
    }

    public void setGameclass(String gameclass) {
        this.gameclass = gameclass;
    }

    /**
     * Id
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsfollow() {
        return isfollow;
    }

    /**
     * Compares with the constant first, so a null isfollow yields false instead of throwing. Only
     * the exact text "1" counts; "0", "" or " 1" all give false.
     */
    public boolean followed() {
        return "1".equals(isfollow);
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Isfollow
     */
    private String isfollow;

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * Isopen
     */
    private String isopen;

    public String getLiveclass() {
        return Liveclass;
    }

    public void setLiveclass(String liveclass) {
        Liveclass = liveclass;
    }

    /**
     * Liveclass
     */
    private String Liveclass;

    /**
     * location
     */
    private String location;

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
     * nickname
     */
    private String nickname;


    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    /**
     * Onlinenum
     */
    private String onlinenum;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * Open_id
     */
    private String open_id;

    private String pullurl;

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


    /**
     * room_name
     */
    private String room_name;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    /**
     * roomid
     */
    private String roomid;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    /**
     * Score
     */
    private String score;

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

    /**
     * Android finds this static field by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<RoomMsgFromListBean> CREATOR = new Creator<RoomMsgFromListBean>() {
        @Override
        public RoomMsgFromListBean createFromParcel(Parcel in) {
            return new RoomMsgFromListBean(in);
        }

        @Override
        public RoomMsgFromListBean[] newArray(int size) {
            return new RoomMsgFromListBean[size];
        }
    };

    /**
     * Leaves every field at its initializer: richlevel and vip_level hold "0", LiveStream is empty
     * and the rest are null.
     */
    public RoomMsgFromListBean() {
    }

    /**
     * Must read strings in exactly the order writeToParcel wrote them, because Parcel values carry
     * no names. Swapping the first two reads, for example, would silently put the gameclass value
     * into chat_server. Adding a field means adding one read here and one write at the same
     * position in writeToParcel.
     */
    protected RoomMsgFromListBean(Parcel in) {
        chat_server = in.readString();
        gameclass = in.readString();
        isopen = in.readString();
        Liveclass = in.readString();
        location = in.readString();
        onlinenum = in.readString();
        open_id = in.readString();
        pullurl = in.readString();
        richlevel = in.readString();
        room_name = in.readString();
        vip_level = in.readString();
        room_id = in.readString();
        gender = in.readString();
        anchor_level = in.readString();
        avatar = in.readString();
        fans = in.readString();
        id = in.readString();
        ip = in.readString();
        isfollow = in.readString();
        nickname = in.readString();
        port = in.readString();
        pushurl = in.readString();
        roomid = in.readString();
        score = in.readString();
        stream_code = in.readString();
        vip = in.readString();
        LiveMode = in.readString();
        // cdn_code is the last value in both sequences, so a field appended after it must also be
        // written after the cdn_code write.
        cdn_code = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors, so no
        // special-content flag applies.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the contract the Parcel constructor depends on. flags is not
        // consulted because no written value varies with it.
        dest.writeString(chat_server);
        dest.writeString(gameclass);
        dest.writeString(isopen);
        dest.writeString(Liveclass);
        dest.writeString(location);
        dest.writeString(onlinenum);
        dest.writeString(open_id);
        dest.writeString(pullurl);
        dest.writeString(richlevel);
        dest.writeString(room_name);
        dest.writeString(vip_level);
        dest.writeString(room_id);
        dest.writeString(gender);
        dest.writeString(anchor_level);
        dest.writeString(avatar);
        dest.writeString(fans);
        dest.writeString(id);
        dest.writeString(ip);
        dest.writeString(isfollow);
        dest.writeString(nickname);
        dest.writeString(port);
        dest.writeString(pushurl);
        dest.writeString(roomid);
        dest.writeString(score);
        dest.writeString(stream_code);
        dest.writeString(vip);
        dest.writeString(LiveMode);
        dest.writeString(cdn_code);
    }
}
