// Stand-in for AppsFlyerLib 4.x (not served): records the calls and events it is given to the log, nothing more.
// The callers use the obfuscated one-letter names, which are kept.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** getInstance() */
    public static AppsFlyerLib c() {
        return INSTANCE;
    }

    /** init(devKey, listener) */
    public void a(String devKey, AppsFlyerConversionListener listener) {
        Log.i(TAG, "init devKey=" + devKey);
    }

    /** a boolean setting (debug log) */
    public void b(boolean value) {
        Log.i(TAG, "b " + value);
    }

    /** a boolean setting (collect IMEI) */
    public void a(boolean value) {
        Log.i(TAG, "a " + value);
    }

    /** startTracking(app, devKey) */
    public void a(Application app, String devKey) {
        Log.i(TAG, "startTracking devKey=" + devKey);
    }

    /** trackEvent(context, event, values) */
    public void a(Context context, String event, Map<String, Object> values) {
        Log.i(TAG, "trackEvent " + event + " " + values);
    }

    /** sendDeepLinkData(activity) */
    public void a(Activity activity) {
        Log.i(TAG, "sendDeepLinkData " + activity.getClass().getSimpleName());
    }

    /** registerConversionListener(context, listener) */
    public void a(Context context, AppsFlyerConversionListener listener) {
        Log.i(TAG, "registerConversionListener");
    }

    /** unregisterConversionListener() */
    public void d() {
        Log.i(TAG, "unregisterConversionListener");
    }
}
