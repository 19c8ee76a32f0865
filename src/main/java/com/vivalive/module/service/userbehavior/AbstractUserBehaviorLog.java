/*
 * Contract for one statistics channel: a debug switch, events with string params, registration and
 * account updates.
 */
package com.vivalive.module.service.userbehavior;

import android.content.Context;

import java.util.HashMap;

/**
 * 一个用户行为统计渠道。
 */
public abstract class AbstractUserBehaviorLog {

    public abstract void setDebugMode(boolean debug);

    public abstract void logEvent(Context context, String event, HashMap<String, String> params);

    /**
     * UserBehaviorLog passes a device code here.
     */
    public abstract void onUserRegister(String userNick);

    public abstract void onUpdateUserAccount(String nickName, String userId);
}
