/*
 * Every public method funnels into out with a fixed priority. The log, d and print family use
 * DEBUG; i and info use INFO; warn uses WARN; e, error and logException use ERROR. out picks the
 * tag, joins the rest with single spaces and writes one Log.println call.
 */
package com.ixnoria.live.up.base.utils;

import android.util.Log;

/**
 * 日志工具。一个参数时用默认标签；两个及以上参数时第一个是标签，其余拼成消息。异常打印堆栈。
 */
public class LogUtils {

    public static final String DEFAULT_TAG = "live";
    public static final String TAG = DEFAULT_TAG;
    public static final String SOCKET_TAG = "socket";
    public static final String TAG_GIFT = "gift";
    public static final String TAG_RECEIVE = "receive";
    public static final String TAG_SEND = "send";

    private static void out(int priority, Object... args) {
        String tag = DEFAULT_TAG;
        int from = 0;
        // e.g. log("Net", "code", 200) logs "code 200" under tag Net, while log("hi") logs "hi"
        // under live. log("Net", null) logs "null", and log() with no arguments writes an empty
        // message.
        if (args.length > 1) {
            tag = String.valueOf(args[0]);
            from = 1;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < args.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            // A Throwable anywhere in the message part expands to its full stack trace.
            sb.append(args[i] instanceof Throwable ? Log.getStackTraceString((Throwable) args[i]) : String.valueOf(args[i]));
        }
        Log.println(priority, tag, sb.toString());
    }

    public static void log(Object... args) { out(Log.DEBUG, args); }
    public static void d(Object... args) { out(Log.DEBUG, args); }
    public static void debug(Object... args) { out(Log.DEBUG, args); }
    public static void logDebug(Object... args) { out(Log.DEBUG, args); }
    public static void logLong(Object... args) { out(Log.DEBUG, args); }
    public static void logMessage(Object... args) { out(Log.DEBUG, args); }
    public static void logWithTag(Object... args) { out(Log.DEBUG, args); }
    public static void print(Object... args) { out(Log.DEBUG, args); }
    public static void i(Object... args) { out(Log.INFO, args); }
    public static void info(Object... args) { out(Log.INFO, args); }
    public static void logInfo(Object... args) { out(Log.INFO, args); }
    public static void warn(Object... args) { out(Log.WARN, args); }
    public static void logWarn(Object... args) { out(Log.WARN, args); }
    public static void e(Object... args) { out(Log.ERROR, args); }
    public static void error(Object... args) { out(Log.ERROR, args); }
    public static void logError(Object... args) { out(Log.ERROR, args); }
    public static void logException(Object... args) { out(Log.ERROR, args); }

    /** 打印当前调用栈。 */
    public static void trace() {
        // A single Throwable argument gets the default tag, and its stack trace shows where trace
        // was called.
        out(Log.DEBUG, new Throwable("trace"));
    }

    /** android.util.Log 不缓存，无需冲刷。 */
    public static void flush() {
    }
}
