/*
 * Carries one room chat message as a mutable bean: the sender's profile sits in the s-prefixed
 * fields, the receiver's in the d-prefixed ones, and the room, mute state, content and time sit
 * beside them. Each private field has exactly one getter and one setter that pass the value
 * straight through, with no checks or conversion. Fields never set keep Java defaults: 0 for the
 * int codes, false for the boolean flags and null for the strings. No accessor depends on another,
 * so setters may be called in any order.
 */
package com.ixnoria.up.now.live.bean;

//2是对所有人 1是对管理员 主要有个 bAdmin   普通用户发消息对所有人广播   管理员发的话  只有没有禁止权限的师傅管理员能收到（   bAdmin = false  没有禁言的管理员
public class IMMsg1 {
    /**
     * Message flag number. As a plain int it reads 0 until setMsg is called, so a reader cannot
     * tell an unset flag from a real 0.
     */
    private int Msg;

    /**
     * Boolean flags here use is-prefixed getters (isBAdmin, isDisAnchor, isSisAnchor), while the
     * int and String fields use get-prefixed ones.
     */
    private boolean bAdmin;//bAdmin：是否为管理员。true：是管理员。 false：不是管理员

    /**
     * Because the default is 0, a message built without calling setChatType reads as not room-wide
     * muted; any nonzero value, negatives included, reads as muted.
     */
    private int chatType;//chatType：是否全员禁言。0：不是全员禁言。其他值都是全员禁言；

    private String content;//content：表示消息内容

    private int dActorLevel;// dActorLevel: 接收聊天对象:表示主播级别

    /**
     * The sender's sIsGuard uses the same 0 to 3 code table, so both sides can share one lookup.
     */
    private int dIsGuard; //dIsGuard: 接收聊天对象:是否有守护就是护驾：0无护驾， 1 没有金卫士 2 有金卫士，3 银卫士，

    private int dIsNanActive;//dIsNanActive: 接收聊天对象:是否是男神,0 不是 ，1：是

    private int dIsNanShen;//dIsNanShen: 接收聊天对象:是否是男神预备役 0  不是预备役 ，1 是预备役

    private int dIsNvActive;//dIsNvActive: 接收聊天对象:是否是女神0 不是 ，1：是

    private int dIsNvShen;//dIsNvShen: 接收聊天对象:是否是女神预备役 ，0  不是预备役 ，1 是预备役

    private String dNickName;//dNickName： 表示接收者昵称

    private int dRichLevel;// dRichLevel： 接收聊天对象: 表示富豪等级

    /**
     * Stored as an int here, while IMMsg2 keeps dUserID and sUserID as Strings, so ids copied
     * between the two classes need converting.
     */
    private int dUserID;// dUserID：表示接收者用户ID

    private boolean disAnchor;//disAnchor：是否是主播。 true: 是。 false: 不是

    /**
     * dvip and svip share one code table; the default 0 makes a receiver whose VIP level was never
     * set read as non-VIP.
     */
    private int dvip;//dvip：接收聊天对象：0:既不是vip 也不年费vip  , 1, vip, 2 年费vip, 3长期vip, 4钻石vip. 根据情况加

    private int roomgroup;// roomgroup：是哪个房间的消息，值是房间组的值

    private int sActorLevel;//sActorLevel: 发送聊天对象，表示主播级别

    private int sDeviceType;//sDeviceType: 表示设备类型，默认0，0：默认，1：PC，2：Android,3:IOS

    private int sIsGuard;//sIsGuard： 发送聊天对象: 是否有守护就是护驾,0无护驾， 1 没有金卫士 2 有金卫士，3 银卫士，

    private int sIsNanActive;//sIsNanActive: 发送聊天对象:是否是男神0：不是，1：是

    private int sIsNanShen;//sIsNanShen: 发送聊天对象:是否是男神预备役 0：不是预备役，1 是预备役，

    private int sIsNvActive;//sIsNvActive: 发送聊天对象:是否是女神0：不是，1：是

    private int sIsNvShen;//sIsNvShen: 发送聊天对象:是否是女神预备役0：不是预备役，1 是预备役

    private int sRichLevel;//sRichLevel: 发送聊天对象, 表示富豪等级

    private String sNickName;//sNickName：表示发送者昵称

    private int sUserID;//sUserID：表示发送者用户ID

    /**
     * Values fall into bands, e.g. 15 lies in 11 to 20 (group manager) and 35 in 30 to 44
     * (anchor); numbers between bands, such as 25, have no listed meaning and are stored as given.
     */
    private int sUserLevel;// sUserLevel：表示发送者在直播间的神秘领域等级：1~10：普通用户等级  11~20：群管  21：群主  30~44主播统一  45：屏蔽者  60现场经纪人

    private String sUserNum;//sUserNum：表示发送者用户编号，主要显示给观众看的

    private boolean sisAnchor;//sisAnchor：true:是 false:不是主播

    private int svip;//svip:发送聊天对象：0:既不是vip 也不年费vip  , 1, vip, 2 年费vip, 3长期vip, 4钻石vip. 根据情况加

    /**
     * Kept as text, so nothing here checks the timestamp format; comparing two such strings orders
     * them by time only while both keep that fixed-width layout.
     */
    private String time;//time：消息时间戳。格式：yyyy-MM-dd HH:mm:ss

