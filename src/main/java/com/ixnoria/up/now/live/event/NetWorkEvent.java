/*
 * Carries one connectivity flag, which stays true unless the flag constructor or the setter
 * changes it.
 */
package com.ixnoria.up.now.live.event;

public class NetWorkEvent {

    public NetWorkEvent() {
    }

    public NetWorkEvent(boolean con) {
        this.con = con;
    }

    private boolean con = true;

    public boolean isCon() {
        return con;
    }

    public void setCon(boolean con) {
        this.con = con;
    }
}
