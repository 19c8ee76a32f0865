// Stand-in for the proxy SDK's ConfigUtil: null-safe "is this part switched on".
package com.albetor.sdk.config;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static boolean isEnabled(AccessLogConfig config) {
        return config != null && config.enabled;
    }

    public static boolean isEnabled(DnsConfig config) {
        return config != null && config.enabled;
    }
}
