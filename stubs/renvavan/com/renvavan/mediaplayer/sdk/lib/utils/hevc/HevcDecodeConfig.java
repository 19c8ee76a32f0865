// Stand-in for the HEVC decode record of the bundled CNC player (not served): keeps the device's
// HEVC state per slot, the failure count and the "reported" flag in SharedPreferences.
// States: -1 use H.264, 0 unknown, 1 HEVC works, 2 HEVC failed.
package com.renvavan.mediaplayer.sdk.lib.utils.hevc;

import android.content.Context;
import android.content.SharedPreferences;

public class HevcDecodeConfig {
    private static final String PREFS = "cnc_hevc_decode";
    private static final String KEY_STATE = "state_";
    private static final String KEY_FAILED = "failed_times";
    private static final String KEY_REPORTED = "reported";
    /** After this many failed hardware decodes H.264 is used for good. */
    private static final int MAX_FAILED_TIMES = 3;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getHevcState(Context context, int slot) {
        return prefs(context).getInt(KEY_STATE + slot, 0);
    }

    public static void saveHevcState(Context context, int state, int slot) {
        prefs(context).edit().putInt(KEY_STATE + slot, state).apply();
    }

    public static int getFailedTimes(Context context) {
        return prefs(context).getInt(KEY_FAILED, 0);
    }

    public static void increaseFailedTimes(Context context) {
        prefs(context).edit().putInt(KEY_FAILED, getFailedTimes(context) + 1).apply();
    }

    public static void resetFailedTimes(Context context) {
        prefs(context).edit().putInt(KEY_FAILED, 0).apply();
    }

    public static boolean shouldUseH264(Context context) {
        return getFailedTimes(context) >= MAX_FAILED_TIMES;
    }

    public static boolean isReported(Context context) {
        return prefs(context).getBoolean(KEY_REPORTED, false);
    }

    public static void setReported(Context context) {
        prefs(context).edit().putBoolean(KEY_REPORTED, true).apply();
    }
}
