package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 39（1v1 计费）：userid 扣费后的金币 aftergold；flag 为 2 时余额不足。
 */
public class IMMsg39 {

    private int Msg;
    private long userid;
    private long aftergold;
    private int flag;

    public long getUserid() {
        return userid;
    }

    public long getAftergold() {
        return aftergold;
    }

    public int getFlag() {
        return flag;
    }
}
