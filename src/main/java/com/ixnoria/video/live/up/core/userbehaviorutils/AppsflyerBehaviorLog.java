/*
 * Sends app events to AppsFlyer. The constructor requires a non-empty Appsflyer_Dev_Key in the
 * config map, initialises the Facebook SDK, registers the key with a conversion listener whose
 * callbacks do nothing, and then marks the instance initialized. logEvent copies the string
 * parameters into an Object-valued map and passes it to AppsFlyerLib along with the context and
 * event name, logging any exception through VivaLog instead of rethrowing it.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.ixnoria.video.live.up.VivaLog;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerBehaviorLog extends BaseBehaviorLog {
    /**
     * Becomes true as the constructor's last step, and logEvent returns early while it is false.
     */
    private boolean initialized = false;

    public AppsflyerBehaviorLog(Application app, Map<String, Object> config) {
        String appsflyer_devKey = (String) config.get("Appsflyer_Dev_Key");
        // A null or empty key aborts construction with a RuntimeException, so no instance exists
        // without a key.
        if (TextUtils.isEmpty(appsflyer_devKey)) {
            throw new RuntimeException("没有设置 AppsFlyer 的 develop key");
        }
        FacebookSdk.sdkInitialize(app);
        // 1. 初始化 AppsFlyer
        AppsFlyerLib.c().a(appsflyer_devKey, new AppsFlyerConversionListener() {
            // All four callbacks have empty bodies, so conversion and attribution results arrive
            // but are ignored.
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
            }

            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        });

        AppsFlyerLib.c().b(false);
        AppsFlyerLib.c().a(false);
        AppsFlyerLib.c().a(app, appsflyer_devKey);
        initialized = true;
    }

    @Override
    public void logEvent(Context context, String event, HashMap<String, String> paramsMap) {
        super.logEvent(context, event, paramsMap);
        if (!initialized) {
            Log.e("AppsflyerBehaviorLog", "没有初始化 Appsflyer");
            return;
        }

        // Copies the String values into a new HashMap<String, Object> and leaves the caller's map
        // untouched; paramsMap must not be null because its keys are iterated.
        HashMap<String, Object> eventValue = new HashMap<>();
        for (String key : paramsMap.keySet()) {
            eventValue.put(key, paramsMap.get(key));
        }
        try {
            // 4. 记录事件
            AppsFlyerLib.c().a(context, event, eventValue);
        } catch (Exception ex) {
            VivaLog.log("AppsflyerBehaviorLog", ex.getLocalizedMessage());
        }
    }
}
