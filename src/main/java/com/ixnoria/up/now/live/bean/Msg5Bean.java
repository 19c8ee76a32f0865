package com.ixnoria.up.now.live.bean;

/**
 * 房间 socket Msg 5：有人进出房间，userId 是此人。
 */
public class Msg5Bean {

    private int Msg;
    private int userId;

    public int getUserId() {
        return userId;
    }
}
