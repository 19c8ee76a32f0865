/*
 * Sets up Bugly crash reporting. The two constant strings compared here differ, so the else branch
 * always runs. That branch points uploads at the current server address plus bugly/upload and then
 * initializes with the given app id, debug flag and strategy.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashHelper {
    public static void initCrashReport(Context context, String appid, boolean isDebug, CrashReport.UserStrategy strategy) {
        if (TextUtils.equals("china", "googleplay")) {
            try {
                initCrashReportForGooglePlay(context);
            } catch (Exception ignored) {
            }
        } else {
            // 崩溃上报发往服务器地址设置所指的服务器
            CrashReport.setServerUrl(IpAddressContant.currentAddress + "bugly/upload");
            CrashReport.initCrashReport(context, appid, isDebug, strategy);
        }
    }

    private static void initCrashReportForGooglePlay(Context context) {

    }
}
