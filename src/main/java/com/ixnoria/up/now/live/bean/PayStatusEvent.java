/*
 * Immutable event whose only content is the from string set at construction.
 */
package com.ixnoria.up.now.live.bean;

/**
 * 充值成功（EventBus），from 是从哪里发起的充值，可为空。
 */
public class PayStatusEvent {

    private String from;

    public PayStatusEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
