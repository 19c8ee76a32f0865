/*
 * Static entry point that starts a DebugServer on the given port, or on 9099 when port is 0, with
 * maxLogBatch events per response (1 by default), then logs the network information.
 */
package com.selterel.vivauserbahaiorweb;

import android.content.Context;
import android.util.Log;

public class DebugRun {
    private static final String TAG = "DebugRun";

    private static DebugServer server;

    private static String networkInfo = "not available";

    private DebugRun() {
    }

    public static void start(Context context, int port) {
        start(context, port, 1);
    }

    public static void start(Context context, int port, int maxLogBatch) {
        server = new DebugServer(context, port == 0 ? 9099 : port, maxLogBatch);
        server.start2();

        // NetworkUtils gets the same 9099 fallback, so the logged information matches the port the
        // server uses.
        networkInfo = NetworkUtils.getNetworkInfo(context, port == 0 ? 9099 : port);

        Log.d(TAG, networkInfo);
    }
}
