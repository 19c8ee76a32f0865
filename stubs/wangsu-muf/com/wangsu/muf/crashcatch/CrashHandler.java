// Stand-in for the Wangsu MUF CrashHandler (not served): catches Java crashes only (no native part); the
// callback hears of the crash first, then the handler that was installed before.
package com.wangsu.muf.crashcatch;

import android.content.Context;

public class CrashHandler {

    public static void start(Context context, final Crashable crashable) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crashable.onJavaCrash(t, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
