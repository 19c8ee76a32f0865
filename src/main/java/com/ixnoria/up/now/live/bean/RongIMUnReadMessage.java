/*
 * Wraps an unread count and exposes only whether it is above zero.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 融云未读消息数变化（EventBus，粘性）。
 */
public class RongIMUnReadMessage {

    private int count;

    public RongIMUnReadMessage(int count) {
        this.count = count;
    }

    /**
     * A count of zero or a negative count both give false.
     */
    public boolean hasUnReadMessage() {
        return count > 0;
    }
}
