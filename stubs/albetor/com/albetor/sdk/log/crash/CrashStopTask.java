// Stand-in for the proxy SDK's CrashStopTask: the crash reporter while no service runs; logs only.
package com.albetor.sdk.log.crash;

import com.albetor.sdk.crash.BaseCrashReporter;
import com.albetor.sdk.util.Logger;

public final class CrashStopTask extends BaseCrashReporter {
    private static final String TAG = Logger.tag("crash");

    @Override
    public void handleException(Throwable t) {
        handleExceptionWithMessage(t, null);
    }

    @Override
    public void handleExceptionWithMessage(Throwable t, String message) {
        Logger.error(TAG, "proxy stopped, exception not reported: " + message, t);
    }

    @Override
    public void saveException(Throwable t) {
        Logger.error(TAG, "proxy stopped, crash not saved", t);
    }

    @Override
    public void sendCachedCrashes() {
        Logger.info(TAG, "proxy stopped, cached crashes stay");
    }

    @Override
    public void handleNdkCrash(String content) {
        Logger.warn(TAG, "proxy stopped, native crash not reported: %s", content);
    }
}
