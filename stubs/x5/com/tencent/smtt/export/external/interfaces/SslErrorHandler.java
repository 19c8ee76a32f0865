// Stand-in for the Tencent X5 SslErrorHandler (not served): sdk.WebView hands it on to android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
