// Stand-in for the proxy SDK's ProxyController: what the fusing logic asks of the service.
package com.albetor.sdk.proxy;

import android.net.Uri;

import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;

public final class ProxyController {
    ProxyController() {
    }

    /** Fusing counts only while requests go through the proxy. */
    public boolean isFusingEnabled() {
        return ProxyRegistry.getInstance().isEnabled();
    }

    /** URLs the service never proxies (auth and access-log hosts). */
    public boolean isExcludedUrl(String url) {
        ProxyService service = ServiceRegistry.get();
        String host = Uri.parse(url).getHost();
        return service == null || host == null || !service.shouldProxy(host);
    }

    public void onFuseRecovered(int abnormalCount) {
        ProxyService service = ServiceRegistry.get();
        if (service != null) {
            service.reportAbnormal(abnormalCount);
        }
    }
}
