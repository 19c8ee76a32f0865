/*
 * Mutable data holder that sets two actors side by side, each with user and room IDs, a nick, a
 * head, incomeGold and PKWinCount, under a shared type, pktime, subject and punish text. All the
 * accessors are plain getters and setters except isActor1, which works out its answer by comparing
 * zhuboId with actor1UserID. Both setZhuboId and setActor1UserID must have run before isActor1
 * means anything. Room IDs and win counts are int, while user IDs and incomeGold are long.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg33 {

    private int type;
    private int pktime;
    private String pksubject;
    private String pkpunish;

    private long actor1UserID;
    private int actor1RoomID;
    private String actor1Nick;
    private String actor1Head;
    /**
     * The incomeGold totals are long, so they range up to 2^63−1 rather than the 2^31−1 limit of
     * int.
     */
    private long actor1incomeGold;
    private int actor1PKWinCount;

    private long actor2UserID;
    private int actor2RoomID;
    private String actor2Nick;
    private String actor2Head;
    private long actor2incomeGold;
    private int actor2PKWinCount;

    private boolean isActor1;

    /**
     * Both zhuboId and actor1UserID default to 0, so isActor1 returns true on a new object before
     * either one is set.
     */
    private long zhuboId;//主播发起pk的id

    public int getActor1RoomID() {
        return actor1RoomID;
    }

    public void setActor1RoomID(int actor1RoomID) {
        this.actor1RoomID = actor1RoomID;
    }

    public int getActor2RoomID() {
        return actor2RoomID;
    }

    public void setActor2RoomID(int actor2RoomID) {
        this.actor2RoomID = actor2RoomID;
    }

    public int getActor1PKWinCount() {
        return actor1PKWinCount;
    }

    public void setActor1PKWinCount(int actor1PKWinCount) {
        this.actor1PKWinCount = actor1PKWinCount;
    }

    public int getActor2PKWinCount() {
        return actor2PKWinCount;
    }

    public void setActor2PKWinCount(int actor2PKWinCount) {
        this.actor2PKWinCount = actor2PKWinCount;
    }

    public long getZhuboId() {
        return zhuboId;
    }

    public void setZhuboId(long zhuboId) {
        this.zhuboId = zhuboId;
    }

    /**
     * Returns true only when zhuboId equals actor1UserID, and actor2UserID is never consulted, so
     * a zhuboId that matches neither actor also gives false. For example, zhuboId 1001 with
     * actor1UserID 1001 gives true, and with actor1UserID 2002 it gives false.
     */
    public boolean isActor1(){
        return zhuboId==this.actor1UserID;
    }

    /**
     * Msg is declared in among the methods, but it is an ordinary instance field, and with no
     * initializer its position has no effect.
     */
    private int Msg;

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public String getActor1Head() {
        return actor1Head;
    }

    public void setActor1Head(String actor1Head) {
        this.actor1Head = actor1Head;
    }

    public String getActor1Nick() {
        return actor1Nick;
    }

    public void setActor1Nick(String actor1Nick) {
        this.actor1Nick = actor1Nick;
    }

    public long getActor1UserID() {
        return actor1UserID;
    }

    public void setActor1UserID(long actor1UserID) {
        this.actor1UserID = actor1UserID;
    }

    public long getActor1incomeGold() {
        return actor1incomeGold;
    }

    public void setActor1incomeGold(long actor1incomeGold) {
        this.actor1incomeGold = actor1incomeGold;
    }

    public String getActor2Head() {
        return actor2Head;
    }

    public void setActor2Head(String actor2Head) {
        this.actor2Head = actor2Head;
    }

    public String getActor2Nick() {
        return actor2Nick;
    }

    public void setActor2Nick(String actor2Nick) {
        this.actor2Nick = actor2Nick;
    }

    public long getActor2UserID() {
        return actor2UserID;
    }

    public void setActor2UserID(long actor2UserID) {
        this.actor2UserID = actor2UserID;
    }

    public long getActor2incomeGold() {
        return actor2incomeGold;
    }

    public void setActor2incomeGold(long actor2incomeGold) {
        this.actor2incomeGold = actor2incomeGold;
    }

    public String getPkpunish() {
        return pkpunish;
    }

    public void setPkpunish(String pkpunish) {
        this.pkpunish = pkpunish;
    }

    public String getPksubject() {
        return pksubject;
    }

    public void setPksubject(String pksubject) {
        this.pksubject = pksubject;
    }

    public int getPktime() {
        return pktime;
    }

    public void setPktime(int pktime) {
        this.pktime = pktime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
