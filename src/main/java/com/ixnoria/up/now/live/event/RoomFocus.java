/*
 * Immutable event carrying one room id as a string, set in the constructor.
 */
package com.ixnoria.up.now.live.event;

/**
 * 关注了某个房间的主播（EventBus）：各列表把该 roomid 的项标成已关注。
 */
public class RoomFocus {

    private String roomid;

    public RoomFocus(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomid() {
        return roomid;
    }
}
