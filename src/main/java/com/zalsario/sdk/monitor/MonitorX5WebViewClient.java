/*
 * WebViewClient for the smtt SDK's WebView that reports page starts, errors of the loading page
 * and all HTTP error statuses to MaaMonitor, then forwards each event to the MAAX5WebViewClient
 * base through the maa* methods. onPageStarted remembers the url in currentUrl. onReceivedError
 * reports only when the failing request has that exact url, so sub-resource failures are passed to
 * the base class without being reported.
 */
package com.zalsario.sdk.monitor;

import android.graphics.Bitmap;

import com.albetor.sdk.proxy.MAAX5WebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class MonitorX5WebViewClient extends MAAX5WebViewClient {
    private static final String TAG = "MonitorX5WebViewClient";
    private String currentUrl;

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
        // Must be set by a page start before onReceivedError runs, because that method compares
        // request urls against it.
        currentUrl = url;
        MaaMonitor.onPageStarted(url);
        maaOnPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
        maaOnReceivedError(webView, webResourceRequest, webResourceError);
        // 只有当前加载的页面本身出错时才上报
        if (currentUrl.equals(webResourceRequest.getUrl().toString())) {
            MaaMonitor.onPageError(webResourceError.getDescription().toString(), webResourceError.getErrorCode());
        }
    }

    @Override
    public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Every HTTP error status is reported, for the page or a sub-resource, before the base
        // handler is called.
        MaaMonitor.onHttpError(webResourceResponse.getStatusCode());
        maaOnReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    /**
     * These methods only forward to the base class, keeping its handling after the reporting done
     * above.
     */
    public void maaOnPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    public void maaOnReceivedError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    public void maaOnReceivedHttpError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}
