// Stand-in for the proxy SDK's NetDiagnosis: checks the network, then the configured diagnosis
// hosts, the auth server and the local proxy, from this device, on a background thread.
package com.albetor.sdk.net.diagnosis;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.albetor.sdk.config.DiagnosisConfig;
import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtil;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NetDiagnosis {
    private NetDiagnosis() {
    }

    public static DiagnosisHandle start(Context context, DiagnosisCallback callback, ProxyService service) {
        ServiceConfig config = service == null ? null : service.getConfig();
        return run(context, callback, config == null ? null : config.diagnosisConfig, service);
    }

    /** The same checks; the listener gets the result as JSON. */
    public static void startAuto(Context context, final Proxy.NetDiagnosisListener listener, DiagnosisConfig config,
                                 ProxyService service) {
        run(context, new DiagnosisCallback() {
            @Override
            public void onStarted(DiagnosisData data) {
            }

            @Override
            public void onNetworkChecked(DiagnosisData data) {
            }

            @Override
            public void onServerChecked(DiagnosisData data) {
            }

            @Override
            public void onCompleted(DiagnosisData data) {
                try {
                    listener.onCompleted(data.toJson());
                } catch (JSONException e) {
                    Logger.error("diagnosis result", e);
                }
            }
        }, config, service);
    }

    private static DiagnosisHandle run(final Context context, final DiagnosisCallback callback,
                                       DiagnosisConfig config, ProxyService service) {
        final Map<String, Integer> targets = targets(config, service);
        final DiagnosisHandle handle = new DiagnosisHandle();
        final DiagnosisData data = new DiagnosisData();
        handle.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStarted(data);
                data.checkNetwork(NetworkUtil.create(context, null));
                callback.onNetworkChecked(data);
                for (Map.Entry<String, Integer> target : targets.entrySet()) {
                    if (handle.cancelled) {
                        return;
                    }
                    data.checkServer(target.getKey(), target.getValue());
                }
                if (handle.cancelled) {
                    return;
                }
                callback.onServerChecked(data);
                callback.onCompleted(data);
            }
        }, "MAA-NetDiagnosis");
        handle.thread.start();
        return handle;
    }

    // host -> port; config hosts may be "host" or "host:port"
    private static Map<String, Integer> targets(DiagnosisConfig config, ProxyService service) {
        Map<String, Integer> targets = new LinkedHashMap<>();
        if (config != null) {
            for (String host : config.hosts) {
                int colon = host.lastIndexOf(':');
                if (colon > 0) {
                    targets.put(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
                } else {
                    targets.put(host, 80);
                }
            }
        }
        if (service != null && service.getConfig() != null) {
            Uri auth = Uri.parse(service.getConfig().authServer.getUrl());
            if (!TextUtils.isEmpty(auth.getHost())) {
                int port = auth.getPort() > 0 ? auth.getPort() : ("https".equals(auth.getScheme()) ? 443 : 80);
                targets.put(auth.getHost(), port);
            }
            Address proxy = service.getProxyAddress();
            if (proxy != null) {
                targets.put(proxy.host, proxy.port);
            }
        }
        return targets;
    }
}
