// Stand-in for the Qiniu RTC streaming SDK (not served): its tagged loggers, writing to android.util.Log.
package com.qiniu.pili.droid.rtcstreaming.util;

import android.util.Log;

public final class Logger {
    public static final Logger DEFAULT = new Logger("RTC");
    public static final Logger logger = DEFAULT;
    public static final Logger STREAMING = new Logger("RTC.streaming");
    public static final Logger RENDER = new Logger("RTC.render");

    private final String prefix;

    private Logger(String prefix) {
        this.prefix = prefix;
    }

    public void verbose(String tag, String msg) {
        Log.v(prefix, tag + ": " + msg);
    }

    public void info(String tag, String msg) {
        Log.i(prefix, tag + ": " + msg);
    }

    public void error(String tag, String msg) {
        Log.e(prefix, tag + ": " + msg);
    }

    public void fatal(String msg) {
        Log.e(prefix, msg);
    }
}
