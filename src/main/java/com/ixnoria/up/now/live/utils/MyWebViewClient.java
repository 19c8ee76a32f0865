/*
 * A thin subclass that builds the JS bridge client on the given WebView and adds no behaviour of
 * its own.
 */
package com.ixnoria.up.now.live.utils;

import com.tencent.smtt.sdk.WebView;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;

/**
 * WebViewWraper 用的 JS 桥客户端：只有按名字注册的处理者，网页 send 的无名消息不处理。
 */
public class MyWebViewClient extends WVJBWebViewClient {
    public MyWebViewClient(WebView webView) {
        super(webView);
    }
}
