/*
 * Mutable holder that pairs a long user ID with a long aftergold amount and a Msg code, each
 * behind a plain getter and setter.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg41 {

    private int Msg;
    private long userid;
    private long aftergold;


    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getAftergold() {
        return aftergold;
    }

    public void setAftergold(long aftergold) {
        this.aftergold = aftergold;
    }
}
