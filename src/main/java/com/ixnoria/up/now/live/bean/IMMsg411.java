package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 411（系统通知）：flag 为 300 时是另一种提示样式。
 */
public class IMMsg411 {

    private int Msg;
    private String content;
    private int flag;

    public String getContent() {
        return content;
    }

    public int getFlag() {
        return flag;
    }
}
