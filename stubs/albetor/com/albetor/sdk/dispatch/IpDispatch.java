// Stand-in for the proxy SDK's IpDispatch: resolves each rule group's host and the config's dispatch
// keys (host names) with InetAddress on this device, on a background thread, and keeps the results per group.
package com.albetor.sdk.dispatch;

import android.text.TextUtils;

import com.albetor.sdk.config.ProxyRule;
import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.model.HostRuleConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public final class IpDispatch {
    private static final String TAG = Logger.tag("dispatch");
    private final ProxyService service;
    private final Map<String, HostGroup> groups = new HashMap<>();
    private volatile boolean stopped;

    public IpDispatch(ProxyService service) {
        this.service = service;
    }

    public Map<String, HostGroup> getGroups() {
        synchronized (groups) {
            return new HashMap<>(groups);
        }
    }

    /** reason: 0 config, 2 network change. The callback (may be null) hears whether every host resolved. */
    public void dispatch(final int reason, final DispatchCallback callback) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = resolveAll();
                Logger.info(TAG, "dispatch(%d) done: %b", reason, ok);
                if (callback != null) {
                    callback.onDispatched(ok);
                }
            }
        }, "MAA-IpDispatch").start();
    }

    public void stop() {
        stopped = true;
    }

    private boolean resolveAll() {
        ServiceConfig config = service.getConfig();
        boolean ok = true;
        for (ProxyRule rule : config.allRules()) {
            if (stopped) {
                return false;
            }
            HostGroup group = new HostGroup();
            ok &= resolve(group, rule.host);
            ok &= resolve(group, config.dispatchKey);
            for (HostRuleConfig hostRule : config.hostRules) {
                ok &= resolve(group, hostRule.dispatchKey);
            }
            synchronized (groups) {
                groups.put(rule.groupName, group);
            }
        }
        return ok;
    }

    private static boolean resolve(HostGroup group, String host) {
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(address.getHostAddress());
            }
            group.put(host, sb.toString());
            return true;
        } catch (Exception e) {
            Logger.warn(TAG, "resolve %s: %s", host, e);
            return false;
        }
    }

    public interface DispatchCallback {
        void onDispatched(boolean ok);
    }
}
