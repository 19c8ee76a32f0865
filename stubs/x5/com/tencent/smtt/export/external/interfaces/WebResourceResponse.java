// Stand-in for the Tencent X5 WebResourceResponse (not served): sdk.WebView fills it from android.webkit.WebResourceResponse.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceResponse {
    int getStatusCode();
}
