/*
 * Holder for a record with a nickname, an id string and two long time values, each exposed by a
 * plain getter and setter. The two longs default to 0 when never set.
 */
package com.ixnoria.up.now.live.bean;

public class EnvelopeRecordBean {


    private String nickname;
    private String sRedid;
    private long cdtime;
    private long exptime;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getsRedid() {
        return sRedid;
    }

    public void setsRedid(String sRedid) {
        this.sRedid = sRedid;
    }

    public long getCdtime() {
        return cdtime;
    }

    public void setCdtime(long cdtime) {
        this.cdtime = cdtime;
    }

    public long getExptime() {
        return exptime;
    }

    public void setExptime(long exptime) {
        this.exptime = exptime;
    }
}
