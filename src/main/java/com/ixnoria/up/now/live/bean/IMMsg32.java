/*
 * Mutable data holder for a message that names two actors, each with a user ID and a room ID held
 * as long, a nick and a head string, plus a type, a pktime, a subject and a punish text. Every
 * property is a private field behind a plain getter and setter pair, and callers read and write it
 * one field at a time. No method checks or derives a value, and myAgree is the only field given an
 * explicit start value.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg32 {

    /**
     * The field is named Msg with a capital letter, but its accessors are getMsg and setMsg. A
     * mapper that works by field name and one that works by accessor name can therefore see
     * different property names.
     */
    private int Msg;
    private int type;
    /**
     * User and room IDs for both actors are long here, while IMMsg33 keeps room IDs as int and
     * IMMsg35 keeps all four as int, so copying these values into those classes needs a cast.
     */
    private long actor1UserID;
    private long actor1RoomID;
    private long actor2UserID;
    private long actor2RoomID;
    private int pktime;
    private String pkpunish;
    private String pksubject;

    private String actor1Nick;
    private String actor1Head;
    private String actor2Nick;
    private String actor2Head;
    /**
     * setMyAgree stores any integer without a range check, so the callers decide which values
     * count as agreement.
     */
    private int myAgree=0;//我是否同意，默认0

    public int getMyAgree() {
        return myAgree;
    }

    public void setMyAgree(int myAgree) {
        this.myAgree = myAgree;
    }

    public String getActor1Nick() {
        return actor1Nick;
    }

    public void setActor1Nick(String actor1Nick) {
        this.actor1Nick = actor1Nick;
    }

    public String getActor1Head() {
        return actor1Head;
    }

    public void setActor1Head(String actor1Head) {
        this.actor1Head = actor1Head;
    }

    public String getActor2Nick() {
        return actor2Nick;
    }

    public void setActor2Nick(String actor2Nick) {
        this.actor2Nick = actor2Nick;
    }

    public String getActor2Head() {
        return actor2Head;
    }

    public void setActor2Head(String actor2Head) {
        this.actor2Head = actor2Head;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getActor1UserID() {
        return actor1UserID;
    }

    public void setActor1UserID(long actor1UserID) {
        this.actor1UserID = actor1UserID;
    }

    public long getActor1RoomID() {
        return actor1RoomID;
    }

    public void setActor1RoomID(long actor1RoomID) {
        this.actor1RoomID = actor1RoomID;
    }

    public long getActor2UserID() {
        return actor2UserID;
    }

    public void setActor2UserID(long actor2UserID) {
        this.actor2UserID = actor2UserID;
    }

    public long getActor2RoomID() {
        return actor2RoomID;
    }

    public void setActor2RoomID(long actor2RoomID) {
        this.actor2RoomID = actor2RoomID;
    }

    public int getPktime() {
        return pktime;
    }

    public void setPktime(int pktime) {
        this.pktime = pktime;
    }

    public String getPksubject() {
        return pksubject;
    }

    public void setPksubject(String pksubject) {
        this.pksubject = pksubject;
    }

    public String getPkpunish() {
        return pkpunish;
    }

    public void setPkpunish(String pkpunish) {
        this.pkpunish = pkpunish;
    }
}
