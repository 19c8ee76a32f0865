/*
 * Carries one call-control message decoded from the room socket; type decides which of the other
 * fields are meaningful.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 38（1v1 呼叫控制）：type 1 来电，3 接通，4 及以上结束（6、7、8、9、10 为各种结束原因）。
 * 来电时带主叫的 userid、nickname、photo；结束时 time_s 是通话秒数，content 是提示。
 */
public class IMMsg38 {

    /**
     * Written by decoding or by setMsg; there is no getter for it.
     */
    private int Msg;
    private int type;
    private int userid;
    private String nickname;
    private String photo;
    private String content;
    /**
     * A long, so large second counts fit; it stays 0 when the key is absent.
     */
    private long time_s;

    /**
     * Together with setType, lets code build a message of this kind locally instead of only
     * decoding one.
     */
    public void setMsg(int Msg) {
        this.Msg = Msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public long getTime_s() {
        return time_s;
    }
}
