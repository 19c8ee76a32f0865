/*
 * Marks proxied X5 WebViews by adding a suffix to their user agent. setWebViewClient starts the
 * ProxyRegistry first; for an MAAX5WebViewClient it adds the marker and marks the client only when
 * proxying is enabled, and it installs the client in every case. resetX5WebViewUserAgent removes
 * the marker again before inline loads.
 */
package com.albetor.sdk.instrumentation;

import android.text.TextUtils;
import android.util.Log;

import com.albetor.sdk.proxy.MAAX5WebViewClient;
import com.albetor.sdk.proxy.ProxyRegistry;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewInstrumentation {

    private static final String LOG_TAG = "MAA.X5WebViewInstrumentatio";

    public static void setWebViewClient(WebView x5WebView, WebViewClient wvcClient) {
        ProxyRegistry.getInstance().ensureStarted();
        if (wvcClient instanceof MAAX5WebViewClient) {
            if (ProxyRegistry.getInstance().isEnabled()) {
                setupX5WebViewUserAgent(x5WebView);
                ((MAAX5WebViewClient) wvcClient).setMarkedWebview(true);
            } else {
                ((MAAX5WebViewClient) wvcClient).setMarkedWebview(false);
            }
        } else {
            Log.e(LOG_TAG, "x5WebViewClient not extend MAAWebViewClient");
        }

        x5WebView.setWebViewClient(wvcClient);
    }

    // Appends the proxy marker to the user agent if it is not already there
    public static void setupX5WebViewUserAgent(WebView x5WebView) {
        String WebViewUA = x5WebView.getSettings().getUserAgentString();
        // A null or empty agent becomes the marker with a Maa-Proxy prefix. The endsWith check
        // keeps repeated calls from adding the suffix twice.
        if (TextUtils.isEmpty(WebViewUA)) {
            x5WebView.getSettings().setUserAgentString("Maa-Proxyx-via-maa-tls");
        } else if (!WebViewUA.endsWith("x-via-maa-tls")) {
            String newUA = WebViewUA + "x-via-maa-tls";
            x5WebView.getSettings().setUserAgentString(newUA);
        }
    }

    public static void resetX5WebViewUserAgent(WebView x5WebView) {
        String ua = x5WebView.getSettings().getUserAgentString();
        if (ua != null && ua.contains("x-via-maa-tls")) {
            String newUa = ua.replace("x-via-maa-tls", "");
            // replace removes every occurrence. For example, the default Maa-Proxyx-via-maa-tls
            // shrinks to Maa-Proxy, which is then cleared to an empty agent.
            if (newUa.equalsIgnoreCase("Maa-Proxy")) {
                newUa = "";
            }

            x5WebView.getSettings().setUserAgentString(newUa);
        }
    }

}
