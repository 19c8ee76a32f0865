package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashHelper {
    /**
     * Crash reports are set up through CrashReport.initCrashReport with the caller's app id, debug
     * flag and strategy.
     */
    public static void initCrashReport(Context context, String appid, boolean isDebug, CrashReport.UserStrategy strategy) {
        if (TextUtils.equals("china", "googleplay")) {
            try {
                initCrashReportForGooglePlay(context);
            } catch (Exception ignored) {
            }
        } else {
            CrashReport.initCrashReport(context, appid, isDebug, strategy);
        }
    }

    private static void initCrashReportForGooglePlay(Context context) {

    }
}
