/*
 * Keeps crash records as serialized strings in one private SharedPreferences file, one entry per
 * CrashInfo key. Saving, removing and clearing each edit and commit under a lock on this instance,
 * and loading reads every entry back through CrashInfo.parse. Saving an SDK crash that is neither
 * reported nor ignored also raises a mark in ProxyPreferences. Every method reads mContext, so the
 * Context constructor must be used before any call.
 */
package com.albetor.sdk.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.albetor.sdk.util.Logger;
import com.albetor.sdk.proxy.ProxyPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashStore {
  private static String SDK_PACKAGE = "com.maa.sdk";
  private static int RETRY_COUNT = 3;
  private static int RETRY_INTERVAL = 1000;
  private static int TIMEOUT = 30000;
  private static int INVALID_VALUE = -1;
  private static int API_14 = 14;
  private static int API_19 = 19;
  private static int API_20 = 20;
  private static int API_21 = 21;
  private static int API_23 = 23;
  private static int API_26 = 26;
  private static int API_28 = 28;
  private static String LOCAL_HOST = "127.0.0.1";
  private static int LOCAL_PORT = 8123;
  private static String FIRST_HASH = "2989d4f8dcda393d1c1ca3c021f0cb10";
  private static String SECOND_HASH = "80dee591a993ea01e51a766134f7827d";
  private static int CODE_SUCCESS = 1;
  private static int CODE_NONE;
  private static int ERROR_1 = -1;
  private static int ERROR_2 = -2;
  private static int ERROR_4 = -4;
  private static int ERROR_5 = -5;
  private static int ERROR_6 = -6;
  private static int ERROR_7 = -7;
  private static int ERROR_8 = -8;
  private static int ERROR_9 = -9;
  private static int ERROR_10 = -10;
  private static int ERROR_11 = -11;
  private static int ERROR_12 = -12;
  private static int ERROR_13 = -13;
  private static int ERROR_14 = -14;
  private static int ERROR_15 = -15;
  private static int ERROR_16 = -16;
  private static int ERROR_17 = -17;
  private static int ERROR_18 = -18;
  private static int ERROR_19 = -19;
  /**
   * Name of the preference file that holds all crash entries; mode 0 opens it private to the app.
   */
  private static final String PREFS_NAME = "WSPXCrashPreference";
  private Context mContext;

  public CrashStore(Context context) {
    this.mContext = context;
  }

    public final void saveCrash(CrashInfo crashInfo) {
        Logger.info("MAA", "store crash");
        synchronized (this) {
            // The entry for the same key is replaced, so saving a crash twice keeps one record;
            // commit writes synchronously before the lock is released.
            SharedPreferences.Editor putEditor = this.mContext.getSharedPreferences(PREFS_NAME, 0).edit();
            putEditor.putString(crashInfo.key, crashInfo.serialize());
            putEditor.commit();
        }

        // 标记未被处理的 SDK 崩溃
        if (crashInfo.sdkCrash && !crashInfo.reported && !crashInfo.ignored) {
            // Runs only after the commit, so the mark is raised once the record has been written.
            ProxyPreferences.getInstance(mContext).setSdkCrashMark(true);
            Logger.info("MAA", "saveSDKCrashMark");
        }
        Logger.info("MAA", "store crash finish");
    }

    /** 查找所有保存的崩溃信息*/
  public final List<CrashInfo> loadCrashes() {
      SharedPreferences sharedPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);
      List<CrashInfo> crashInfos = new ArrayList<>();
      Map<String, ?> all;
      synchronized (this) {
          // getAll is taken under the same lock as the writers, so it never sees an edit halfway
          // through.
          all = sharedPreferences.getAll();
      }
      for (Object o : all.values()) {
          if (o instanceof String) {
              try {
                  // A record that fails to parse is logged and skipped, so one bad entry does not
                  // drop the rest; the order of the list follows the map's iteration.
                  CrashInfo crashInfo = CrashInfo.parse((String) o);
                  crashInfos.add(crashInfo);
              } catch (Exception e2) {
                  Logger.error("MAA", "Exception encountered while deserializing crash", e2);
              }
          }
      }
      return crashInfos;
  }

    /** 找到保存的所有崩溃的个数*/
  private int getCrashCount() {
      // Counts every entry in the file, even values loadCrashes skips or cannot parse, so it can
      // exceed that list's size.
      return this.mContext.getSharedPreferences(PREFS_NAME, 0).getAll().size();
  }

  /** 清空本地所有崩溃信息*/
  private void clearCrashes() {
    synchronized (this) {
      SharedPreferences.Editor edit = this.mContext.getSharedPreferences(PREFS_NAME, 0).edit();
      // Removes every key in the file, crash or not, but leaves the ProxyPreferences mark as it
      // is.
      edit.clear();
      edit.commit();
    }
  }

    public final void removeCrash(CrashInfo crashInfo) {
        synchronized (this) {
            SharedPreferences.Editor edit = this.mContext.getSharedPreferences(PREFS_NAME, 0).edit();
            // Removing a key that is not present changes nothing.
            edit.remove(crashInfo.key);
            edit.commit();
        }
    }

  /**
   * Leaves mContext null.
   */
  public CrashStore() {}
}
