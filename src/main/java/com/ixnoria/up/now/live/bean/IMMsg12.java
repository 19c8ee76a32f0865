/*
 * Holds a gift notice for display: the gift name, sender and receiver nicknames, multiplier, combo
 * count and a gold figure, each with a plain getter and setter. Most values are Strings, so
 * numbers such as the combo count arrive as text and are never parsed here; only multiple is an
 * int and defaults to 0.
 */
package com.ixnoria.up.now.live.bean;

//1为礼物信息，2表示防伪码通知
public class IMMsg12
{
    String giftName;//赠送的什么礼物
    String sNickName;//表示发送者昵称
    String dNickName;//表示接收者昵称
    String multiplemoney;// buff 倍率
    String multiplenum;//连击数
    /**
     * Text here, but a long in IMMsg2 and IMMsg101, so the value must be converted when copied
     * between them.
     */
    String usergold;
    int multiple;

    public String getMultiplemoney() {
        return multiplemoney;
    }

    public void setMultiplemoney(String multiplemoney) {
        this.multiplemoney = multiplemoney;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getdNickName() {
        return dNickName;
    }

    public void setdNickName(String dNickName) {
        this.dNickName = dNickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getMultiplenum() {
        return multiplenum;
    }

    public void setMultiplenum(String multiplenum) {
        this.multiplenum = multiplenum;
    }

    public String getUsergold() {
        return usergold;
    }

    public void setUsergold(String usergold) {
        this.usergold = usergold;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
