// Stand-in for the proxy SDK's CrashReporterFactory: hands native crash reports to the installed reporter.
package com.albetor.sdk.log.crash;

import com.albetor.sdk.crash.BaseCrashReporter;

public final class CrashReporterFactory {
    private static final CrashReporterFactory INSTANCE = new CrashReporterFactory();

    private CrashReporterFactory() {
    }

    public static CrashReporterFactory getReporter() {
        return INSTANCE;
    }

    public void report(String content) {
        BaseCrashReporter.getInstance().handleNdkCrash(content);
    }
}
