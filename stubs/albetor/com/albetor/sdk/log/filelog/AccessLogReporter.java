// Stand-in for the proxy SDK's AccessLogReporter: tails the proxy's access log and posts each new
// line to the access-log URL of the config.
package com.albetor.sdk.log.filelog;

import com.albetor.sdk.config.AccessLogConfig;
import com.albetor.sdk.filelog.FileLogReader;
import com.albetor.sdk.filelog.LineConsumer;
import com.albetor.sdk.filelog.LineEvent;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtil;

public final class AccessLogReporter implements LineConsumer {
    private static final String TAG = Logger.tag("accesslog");
    private final AccessLogConfig config;
    private FileLogReader reader;
    private String path;

    public AccessLogReporter(AccessLogConfig config, ProxyService service) {
        this.config = config;
    }

    public boolean isSameConfig(AccessLogConfig other) {
        return config.equals(other);
    }

    /** Reads the log at path from now on (a new path replaces the old reader). */
    public synchronized void start(String logPath) {
        if (logPath == null || logPath.equals(path)) {
            return;
        }
        stop();
        path = logPath;
        reader = new FileLogReader(logPath, this);
        reader.start();
    }

    public synchronized void stop() {
        if (reader != null) {
            reader.stop();
            reader = null;
            path = null;
        }
    }

    @Override
    public void consume(LineEvent event) {
        try {
            int code = NetworkUtil.post(config.getUrl(), null, null, event.line.getBytes("UTF-8"));
            if (code / 100 != 2) {
                Logger.warn(TAG, "access log http %d", code);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "access log report: %s", e);
        }
    }
}
