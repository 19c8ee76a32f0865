/*
 * Has the same shape as SingleMessageBean but is a separate type: a public message string and a
 * public int Msg, set through either constructor, the accessors or the fields directly.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 公屏上滚 38消息
 */
public class SingleMessageBean38 {

    public String message;
    public int Msg;

    public int getMsg() {
        return Msg;
    }

    public void setMsg(int msg) {
        Msg = msg;
    }

    public SingleMessageBean38() {
    }

    public SingleMessageBean38(String message, int msg) {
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
