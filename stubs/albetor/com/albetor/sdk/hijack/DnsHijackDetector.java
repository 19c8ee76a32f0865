// Stand-in for the proxy SDK's DnsHijackDetector: looks the configured hosts up with this device's
// resolver (InetAddress), reports what they resolved to, and asks the proxy server for its own check.
package com.albetor.sdk.hijack;

import com.albetor.sdk.config.DnsConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;

public final class DnsHijackDetector {
    private static final DnsHijackDetector INSTANCE = new DnsHijackDetector();
    private static final String TAG = Logger.tag("dns");
    private ProxyService service;
    private DnsConfig config;

    private DnsHijackDetector() {
    }

    public static DnsHijackDetector getInstance() {
        return INSTANCE;
    }

    public void init(ProxyService service) {
        this.service = service;
    }

    public void setConfig(DnsConfig config) {
        this.config = config;
    }

    public void start() {
        final String[] hosts = config.hosts;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                for (String host : hosts) {
                    JSONArray addresses = new JSONArray();
                    try {
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            addresses.put(address.getHostAddress());
                        }
                        result.put(host, addresses);
                    } catch (Exception e) {
                        Logger.warn(TAG, "lookup %s: %s", host, e);
                    }
                }
                report(result.toString());
                service.startHijackDetection(hosts);
            }
        }, "MAA-DnsHijack").start();
    }

    /** A detection result (from this lookup or the proxy server). */
    public void report(String json) {
        Logger.info(TAG, "dns hijack detect result: %s", json);
    }
}
