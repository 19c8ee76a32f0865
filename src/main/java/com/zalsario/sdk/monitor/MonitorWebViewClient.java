/*
 * WebViewClient that reports page starts, errors of the page itself and every HTTP error status to
 * MaaMonitor, while still passing each event to the MAAWebViewClient base through the maa*
 * methods. onPageStarted stores the url in currentUrl. onReceivedError compares the failing
 * request's url with it, so errors of sub-resources reach the base handler but are not reported.
 */
package com.zalsario.sdk.monitor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.albetor.sdk.proxy.MAAWebViewClient;

public class MonitorWebViewClient extends MAAWebViewClient {
    private static final String TAG = "MonitorWebViewClient";
    private String currentUrl;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // onReceivedError compares against this value, so it has to be set by a page start before
        // any error arrives.
        currentUrl = url;
        MaaMonitor.onPageStarted(url);
        maaOnPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        maaOnReceivedError(webView, webResourceRequest, webResourceError);

        // 只有当前加载的页面本身出错时才上报
        if (currentUrl.equals(webResourceRequest.getUrl().toString())) {
            // The match is an exact string comparison, so a url that differs in any character
            // counts as another resource.
            MaaMonitor.onPageError(webResourceError.getDescription().toString(), webResourceError.getErrorCode());
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Reported before the base handler runs, for the page and for sub-resources alike.
        MaaMonitor.onHttpError(webResourceResponse.getStatusCode());
        maaOnReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * The maa* methods only forward to the base class, so the overrides above keep its behaviour
     * after reporting.
     */
    public void maaOnPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    public void maaOnReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    public void maaOnReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}
