// Stand-in for the camera-effect engine (not served): named stopwatches; endBenchmark logs the time since startBenchmark.
package com.pririvex.engine;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import jallarix.utils.LogUtils;

public class PerfBenchmark {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void startBenchmark(String tag) {
        STARTS.put(tag, SystemClock.elapsedRealtime());
    }

    public static synchronized void endBenchmark(String tag) {
        Long start = STARTS.remove(tag);
        if (start != null) {
            LogUtils.d("PerfBenchmark", tag + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static synchronized void release(String tag) {
        STARTS.remove(tag);
    }
}
