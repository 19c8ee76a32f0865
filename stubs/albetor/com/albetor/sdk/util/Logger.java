// Stand-in for the proxy SDK's Logger: formats and hands lines on to android.util.Log.
package com.albetor.sdk.util;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private static final String ROOT = "MAA";

    private Logger() {
    }

    public static String tag(String name) {
        return (name == null || name.isEmpty()) ? ROOT : ROOT + "." + name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static String defaultTag() {
        return ROOT;
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    // (tag, format, args...); a first argument holding a format (e.g. "%s get host error") is used as the format
    private static String line(String tag, String fmt, Object... args) {
        if (tag != null && tag.contains("%")) {
            Object[] all = new Object[args.length + 1];
            all[0] = fmt;
            System.arraycopy(args, 0, all, 1, args.length);
            return format(tag, all);
        }
        return format(fmt, args);
    }

    private static String tagOf(String tag) {
        return (tag != null && tag.contains("%")) ? ROOT : tag;
    }

    public static void debug(String fmt, Object... args) {
        Log.d(ROOT, format(fmt, args));
    }

    public static void debug(String tag, String fmt, Object... args) {
        Log.d(tagOf(tag), line(tag, fmt, args));
    }

    public static void info(String fmt, Object... args) {
        Log.i(ROOT, format(fmt, args));
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tagOf(tag), line(tag, fmt, args));
    }

    public static void warn(String fmt, Object... args) {
        Log.w(ROOT, format(fmt, args));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tagOf(tag), line(tag, fmt, args));
    }

    public static void error(String msg, Throwable t) {
        Log.e(ROOT, msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logException(String tag, Exception e) {
        Log.e(tag, String.valueOf(e), e);
    }

    /** Log writes straight through, so there is nothing buffered to flush. */
    public static void flush() {
    }

    /** Logs the calling method. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.d(ROOT, "trace: " + stack[1]);
        }
    }
}
