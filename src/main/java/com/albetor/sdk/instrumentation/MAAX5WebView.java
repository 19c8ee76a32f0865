/*
 * Subclasses the X5 WebView so that, before inline content is loaded through loadDataWithBaseURL,
 * the proxy marker is removed from the user agent and the attached MAAX5WebViewClient is told such
 * a load is happening. Errors in that preparation are logged and the load still goes ahead.
 */
package com.albetor.sdk.instrumentation;

import android.content.Context;
import android.util.Log;

import com.albetor.sdk.proxy.MAAX5WebViewClient;
import com.albetor.sdk.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MAAX5WebView extends WebView {

    private final static String LOG_TAG = "MAA.MAAX5WebView";

    public MAAX5WebView(Context context) {
        super(context);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failUrl) {
        try {
            WebViewClient wvcClient = this.getWebViewClient();
            if (wvcClient == null) {
                Log.i(LOG_TAG, "MAAX5WebView WebViewClient is null");
            } else {
                // Only the MAAX5WebViewClient subtype gets the flag; any other client is logged
                // and left unchanged.
                if (wvcClient instanceof MAAX5WebViewClient) {
                    // Drop the proxy marker from the user agent before loading inline data
                    X5WebViewInstrumentation.resetX5WebViewUserAgent(this);
                    ((MAAX5WebViewClient) wvcClient).setLoadDataWithBaseURL(true);
                } else {
                    Log.i(LOG_TAG, "x5WebViewClient not extend MAAWebViewClient");
                }
            }
        } catch (Exception e) {
            Logger.logException("MAA", e);
        }

        // Sits outside the try so the real load runs even when the preparation step threw.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }
}
