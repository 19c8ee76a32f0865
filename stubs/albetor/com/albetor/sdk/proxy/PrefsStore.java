// Stand-in for the proxy SDK's PrefsStore: the service's persisted state in SharedPreferences.
package com.albetor.sdk.proxy;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    static final String FILE = "com.maa.sdk.prefs";
    private static PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PrefsStore(app != null ? app : context);
        }
        return instance;
    }

    public String getAppKey() {
        return prefs.getString("appKey", null);
    }

    void setAppKey(String appKey) {
        prefs.edit().putString("appKey", appKey).commit();
    }

    public String getConfigJson() {
        return prefs.getString("configJson", "");
    }

    public void setConfigJson(String json) {
        prefs.edit().putString("configJson", json).commit();
    }

    public int getState(int defValue) {
        return prefs.getInt("state", defValue);
    }

    public boolean isCrashed() {
        return prefs.getBoolean("crashed", false);
    }

    public void setCrashed(boolean crashed) {
        prefs.edit().putBoolean("crashed", crashed).commit();
    }

    public boolean isSdkCrashed() {
        return prefs.getBoolean("sdkCrashed", false);
    }

    public void setSdkCrashed(boolean crashed) {
        prefs.edit().putBoolean("sdkCrashed", crashed).commit();
    }

    public boolean isSdkDisabled() {
        return prefs.getBoolean("sdkDisabled", false);
    }

    public void setSdkDisabled(boolean disabled) {
        prefs.edit().putBoolean("sdkDisabled", disabled).commit();
    }

    public void setAuthFailure(String reason) {
        prefs.edit().putString("authFailure", reason).commit();
    }

    public void setExitReason(String reason) {
        prefs.edit().putString("exitReason", reason).commit();
    }

    public void setStartTime(long ms) {
        prefs.edit().putLong("startTime", ms).commit();
    }
}
