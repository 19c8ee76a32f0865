// Stand-in for the proxy SDK's ErrorEventBuilder: turns a start error into a MonitorEvent (type 3,
// the ProxyException's code, one-line message).
package com.albetor.sdk.event;

import com.albetor.sdk.proxy.ProxyException;
import com.albetor.sdk.proxy.ProxyInfo;

public final class ErrorEventBuilder {
    static final int TYPE_ERROR = 3;
    private final Throwable error;
    private final ProxyInfo info;
    private final String appVersion;

    public ErrorEventBuilder(Throwable error, ProxyInfo info, String appVersion) {
        this.error = error;
        this.info = info;
        this.appVersion = appVersion;
    }

    public MonitorEvent build() {
        int code = error instanceof ProxyException ? ((ProxyException) error).getErrorCode() : 0;
        String message = error.getClass().getSimpleName() + ": " + error.getMessage();
        return new MonitorEvent.Builder()
                .setType(TYPE_ERROR)
                .setCode(code)
                .setMessage(oneLine(message))
                .setAppInfo(oneLine(appVersion + " " + info))
                .build();
    }

    // the event line uses tabs and quotes as separators
    private static String oneLine(String s) {
        return s.replaceAll("[\\t\\r\\n\"]", " ");
    }
}
