/*
 * Holds a red-packet combo notice: receiver id, nicknames, packet name, room id, combo multiplier
 * and count, amounts and a screen value. Each field has one unchecked getter and setter. multiple,
 * multiplemoney and AfterRedPack are doubles that default to 0.0, while multiplenum stays text and
 * is never parsed here.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg15
{
    /**
     * 123456（）（/换成|）1(房间号)（|换成/）红包连击倍数（/换成|）收礼人id(（|换成/）红包名称（/换成|）连击倍数（/换成|）点击到第几个（/换成|）屏幕长和宽
     */
    int userid;
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly without going through the accessors.
     */
    String dNickName;
    String sNickName;
    String giftName;
    double multiple;//连击倍数
    String multiplenum;//连击数
    double multiplemoney;
    int giftCount;
    /**
     * The capital A means the lowercase parameter of setAfterRedPack does not shadow this field,
     * so it is assigned without this.
     */
    double AfterRedPack;
    /**
     * A String here, while IMMsg101 keeps roomid as an int.
     */
    String roomid;
    int screen;//屏幕长和宽

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getdNickName() {
        return dNickName;
    }

    public void setdNickName(String dNickName) {
        this.dNickName = dNickName;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }

    public String getMultiplenum() {
        return multiplenum;
    }

    public void setMultiplenum(String multiplenum) {
        this.multiplenum = multiplenum;
    }

    public double getMultiplemoney() {
        return multiplemoney;
    }

    public void setMultiplemoney(double multiplemoney) {
        this.multiplemoney = multiplemoney;
    }

    public double getAfterRedPack() {
        return AfterRedPack;
    }

    public void setAfterRedPack(double afterRedPack) {
        AfterRedPack = afterRedPack;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
