/*
 * Debug log helper that writes messages to Logcat at debug level.
 */
package com.ixnoria.video.live.up;

import android.util.Log;

/**
 * 统计模块的日志。
 */
public class VivaLog {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
