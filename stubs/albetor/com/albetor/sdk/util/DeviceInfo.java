// Stand-in for the proxy SDK's DeviceInfo: the device's id, screen, network and the SDK's paths.
package com.albetor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public final class DeviceInfo {
    private static final String PREFS = "com.maa.sdk.device";
    private final Context context;
    private String logPath;
    private String monitorPath;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /** The SDK's folder in the app's files dir, ending with a separator. */
    public String getBaseDir() {
        File dir = new File(context.getFilesDir(), "com.maa.sdk");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** A random id made once and kept in the SDK's preferences. */
    public synchronized String getUniqueId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uniqueId", id).commit();
        }
        return id;
    }

    /** The short form of the unique id shown to people (first 12 hex digits). */
    public String getDisplayId() {
        return getUniqueId().replace("-", "").substring(0, 12).toUpperCase(Locale.US);
    }

    public int getNetworkType() {
        return NetworkUtil.create(context, null).getType();
    }

    public int getScreenWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The log folder the app asked for, or null. */
    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /** The monitor folder named by the config, or null. */
    public String getMonitorPath() {
        return monitorPath;
    }

    public void setMonitorPath(String monitorPath) {
        this.monitorPath = monitorPath;
    }
}
