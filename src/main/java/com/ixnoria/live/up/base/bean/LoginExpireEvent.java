/*
 * Carries one public, mutable message string to subscribers of the login-expired event.
 */
package com.ixnoria.live.up.base.bean;

/**
 * EventBus 事件：登录已过期，content 是服务器给的提示。
 */
public class LoginExpireEvent {

    public String content;

    public LoginExpireEvent(String content) {
        this.content = content;
    }
}
