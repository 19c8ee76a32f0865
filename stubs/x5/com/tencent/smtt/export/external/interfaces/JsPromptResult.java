// Stand-in for the Tencent X5 JsPromptResult (not served): sdk.WebView hands it on to android.webkit.JsPromptResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult {
    void confirm(String result);
}
