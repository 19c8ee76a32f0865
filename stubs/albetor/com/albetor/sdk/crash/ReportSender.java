// Stand-in for the proxy SDK's ReportSender: posts a crash to the report server named by the config
// (reportHost:reportPort) and removes it from the store once sent; without a report server the crash stays in the store.
package com.albetor.sdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtil;

public final class ReportSender {
    private static final String TAG = Logger.tag("crash");
    private final ProxyService service;

    public ReportSender(Context context, ProxyService service) {
        this.service = service;
    }

    public void send(final CrashInfo crash, final CrashStore store) {
        ServiceConfig config = service == null ? null : service.getConfig();
        if (config == null || TextUtils.isEmpty(config.reportHost) || config.reportPort <= 0) {
            store.saveCrash(crash);
            return;
        }
        final String url = "http://" + config.reportHost + ":" + config.reportPort + "/crash";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int code = NetworkUtil.post(url, "Content-Type", "application/json", crash.serialize().getBytes("UTF-8"));
                    if (code / 100 == 2) {
                        crash.reported = true;
                        store.removeCrash(crash);
                        return;
                    }
                    Logger.warn(TAG, "crash report http %d", code);
                } catch (Exception e) {
                    Logger.warn(TAG, "crash report failed: %s", e);
                }
                store.saveCrash(crash);
            }
        }, "MAA-CrashSender").start();
    }
}
