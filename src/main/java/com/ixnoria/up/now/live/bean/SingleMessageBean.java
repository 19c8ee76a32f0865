/*
 * Pairs a message string with an int Msg. Both fields are public, so they can be read or written
 * directly as well as through the accessors.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 公屏上滚消息
 */
public class SingleMessageBean {

    public String message;
    public int Msg;

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public SingleMessageBean() {
    }

    public SingleMessageBean(String message, int msg) {
        this.message = message;
        Msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
