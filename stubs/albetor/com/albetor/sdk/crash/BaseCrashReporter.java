// Stand-in for the proxy SDK's BaseCrashReporter: the installed crash reporter of this process;
// until the service installs one, a CrashStopTask only logs.
package com.albetor.sdk.crash;

import com.albetor.sdk.log.crash.CrashStopTask;

public abstract class BaseCrashReporter {
    private static volatile BaseCrashReporter instance = new CrashStopTask();

    public static void install(BaseCrashReporter reporter) {
        instance = reporter;
    }

    public static BaseCrashReporter getInstance() {
        return instance;
    }

    public abstract void handleException(Throwable t);

    public abstract void handleExceptionWithMessage(Throwable t, String message);

    public abstract void saveException(Throwable t);

    public abstract void sendCachedCrashes();

    public abstract void handleNdkCrash(String content);
}
