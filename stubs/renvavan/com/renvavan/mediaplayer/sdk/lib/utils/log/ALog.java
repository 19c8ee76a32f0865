// Stand-in for the log facade of the bundled CNC player (not served): writes to android.util.Log
// and, once switched on, through the bundled FileLogger. Levels: 1 debug, 2 info, 3 warn, 4 error;
// messages below the set level are dropped (5 drops all).
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.util.Log;

public class ALog {
    private static volatile int logLevel = 0;
    private static volatile boolean writeToFile;
    private static FileLogger fileLogger;

    public static synchronized void init(Context context) {
        if (fileLogger == null) {
            fileLogger = new FileLogger(context.getApplicationContext());
        }
    }

    public static void setIsWriteToFile(boolean write) {
        writeToFile = write;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        log(1, tag, msg, null, false);
    }

    public static void i(String tag, String msg) {
        log(2, tag, msg, null, false);
    }

    public static void i(String tag, String msg, boolean immediateFlush) {
        log(2, tag, msg, null, immediateFlush);
    }

    public static void w(String tag, String msg) {
        log(3, tag, msg, null, false);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(3, tag, msg, tr, false);
    }

    public static void e(String tag, String msg) {
        log(4, tag, msg, null, false);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(4, tag, msg, tr, false);
    }

    private static void log(int level, String tag, String msg, Throwable tr, boolean immediateFlush) {
        if (level < logLevel || msg == null) {
            return;
        }
        Log.println(level == 1 ? Log.DEBUG : level == 2 ? Log.INFO : level == 3 ? Log.WARN : Log.ERROR, tag,
                tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
        FileLogger file = fileLogger;
        if (writeToFile && file != null) {
            file.log(tag, msg, level, tr, immediateFlush);
        }
    }
}
