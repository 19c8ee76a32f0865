/*
 * Turns each non-null message from the page's JS bridge into a WebViewEvent, attaches the bridge's
 * reply callback, and posts it on the default EventBus for subscribers to handle and answer.
 */
package com.ixnoria.up.now.live.stream;

import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.bean.WebViewEvent;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;

import org.greenrobot.eventbus.EventBus;

public class WebViewEventDispatcher implements WVJBWebViewClient.WVJBHandler {
    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (data != null) {
            LogUtils.log("WebViewEvent", "request is " + data.toString());
            WebViewEvent webViewEvent = JsonUtil.fromJson(data.toString(), WebViewEvent.class);
            // If parsing yields null, an empty event is still posted, so the page's callback
            // reaches a subscriber.
            if (webViewEvent == null) {
                webViewEvent = new WebViewEvent();
            }
            webViewEvent.setCallback(callback);
            EventBus.getDefault().post(webViewEvent);
        }
    }
}
