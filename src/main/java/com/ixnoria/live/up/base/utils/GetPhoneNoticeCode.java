/*
 * Resolves a device identifier in three steps: Settings.Secure ANDROID_ID, then a UUID stored
 * through SPUtils under device_uuid, then a fresh UUID that is saved so later calls return it.
 * Every alias delegates to getDeviceId.
 */
package com.ixnoria.live.up.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixnoria.live.up.base.BaseApplication;

import java.util.UUID;

/**
 * 设备信息。机器码/设备码/手机标识（mobilelabel）是同一个设备标识：ANDROID_ID，取不到时用首次生成并保存的随机 UUID。
 */
public class GetPhoneNoticeCode {

    private static final String KEY_DEVICE_ID = "device_uuid";

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // e.g. a UUID in 8-4-4-4-12 hex form becomes one 32-digit hex string.
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, KEY_DEVICE_ID, id, true);
            }
        }
        return id;
    }

    /**
     * Uses the application context from BaseApplication, for callers that have none.
     */
    public static String getDefaultDeviceId() { return getDeviceId(BaseApplication.getContext()); }
    public static String getMobileLabel() { return getDefaultDeviceId(); }
    public static String getMobileLabel(Context context) { return getDeviceId(context); }
    public static String getCode(Context context) { return getDeviceId(context); }
    public static String getMachineCode(Context context) { return getDeviceId(context); }
    public static String getMobileCode(Context context) { return getDeviceId(context); }
    public static String getDeviceCode(Context context) { return getDeviceId(context); }
    public static String getNoticeCode(Context context) { return getDeviceId(context); }

    /**
     * Read from android.os.Build. getSystemVersion is the release name, not the API level.
     */
    public static String getBrand() { return Build.BRAND; }
    public static String getModel() { return Build.MODEL; }
    public static String getSystemVersion() { return Build.VERSION.RELEASE; }
}
