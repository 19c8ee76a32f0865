/*
 * Wraps a single OnRoomCardClick reference. The public field, the getter and the setter all read
 * and write that same value, which the constructor sets first.
 */
package com.ixnoria.up.now.live.event;

import com.ixnoria.up.now.live.Interface.OnRoomCardClick;

public class OnroomclickPoint {

    public OnRoomCardClick onRoomCardClick;

    public OnroomclickPoint(OnRoomCardClick onRoomCardClick) {
        this.onRoomCardClick = onRoomCardClick;
    }

    public OnRoomCardClick getOmroomclick() {
        return onRoomCardClick;
    }

    public void setOmroomclick(OnRoomCardClick onRoomCardClick) {
        this.onRoomCardClick = onRoomCardClick;
    }


}
