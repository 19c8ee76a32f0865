package com.ixnoria.up.now.live.bean;

/**
 * 关注/取消关注了某人（EventBus）："我的"页据此刷新关注数。
 */
public class EventBusFocus {
}
