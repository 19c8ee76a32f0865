/*
 * Mutable holder for a message that ties a user, given by UserID, nick, vip and richLevel, to two
 * gold figures, aftergold and Anchor_IncomeGold, together with a result code and a time string.
 * Every field sits behind a plain getter and setter, and no value is derived.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg620 {

    private int Msg;
    /**
     * result starts at -1 rather than the default 0 of Java, so an object whose result was never
     * set reads -1 and can be told apart from one explicitly set to 0.
     */
    private int result=-1;
    private long Anchor_IncomeGold;
    private long aftergold;
    private long UserID;
    private int vip;
    private int richLevel;
    private String nick;
    /**
     * time is stored as a String, and this class never parses it.
     */
    private String time;

    public long getAnchor_IncomeGold() {
        return Anchor_IncomeGold;
    }

    public void setAnchor_IncomeGold(long anchor_IncomeGold) {
        Anchor_IncomeGold = anchor_IncomeGold;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getAftergold() {
        return aftergold;
    }

    public void setAftergold(long aftergold) {
        this.aftergold = aftergold;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
