package com.ixnoria.live.up.base.bean;

/**
 * EventBus 事件：登录状态已改变（退出登录或在别处登录），接收方回到登录页。
 */
public class ChangeLoginState {
}
