package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 37（1v1 通话状态）：type 是哪一方的状态，state 是状态值。
 */
public class IMMsg37 {

    private int Msg;
    private int type;
    private int state;

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
