package com.albetor.sdk.fuse;

import com.albetor.sdk.util.Logger;

import java.net.URL;

/**
 * A mutable record attached to a specific URL (scheme+host+port+path).
 * Tracks the proxy failure count and the direct-request failure count.
 */
public final class UrlRecord {

    private static final String tag = Logger.makeTag("");

    private URL url;
    private int count = 0; // proxy-failure count
    private int state = 1; // 1 = active, 0 = deactivated
    private int fuseCount = 0; // direct-request failure count
    private long windowStart; // start of the current counting window

    public UrlRecord(URL url) {
        this.url = url;
        this.count++;
        this.windowStart = System.currentTimeMillis();
    }

    public final URL getUrl() {
        return url;
    }

    /**
     * Record a proxy failure.
     * If the time-window has expired, reset the counter.
     */
    final void recordHit() {
        long now = System.currentTimeMillis();
        if (FuseDispatcher.isWindowExpired(windowStart, now)) {
            count = 1;
            windowStart = now;
        } else {
            count++;
        }
    }

    final int getCount() {
        return count;
    }

    final int getState() {
        return state;
    }

    /**
     * Derive the record key: scheme://host[:port]/path (query ignored).
     */
    public final String toKey() {
        String portPart = url.getPort() == -1 ? "" : ":" + url.getPort();
        return url.getProtocol() + "://" + url.getHost() + portPart + url.getPath();
    }

    final int getFuseCount() {
        return fuseCount;
    }

    final void incrementFuseCount() {
        fuseCount++;
    }

    final void deactivate() {
        state = 0;
    }
}
