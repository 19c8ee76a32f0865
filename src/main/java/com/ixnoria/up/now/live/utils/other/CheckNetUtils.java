/*
 * Checks connectivity and, as a side effect, records the active network's type name in a shared
 * static field.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。netWorkName 是最近一次检查到的网络类型（"WIFI"、"MOBILE"…，无网络为 "NONE"），埋点里用。
 */
public class CheckNetUtils {

    /**
     * Stays empty until isNetWork has run once.
     */
    public static String netWorkName = "";

    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline, which
        // sets netWorkName to "NONE".
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        netWorkName = connected ? info.getTypeName() : "NONE";
        return connected;
    }
}
