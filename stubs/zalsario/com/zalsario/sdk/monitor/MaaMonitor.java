// Stand-in for the WebView monitor's MaaMonitor: the page scripts, and page records (type 1 events)
// kept in the monitor folder the proxy config names, while that config enables monitoring.
package com.zalsario.sdk.monitor;

import android.text.TextUtils;

import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.event.EventStore;
import com.albetor.sdk.event.MonitorEvent;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;
import com.albetor.sdk.util.ProcessUtils;

import java.io.File;

public final class MaaMonitor {
    private static final MaaMonitor INSTANCE = new MaaMonitor();
    private static final int TYPE_PAGE = 1;
    private static final int CODE_PAGE_START = 0;
    private static final int CODE_RESULT = 200;
    private static EventStore store;

    private MaaMonitor() {
    }

    public static MaaMonitor getInstance() {
        return INSTANCE;
    }

    /** On while the proxy config in effect enables the SDK and names a monitor path. */
    public static boolean isEnabled() {
        ProxyService service = ServiceRegistry.get();
        ServiceConfig config = service == null ? null : service.getConfig();
        return config != null && config.enableSdk && !TextUtils.isEmpty(config.monitorPath);
    }

    /** Defines first_screen(): prompts the white-screen and first-screen times; also forwards JS errors. */
    public static String getFirstScreenScript() {
        return "function first_screen(){var t=performance.timing,s=t.navigationStart;"
                + "prompt('whiteScreen\\t'+((t.domLoading||Date.now())-s));prompt('firstscreen\\t'+(Date.now()-s));}"
                + "window.addEventListener('error',function(e){prompt('msg_JSerror\\t'+e.message+';');});";
    }

    /** Defines getperformance(): prompts the page's navigation timing as JSON. */
    public static String getPerformanceScript() {
        return "function getperformance(){var t=performance.timing,r={};"
                + "for(var k in t){if(typeof t[k]==='number'){r[k]=t[k];}}"
                + "prompt('maa_result\\t'+JSON.stringify(r));}";
    }

    public static void onPageStarted(String url) {
        record(CODE_PAGE_START, url);
    }

    public static void onPageError(String description, int errorCode) {
        record(errorCode, description);
    }

    public static void onHttpError(int statusCode) {
        record(statusCode, "http error");
    }

    public static void reportResult(PerformanceResult result) {
        record(CODE_RESULT, result.toString());
    }

    private static synchronized void record(int code, String message) {
        if (!isEnabled()) {
            return;
        }
        ProxyService service = ServiceRegistry.get();
        if (store == null) {
            String path = service.getPathStore().getMonitorPath();
            File dir = new File(TextUtils.isEmpty(path) ? service.getPathStore().getBaseDir() + "monitor" : path);
            dir.mkdirs();
            store = new EventStore(new File(dir, "page_" + System.currentTimeMillis() + ".log"));
        }
        store.store(new MonitorEvent.Builder()
                .setType(TYPE_PAGE)
                .setCode(code)
                .setMessage(String.valueOf(message).replaceAll("[\\t\\r\\n\"]", " "))
                .setAppInfo(ProcessUtils.getAppVersion(service.getContext()))
                .build());
    }
}
