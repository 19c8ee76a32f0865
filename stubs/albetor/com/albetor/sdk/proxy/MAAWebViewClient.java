// Stand-in for the proxy SDK's MAAWebViewClient: the SDK's base WebViewClient; adds nothing to android.webkit's.
package com.albetor.sdk.proxy;

import android.webkit.WebViewClient;

public class MAAWebViewClient extends WebViewClient {
}
