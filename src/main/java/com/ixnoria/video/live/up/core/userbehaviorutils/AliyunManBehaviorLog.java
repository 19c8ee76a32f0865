/*
 * Forwards behaviour-log calls to the com.alibaba.sdk.android.man SDK through a MANService taken
 * from MANServiceProvider.b(). The constructor reads the app key, secret, channel and version from
 * the config map and passes them to that service. Each later call takes the service again and
 * passes its own arguments on. Every override first calls the base class, whose methods have empty
 * bodies. The debugMode field only decides whether register and account updates are also written
 * to the Android error log.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class AliyunManBehaviorLog extends BaseBehaviorLog {
    /**
     * Set only by setDebugMode and read by onUserRegister and onUpdateUserAccount to decide
     * whether their arguments are echoed with Log.e.
     */
    private boolean debugMode = false;

    public AliyunManBehaviorLog(Application app, Map<String, Object> config) {
        // Each value is cast straight to String, so a non-String value under any of these four
        // keys throws ClassCastException, while a missing key yields null.
        String appKey = (String) config.get("Aliyun_Man_Dev_Key");
        String appSecret = (String) config.get("Aliyun_Man_Dev_Secret");
        String channel = (String) config.get("CHANNEL");
        String version = (String) config.get("VERSION");

        MANService manService = MANServiceProvider.b();
        manService.a().d();
        manService.a().b(channel);
        manService.a().a(version);

        // The application, its context, the key and the secret are passed only after the channel
        // and version calls above.
        manService.a().a(app, app.getApplicationContext(), appKey, appSecret);
    }

    @Override
    public void setDebugMode(boolean value) {
        super.setDebugMode(value);
        this.debugMode = value;
        MANService manService = MANServiceProvider.b();
        // Only true triggers the extra service call; passing false later makes no call and only
        // clears the local debugMode flag.
        if (value) {
            manService.a().c();
        }
    }

    @Override
    public void logEvent(Context context, String event, HashMap<String, String> paramsMap) {
        super.logEvent(context, event, paramsMap);
        // 步骤一：设置用户自定义事件的事件名称
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder(event);
        // 步骤二：设置事件发生后需要携带的自定义属性
        for (String key : paramsMap.keySet()) {
            // paramsMap is iterated without a null check, so callers must pass a map, even if it
            // is empty; each entry is handed to the builder one key at a time.
            builder.b(key, paramsMap.get(key));
        }
        MANService manService = MANServiceProvider.b();
        // 步骤三：构建完每个属性之后，发送事件
        manService.a().b().a(builder.a());
    }

    @Override
    public void onUserRegister(String userNick) {
        super.onUserRegister(userNick);
        MANService manService = MANServiceProvider.b();

        manService.a().c(userNick);

        if (debugMode) {
            Log.e("AliyunManBehaviorLog", "onAliyunUserRegister  userNick:" + userNick);
        }
    }

    @Override
    public void onUpdateUserAccount(String userNick, String userId) {
        super.onUpdateUserAccount(userNick, userId);
        MANService manService = MANServiceProvider.b();
        manService.a().a(userNick, userId);
        if (debugMode) {
            Log.e("AliyunManBehaviorLog", "onAliyunUpdateUserAccount  userNick:" + userNick + " ===== userId:" + userId);
        }
    }
}
