/*
 * Holds a message with content, sender nickname, id, photo, rich level, VIP level and gold, plus
 * the Msg flag, Re result and time. The first seven fields have package access and the last three
 * are private, and every one has a plain getter and setter. usergold is kept as text here.
 */
package com.ixnoria.up.now.live.bean;

public class IMMsg28 {
    String content;
    String sNickName;
    String sUserID;
    String usergold;
    String photo;
    int richLevel;
    int vip;

    private int Msg;//	消息标志
    /**
     * Here 0 means failure, unlike IMMsg2, where failure is 2; an unset Re reads 0 and so looks
     * like a failure.
     */
    private int Re;//	结果是否成功 1成功 0 失败
    private String time;//	time：消息时间戳。格式：yyyy-MM-dd HH:mm:ss

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public int getRe() {
        return Re;
    }

    public void setRe(int re) {
        Re = re;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getsUserID() {
        return sUserID;
    }

    public void setsUserID(String sUserID) {
        this.sUserID = sUserID;
    }

    public String getUsergold() {
        return usergold;
    }

    public void setUsergold(String usergold) {
        this.usergold = usergold;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
