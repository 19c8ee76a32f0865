/*
 * Static live-room state codes shared across classes; STATE starts at 0, which matches none of the
 * constants.
 */
package com.ixnoria.up.now.live.liveroom.activity;

/**
 * 直播间状态
 */

public class LiveState {

    /**
     * 当前状态
     */
    public static int STATE;
    /**
     * 等待状态
     */
    public static int STATEWAIT = 1;
    public static int STATEPHONE = 2;
    public static int STATEEND = 3;
    /**
     * 离开当前activity
     */
    public static int STATELEAVE = 4;

}
