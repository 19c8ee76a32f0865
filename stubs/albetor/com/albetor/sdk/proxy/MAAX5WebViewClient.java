// Stand-in for the proxy SDK's MAAX5WebViewClient: the SDK's X5 WebViewClient, keeps the two flags
// the instrumentation sets.
package com.albetor.sdk.proxy;

import com.tencent.smtt.sdk.WebViewClient;

public class MAAX5WebViewClient extends WebViewClient {
    private boolean markedWebview;
    private boolean loadDataWithBaseURL;

    /** Whether the WebView's user agent carries the proxy marker. */
    public void setMarkedWebview(boolean marked) {
        this.markedWebview = marked;
    }

    /** Whether the page was loaded from inline data. */
    public void setLoadDataWithBaseURL(boolean inline) {
        this.loadDataWithBaseURL = inline;
    }
}
