// Stand-in for the proxy SDK's Version: the version this stand-in reports.
package com.albetor.sdk.proxy;

public final class Version {
    private Version() {
    }

    public static String sdkVersion() {
        return "1.0.0";
    }
}
