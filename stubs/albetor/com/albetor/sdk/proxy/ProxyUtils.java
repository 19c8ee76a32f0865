// Stand-in for the proxy SDK's ProxyUtils: set-up steps and the service's event hooks.
package com.albetor.sdk.proxy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.albetor.sdk.event.EventMonitor;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ProxyUtils {
    private static final String TAG = Logger.tag("utils");
    private static final int DOMAIN_AUTH = 1;
    private static PrefsStore settings;

    private ProxyUtils() {
    }

    public static void init(Context context, PrefsStore store) {
        settings = store;
    }

    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** Makes the SDK's folder in the files dir. */
    public static void setup(Context context) {
        File dir = new File(context.getFilesDir(), "com.maa.sdk");
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn(TAG, "%s mkdirs fail", dir);
        }
    }

    /** Keeps the app key the app started with. */
    public static void setup(Context context, String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            (settings != null ? settings : PrefsStore.getInstance(context)).setAppKey(appKey);
        }
    }

    public static void finishSetup() {
        Logger.info(TAG, "setup finished");
    }

    public static String formatTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The exception for a WSPX start result: 2 server exited, 3 timeout, 5 native part abnormal; its code is negative. */
    public static ProxyException createException(int wspxCode) {
        String message;
        switch (wspxCode) {
            case 2: message = "WSPX server exited before binding a port"; break;
            case 3: message = "WSPX server start timed out"; break;
            case 5: message = "WSPX native part is abnormal"; break;
            default: message = "WSPX server start failed"; break;
        }
        return new ProxyException(message + " (" + wspxCode + ")", -wspxCode);
    }

    public static void onAuthSuccess(ProxyService service) {
        Logger.info(TAG, "auth success");
    }

    /** Auth failures are kept as events (type 2). */
    public static void onAuthFailure(ProxyService service, String reason) {
        EventMonitor.getInstance().recordEvent(DOMAIN_AUTH, 0, reason);
    }

    public static void onSdkEnabled(ProxyService service) {
        Logger.info(TAG, "sdk enabled, proxy address %s", service.getProxyAddress());
    }

    public static void onSdkTerminated(ProxyService service) {
        Logger.info(TAG, "sdk terminated");
    }
}
