/*
 * Static fan-out for user behaviour statistics. init builds one logger per channel from the shared
 * config and stores them in a list, and each general call loops over that list in insertion order.
 * The AppsFlyer and Facebook loggers are also kept in their own fields, so their dedicated methods
 * reach only them. Before init the list is empty and both fields are null, so every call does
 * nothing.
 */
package com.ixnoria.video.live.up.core;

import android.app.Application;
import android.content.Context;

import com.ixnoria.video.live.up.core.userbehaviorutils.AliyunManBehaviorLog;
import com.ixnoria.video.live.up.core.userbehaviorutils.AppsflyerBehaviorLog;
import com.ixnoria.video.live.up.core.userbehaviorutils.FacebookBehaviorLog;
import com.ixnoria.video.live.up.core.userbehaviorutils.FlurryUserBehaviorLog;
import com.ixnoria.video.live.up.core.userbehaviorutils.UMengUserBehaviorLog;
import com.vivalive.module.service.userbehavior.AbstractUserBehaviorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户行为统计的入口：init 建好五个渠道（友盟、Flurry、AppsFlyer、Facebook、阿里云 MAN），
 * 之后每个事件交给每个渠道。logAppsFlyerEvent、logFacebookEvent 只交给对应渠道。init 之前什么都不做。
 */
public class UserBehaviorLog {

    /**
     * Channel loggers in insertion order; every broadcast method iterates this list.
     */
    private static final List<AbstractUserBehaviorLog> LOGS = new ArrayList<>();
    private static AppsflyerBehaviorLog appsflyer;
    private static FacebookBehaviorLog facebook;
    /**
     * Set by init and never cleared; none of the logging calls check it.
     */
    private static boolean enabled;

    public static void init(Application app, Context context, HashMap<String, Object> config) {
        // Clearing first lets init run again without doubling each channel; the two dedicated
        // fields are then replaced by new instances.
        LOGS.clear();
        enabled = true;
        appsflyer = new AppsflyerBehaviorLog(app, config);
        facebook = new FacebookBehaviorLog(context, config);
        LOGS.add(new UMengUserBehaviorLog(config));
        LOGS.add(new FlurryUserBehaviorLog(context, config));
        // The same AppsFlyer and Facebook objects sit both in the list and in their fields, so a
        // general event reaches them too.
        LOGS.add(appsflyer);
        LOGS.add(facebook);
        LOGS.add(new AliyunManBehaviorLog(app, config));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setDebugMode(Context context, boolean debug) {
        for (AbstractUserBehaviorLog log : LOGS) {
            log.setDebugMode(debug);
        }
    }

    public static void logEvent(Context context, String event, HashMap<String, String> params) {
        for (AbstractUserBehaviorLog log : LOGS) {
            log.logEvent(context, event, params);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void logAppsFlyerEvent(Context context, String event, HashMap params) {
        // The raw map goes straight to the AppsFlyer logger; the null check keeps calls made
        // before init silent.
        if (appsflyer != null) appsflyer.logEvent(context, event, params);
    }

    public static void logFacebookEvent(Context context, String event, HashMap<String, String> params) {
        if (facebook != null) facebook.logEvent(context, event, params);
    }

    /** 新设备注册。 */
    public static void logDevice(Context context, String deviceCode) {
        for (AbstractUserBehaviorLog log : LOGS) {
            log.onUserRegister(deviceCode);
        }
    }

    /**
     * Alias of logDevice; neither method uses the context.
     */
    public static void collectDeviceInfo(Context context, String deviceCode) {
        logDevice(context, deviceCode);
    }

    /** 当前账号（设备标识与用户 id）。 */
    public static void setUser(Context context, String deviceCode, String userId) {
        for (AbstractUserBehaviorLog log : LOGS) {
            log.onUpdateUserAccount(deviceCode, userId);
        }
    }

    public static void logUser(Context context, String deviceCode, String userId) {
        setUser(context, deviceCode, userId);
    }

    public static void collectUserInfo(Context context, String deviceCode, String userId) {
        setUser(context, deviceCode, userId);
    }

    /** 退出登录，作为 "logout" 事件上报。 */
    public static void logLogout(Context context, String deviceCode, String userId) {
        // The device code and user id become params of a plain "logout" event sent to every
        // channel; no account-update call is made.
        HashMap<String, String> params = new HashMap<>();
        params.put("device", deviceCode);
        params.put("userId", userId);
        logEvent(context, "logout", params);
    }
}
