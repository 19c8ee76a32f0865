// Stand-in for the Tencent X5 WebChromeClient (not served): sdk.WebView calls these from android.webkit callbacks.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class WebChromeClient {

    /** false: the WebView shows its own prompt dialog. */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
