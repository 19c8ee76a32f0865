/*
 * Plain data holder for one message with no logic of its own. It groups a Msg code, a roomid, a
 * GiveGift string, a screen value, the sUserID, sNickName, sRichLevel and sVip fields, a
 * dNickName, and giftCount with giftName. Each getter and setter reads or writes one field
 * unchanged, so unset strings stay null and unset ints stay 0.
 */
package com.ixnoria.up.now.live.bean;

public class RoomMsg14Bean {

    private int Msg;
    private String roomid;
    /**
     * Kept as text, separate from giftName and giftCount; nothing in this class relates the three.
     */
    private String GiveGift;
    private int screen;
    private int sUserID;
    private String sNickName;
    private int sRichLevel;
    private int sVip;
    private String dNickName;
    private int giftCount;
    private String giftName;


    public int getMsg() {
        return Msg;
    }

    public void setMsg(int Msg) {
        this.Msg = Msg;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getGiveGift() {
        return GiveGift;
    }

    public void setGiveGift(String GiveGift) {
        this.GiveGift = GiveGift;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    /**
     * The accessor names capitalise the s and d prefixes, as in getSUserID, setSNickName and
     * getDNickName, so callers must use those exact spellings.
     */
    public int getSUserID() {
        return sUserID;
    }

    public void setSUserID(int sUserID) {
        this.sUserID = sUserID;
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

    public int getSVip() {
        return sVip;
    }

    public void setSVip(int sVip) {
        this.sVip = sVip;
    }

    public String getDNickName() {
        return dNickName;
    }

    public void setDNickName(String dNickName) {
        this.dNickName = dNickName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

}
