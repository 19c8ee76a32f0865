// Stand-in for the vendor HTTP helper of the bundled CNC player (not served): there is no vendor
// server; HEVC results and capability queries are only logged.
package com.renvavan.mediaplayer.sdk.lib.utils.cnchttp;

import android.content.Context;

import com.renvavan.mediaplayer.sdk.lib.utils.log.ALog;

public class CncHttpHelper {
    private static final String TAG = "CncHttpHelper";

    public static void init() {
    }

    /**
     * @param result 1 hardware HEVC decoding works, 2 it does not
     */
    public static void reportHevcResult(int result) {
        ALog.i(TAG, "hevc result " + result + " (not sent: no server)");
    }

    public static void requestHevcSupport(Context context) {
        ALog.i(TAG, "hevc support query skipped: no server");
    }
}
