/*
 * Holds a group-manager notice: who issued it, who was named and a state, each a String with a
 * plain getter and setter.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 设置群管理员
 */
public class IMMsg300 {
    /**
     * 消息格式：300(消息标志)1（干什么，1表示添加管理员，其他表示撤销管理员，预留）2（发号人）6 (被设管理员id)
     */
    String sNickName;
    String dNickName;
    /**
     * Kept as a String, so the action code from the format comment must be compared as text, e.g.
     * "1", not as a number.
     */
    String state;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
