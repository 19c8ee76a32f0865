// Stand-in for the proxy SDK's AuthManager: asks the auth server named by the config for a new
// config and hands the answer (stamped with lastAuthTime) or the failure to the service, on the service's work thread.
package com.albetor.sdk.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.albetor.ndk.IoUtils;
import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.proxy.Version;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AuthManager {
    private static final String TAG = Logger.tag("auth");
    private static final int CONFIRMED_FAILURES = 3;
    private final ProxyService service;
    private int failures;

    public AuthManager(ProxyService service) {
        this.service = service;
    }

    /** reason: 0 start, 1 network change, 2 periodic. */
    public void requestAuth(final int reason) {
        service.postTask(new Runnable() {
            @Override
            public void run() {
                auth(reason);
            }
        });
    }

    public boolean isAuthExpired(long lastAuthTime) {
        ServiceConfig config = service.getConfig();
        long period = (config == null ? 30 : config.authPeriod) * 60000L;
        return System.currentTimeMillis() - lastAuthTime >= period;
    }

    /** A failure counts as confirmed after three in a row. */
    public synchronized boolean isFailureConfirmed() {
        return failures >= CONFIRMED_FAILURES;
    }

    private void auth(int reason) {
        ServiceConfig config = service.getConfig();
        String url = config == null ? null : config.authServer.getUrl();
        if (TextUtils.isEmpty(url)) {
            fail("no auth server configured");
            return;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            Uri uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("appKey", String.valueOf(service.getSettings().getAppKey()))
                    .appendQueryParameter("deviceId", service.getPathStore().getUniqueId())
                    .appendQueryParameter("version", Version.sdkVersion())
                    .appendQueryParameter("reason", String.valueOf(reason)).build();
            conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail("auth http " + code);
                return;
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            json.put("lastAuthTime", System.currentTimeMillis());
            synchronized (this) {
                failures = 0;
            }
            service.onAuthSuccess(json.toString());
        } catch (Exception e) {
            Logger.warn(TAG, "auth error: %s", e);
            fail(String.valueOf(e.getMessage()));
        } finally {
            IoUtils.closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(String reason) {
        synchronized (this) {
            failures++;
        }
        service.onAuthFailure(reason);
    }
}
