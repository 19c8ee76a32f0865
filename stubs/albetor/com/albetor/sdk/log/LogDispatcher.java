// Stand-in for the proxy SDK's LogDispatcher: lays out the proxy's log files (access and debug log)
// in the app's log path or the SDK folder.
package com.albetor.sdk.log;

import android.text.TextUtils;

import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import java.io.File;

public final class LogDispatcher {
    private static final LogDispatcher INSTANCE = new LogDispatcher();
    private static final String TAG = Logger.tag("log");
    private ProxyService service;
    private volatile String accessLogPath;
    private volatile String debugLogPath;

    private LogDispatcher() {
    }

    public static LogDispatcher getInstance() {
        return INSTANCE;
    }

    public void initialize(ProxyService service) {
        this.service = service;
        refresh();
    }

    /** (Re)creates the log folder; null paths before initialize. */
    public void refresh() {
        if (service == null) {
            return;
        }
        String dir = service.getPathStore().getLogPath();
        if (TextUtils.isEmpty(dir)) {
            dir = service.getPathStore().getBaseDir() + "log";
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Logger.warn(TAG, "%s mkdirs fail", folder);
        }
        accessLogPath = new File(folder, "access.log").getAbsolutePath();
        debugLogPath = new File(folder, "debug.log").getAbsolutePath();
    }

    public String getAccessLogPath() {
        return accessLogPath;
    }

    public String getDebugLogPath() {
        return debugLogPath;
    }

    /** The server asks for its log to be reported; the access-log reporters send lines as they come, so this records the ask. */
    public void requestReport() {
        String path = accessLogPath;
        Logger.info(TAG, "report requested, access log %s (%d bytes)", path, path == null ? 0 : new File(path).length());
    }
}
