// Stand-in for the Tencent X5 WebResourceRequest (not served): sdk.WebView fills it from android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
