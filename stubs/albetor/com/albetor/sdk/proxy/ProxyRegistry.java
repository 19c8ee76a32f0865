// Stand-in for the proxy SDK's ProxyRegistry: in-process view of the proxy service for the instrumentation.
package com.albetor.sdk.proxy;

import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;
import com.albetor.sdk.util.Logger;

public final class ProxyRegistry {
    private static final ProxyRegistry INSTANCE = new ProxyRegistry();
    private final ProxyController controller = new ProxyController();

    private ProxyRegistry() {
    }

    public static ProxyRegistry getInstance() {
        return INSTANCE;
    }

    public static ProxyController getController() {
        return INSTANCE.controller;
    }

    /** Proxy.start starts the service; this only reports when it hasn't run in this process. */
    public void ensureStarted() {
        if (ServiceRegistry.get() == null) {
            Logger.warn("proxy not started in this process");
        }
    }

    /** True while the local proxy has an address to route through. */
    public boolean isEnabled() {
        ProxyService service = ServiceRegistry.get();
        return service != null && service.getProxyAddress() != null;
    }
}