    // 来源勋章S
    private String ScourceMedalS;
    public String getScourceMedalS() {
        return ScourceMedalS;
    }
    /**
     * The field name begins with a capital S, so the lowercase parameter does not shadow it and
     * the assignment needs no this.
     */
    public void setScourceMedalS(String scourceMedalS) {
        ScourceMedalS = scourceMedalS;
    }
    // 1 iOS平台；2 android平台
    private int thirdparty;
    public int getThirdparty() {
        return thirdparty;
    }
    /**
     * Kept apart from sDeviceType: by the comments here, iOS is 1 in thirdparty but 3 in
     * sDeviceType, while Android is 2 in both, so the two codes must not be mixed.
     */
    public void setThirdparty(int thirdparty) {
        this.thirdparty = thirdparty;
    }
    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public boolean isBAdmin() {
        return bAdmin;
    }

    public void setBAdmin(boolean bAdmin) {
        this.bAdmin = bAdmin;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Under java.beans naming, a getter whose first two letters after get are capitals keeps them,
     * so getDActorLevel yields the property DActorLevel, not the field name dActorLevel;
     * getSUserID behaves the same, while getDvip and isDisAnchor map back to dvip and disAnchor.
     */
    public int getDActorLevel() {
        return dActorLevel;
    }

    public void setDActorLevel(int dActorLevel) {
        this.dActorLevel = dActorLevel;
    }

    public int getDIsGuard() {
        return dIsGuard;
    }

    public void setDIsGuard(int dIsGuard) {
        this.dIsGuard = dIsGuard;
    }

    public int getDIsNanActive() {
        return dIsNanActive;
    }

    public void setDIsNanActive(int dIsNanActive) {
        this.dIsNanActive = dIsNanActive;
    }

    public int getDIsNanShen() {
        return dIsNanShen;
    }

    public void setDIsNanShen(int dIsNanShen) {
        this.dIsNanShen = dIsNanShen;
    }

    public int getDIsNvActive() {
        return dIsNvActive;
    }

    public void setDIsNvActive(int dIsNvActive) {
        this.dIsNvActive = dIsNvActive;
    }

    public int getDIsNvShen() {
        return dIsNvShen;
    }

    public void setDIsNvShen(int dIsNvShen) {
        this.dIsNvShen = dIsNvShen;
    }

    public String getDNickName() {
        return dNickName;
    }

    public void setDNickName(String dNickName) {
        this.dNickName = dNickName;
    }

    public int getDRichLevel() {
        return dRichLevel;
    }

    public void setDRichLevel(int dRichLevel) {
        this.dRichLevel = dRichLevel;
    }

    public int getDUserID() {
        return dUserID;
    }

    public void setDUserID(int dUserID) {
        this.dUserID = dUserID;
    }

    public boolean isDisAnchor() {
        return disAnchor;
    }

    public void setDisAnchor(boolean disAnchor) {
        this.disAnchor = disAnchor;
    }

    public int getDvip() {
        return dvip;
    }

    public void setDvip(int dvip) {
        this.dvip = dvip;
    }

    public int getRoomgroup() {
        return roomgroup;
    }

    public void setRoomgroup(int roomgroup) {
        this.roomgroup = roomgroup;
    }

    public int getSActorLevel() {
        return sActorLevel;
    }

    public void setSActorLevel(int sActorLevel) {
        this.sActorLevel = sActorLevel;
    }

    public int getSDeviceType() {
        return sDeviceType;
    }

    public void setSDeviceType(int sDeviceType) {
        this.sDeviceType = sDeviceType;
    }

    public int getSIsGuard() {
        return sIsGuard;
    }

    public void setSIsGuard(int sIsGuard) {
        this.sIsGuard = sIsGuard;
    }

    public int getSIsNanActive() {
        return sIsNanActive;
    }

    public void setSIsNanActive(int sIsNanActive) {
        this.sIsNanActive = sIsNanActive;
    }

    public int getSIsNanShen() {
        return sIsNanShen;
    }

    public void setSIsNanShen(int sIsNanShen) {
        this.sIsNanShen = sIsNanShen;
    }

    public int getSIsNvActive() {
        return sIsNvActive;
    }

    public void setSIsNvActive(int sIsNvActive) {
        this.sIsNvActive = sIsNvActive;
    }

    public int getSIsNvShen() {
        return sIsNvShen;
    }

    public void setSIsNvShen(int sIsNvShen) {
        this.sIsNvShen = sIsNvShen;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getSRichLevel() {
        return sRichLevel;
    }

    public void setSRichLevel(int sRichLevel) {
        this.sRichLevel = sRichLevel;
    }

    public int getSUserID() {
        return sUserID;
    }

    public void setSUserID(int sUserID) {
        this.sUserID = sUserID;
    }

    public int getSUserLevel() {
        return sUserLevel;
    }

    public void setSUserLevel(int sUserLevel) {
        this.sUserLevel = sUserLevel;
    }

    public String getSUserNum() {
        return sUserNum;
    }

    public void setSUserNum(String sUserNum) {
        this.sUserNum = sUserNum;
    }

    public boolean isSisAnchor() {
        return sisAnchor;
    }

    public void setSisAnchor(boolean sisAnchor) {
        this.sisAnchor = sisAnchor;
    }

    public int getSvip() {
        return svip;
    }

    public void setSvip(int svip) {
        this.svip = svip;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
