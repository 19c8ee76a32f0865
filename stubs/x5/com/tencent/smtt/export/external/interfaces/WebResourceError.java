// Stand-in for the Tencent X5 WebResourceError (not served): sdk.WebView fills it from android.webkit.WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
