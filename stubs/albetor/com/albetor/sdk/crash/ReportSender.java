// Stand-in for the proxy SDK's ReportSender (not in the first commit): posts a crash to the report server named by the config
// (reportHost:reportPort) and removes it from the store once sent; without a report server the crash stays in the store.
package com.albetor.sdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(crash.serialize().getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    conn.disconnect();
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
