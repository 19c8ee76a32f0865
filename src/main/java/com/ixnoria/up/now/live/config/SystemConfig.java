/*
 * Singleton wrapper over one private preferences file, opened lazily on the first read or write if
 * init() was not called earlier; values are stored as ints under keys the caller supplies.
 */
package com.ixnoria.up.now.live.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnoria.up.now.live.DianjingApp;

/**
 * 设置页的开关（开播提醒、3G/4G 下播放等），存在本机 SharedPreferences 里，键是 SysCfgDimension 的名字。
 */
public class SystemConfig {

    private static final String PREFS_NAME = "system_config";
    private static final SystemConfig INSTANCE = new SystemConfig();

    private SharedPreferences mPrefs;

    public enum SysCfgDimension {
        INFORM,
        LIVE_MSG_INFORM,
        TURN_ON_3G_OR_4G
    }

    public static SystemConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 还没 init 时用应用的 Context */
    private SharedPreferences prefs() {
        if (mPrefs == null) {
            init(DianjingApp.getContext());
        }
        return mPrefs;
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        // apply() writes to disk asynchronously: getInt() sees the new value at once, but a crash
        // right afterwards may lose it.
        prefs().edit().putInt(key, value).apply();
    }
}
