// Stand-in for the proxy SDK's StringDigest: remembers the access-log path and keeps the
// access-log reporters reading the committed one.
package com.albetor.sdk.filelog;

import com.albetor.sdk.log.filelog.AccessLogReporter;

import java.util.ArrayList;
import java.util.List;

public final class StringDigest {
    private static final StringDigest INSTANCE = new StringDigest();
    private final List<AccessLogReporter> reporters = new ArrayList<>();
    private String recorded;
    private String committed;

    private StringDigest() {
    }

    public static StringDigest getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String path) {
        recorded = path;
    }

    /** Makes the recorded path current and points the reporters at it. */
    public synchronized void commit() {
        committed = recorded;
        for (AccessLogReporter reporter : reporters) {
            reporter.start(committed);
        }
    }

    public synchronized boolean isChanged(String path) {
        return committed == null ? path != null : !committed.equals(path);
    }

    public synchronized void reset() {
        recorded = null;
        committed = null;
    }

    public synchronized void addReporter(AccessLogReporter reporter) {
        reporters.add(reporter);
        if (committed != null) {
            reporter.start(committed);
        }
    }

    public synchronized void removeReporter(AccessLogReporter reporter) {
        reporters.remove(reporter);
        reporter.stop();
    }
}
