// Stand-in for the proxy SDK's AccessLogConfig: where and whether access logs are reported.
package com.albetor.sdk.config;

public final class AccessLogConfig {
    public boolean enabled;
    public String url;
    public int accelerateType;

    public String getUrl() {
        return url;
    }

    public int getAccelerateType() {
        return accelerateType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccessLogConfig)) {
            return false;
        }
        AccessLogConfig other = (AccessLogConfig) o;
        return enabled == other.enabled && accelerateType == other.accelerateType
                && (url == null ? other.url == null : url.equals(other.url));
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + accelerateType * 2 + (enabled ? 1 : 0);
    }
}
