// Stand-in for the proxy SDK's ServiceRegistry: holds this process's ProxyService.
package com.albetor.sdk.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ServiceRegistry {
    private static volatile ProxyService service;

    private ServiceRegistry() {
    }

    static void register(ProxyService proxyService) {
        service = proxyService;
    }

    /** The service of this process, or null before Proxy.start. */
    public static ProxyService get() {
        return service;
    }

    /** The service of this process, made on first use (debug mode follows the app's debuggable flag). */
    public static synchronized ProxyService obtain(Context context) {
        if (service == null) {
            boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            new ProxyService(context, debug);
        }
        return service;
    }
}
