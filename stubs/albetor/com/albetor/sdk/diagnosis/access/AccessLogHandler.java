// Stand-in for the proxy SDK's AccessLogHandler: passes an access-log record from the server to the
// service's listeners.
package com.albetor.sdk.diagnosis.access;

import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;
import com.albetor.sdk.util.Logger;

public final class AccessLogHandler {
    private AccessLogHandler() {
    }

    public static void handle(String json, String extra) {
        ProxyService service = ServiceRegistry.get();
        if (service == null) {
            Logger.warn("access log without a service: %s", json);
            return;
        }
        service.notifyAccessLog(json);
    }
}
