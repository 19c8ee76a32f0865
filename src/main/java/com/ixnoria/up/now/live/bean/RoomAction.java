/*
 * Immutable event value carrying an action code and a page index; both are set once in the
 * constructor and are only read afterwards.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 直播间要做的动作（EventBus）：action 1 = 打开礼物面板并切到第 index 页。
 */
public class RoomAction {

    private int action;
    private int index;

    public RoomAction(int action, int index) {
        this.action = action;
        this.index = index;
    }

    public int getAction() {
        return action;
    }

    public int getIndex() {
        return index;
    }
}
