/*
 * Stands in for OkHttpClient.newWebSocket: for a non-null client it gets a proxy-configured
 * builder from OkHttp3Instrumentation.setupProxy, adds a MaaOkHttp3Interceptor carrying that proxy
 * config, and opens the socket on the client built from it.
 */
package com.albetor.sdk.instrumentation;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class OkHttp350Instrumentation {

    public static WebSocket newWebSocket(OkHttpClient client, Request request, WebSocketListener listener) {
        Log.i("MAA", "newWebSocket invoke");
        if (client != null) {
            Log.i("MAA", "WebSocket request bypass");
            OkHttp3Instrumentation.ProxySetupResult res = OkHttp3Instrumentation.setupProxy(client, null);
            res.builder.addInterceptor(new OkHttp3Instrumentation.MaaOkHttp3Interceptor(res.proxyConfig));
            return res.builder.build().newWebSocket(request, listener);
        } else {
            return client.newWebSocket(request, listener);
        }
    }

}
