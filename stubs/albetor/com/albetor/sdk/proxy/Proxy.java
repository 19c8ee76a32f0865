// Stand-in for the proxy SDK's Proxy entry point: starts the proxy service in this process
// (unless the process is on the options' blacklist) and runs a network diagnosis on request.
package com.albetor.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.albetor.ndk.WSPXServer;
import com.albetor.sdk.net.diagnosis.NetDiagnosis;
import com.albetor.sdk.remote.ProxyConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NdkException;
import com.albetor.sdk.util.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Proxy {
    /** What start returns in a process on the blacklist. */
    public static final int SKIPPED = 2;
    private static final String TAG = Logger.tag("proxy");

    private Proxy() {
    }

    /**
     * Loads the native server library (carrying on without it), then starts the service. Returns the
     * service's start result: 0 started, 1 waiting for auth, negative on failure; SKIPPED on the blacklist.
     */
    public static int start(Context context, ProxyOptions options) {
        Context app = ProcessUtils.getAppContext(context);
        String process = ProcessUtils.getProcessName(app);
        if (process != null && options.getProcessNameBlacklist().contains(process)) {
            Logger.info(TAG, "process %s is on the blacklist, proxy not started", process);
            return SKIPPED;
        }
        if (WSPXServer.loadLibrary(app) == 0) {
            try {
                WSPXServer.initServer(app, true);
            } catch (NdkException e) {
                Logger.error(TAG, "init wspx", e);
            }
        }
        ProxyService service = ServiceRegistry.obtain(app);
        int code = service.start(new ProxyConfig());
        Logger.info(TAG, "proxy start in %s: %d, address %s", process, code, service.getProxyAddress());
        return code;
    }

    public static String getVersion() {
        return Version.sdkVersion();
    }

    /** Checks the network and the proxy's servers from this device and shows the outcome. */
    public static void networkDiagnosis(Context context) {
        final Context app = ProcessUtils.getAppContext(context);
        ProxyService service = ServiceRegistry.get();
        NetDiagnosis.startAuto(app, new NetDiagnosisListener() {
            @Override
            public void onCompleted(String result) {
                Logger.info(TAG, "network diagnosis: %s", result);
                final String summary = summary(result);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, summary, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, service == null ? null : service.getConfig().diagnosisConfig, service);
    }

    private static String summary(String json) {
        try {
            return new JSONObject(json).optString("summary", json);
        } catch (JSONException e) {
            return json;
        }
    }

    public interface NetDiagnosisListener {
        void onCompleted(String result);
    }
}
