/*
 * Carries one request from web page code: an action string, free-form extra text, a UserInfo
 * payload and a callback for the reply. The two action constants give the values that getAction()
 * can be compared with, and the callback is kept as given so whoever handles the event can answer
 * the page.
 */
package com.ixnoria.up.now.live.bean;

import com.ixnoria.up.now.live.socket.WVJBWebViewClient;

public class WebViewEvent {
    public static final String TAG="WebViewEvent";
    public static final String ACTION_JUMP_CONVERSATION_PRIVATE="jump_converation_private";//自动跳对话页面
    public static final String ACTION_SHOW_WINDOW_SHARE="show_window_share";//打开分享窗口

    private String action;
    private String extra;
    private UserInfo data;
    private WVJBWebViewClient.WVJBResponseCallback callback;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public WVJBWebViewClient.WVJBResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(WVJBWebViewClient.WVJBResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; data is rendered by UserInfo's own toString, and the
        // callback is left out.
        return "Action is "+getAction()+" data is "+getData()+" extra data is "+getExtra();
    }
}
