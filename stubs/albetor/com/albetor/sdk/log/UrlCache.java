// Stand-in for the proxy SDK's UrlCache: the access-log server URL of the config in effect.
package com.albetor.sdk.log;

public final class UrlCache {
    private static volatile String url;

    private UrlCache() {
    }

    public static void update(String accessLogUrl) {
        url = accessLogUrl;
    }
}
