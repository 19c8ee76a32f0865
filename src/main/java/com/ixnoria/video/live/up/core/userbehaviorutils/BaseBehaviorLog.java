/*
 * Gives logEvent, onUserRegister, onUpdateUserAccount and setDebugMode empty bodies, so a subclass
 * overrides only what its SDK supports and its super calls do nothing.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.content.Context;

import com.vivalive.module.service.userbehavior.AbstractUserBehaviorLog;

import java.util.HashMap;

public class BaseBehaviorLog extends AbstractUserBehaviorLog {
    @Override
    public void logEvent(Context context, String event, HashMap<String, String> params) {
    }

    @Override
    public void onUserRegister(String userNick) {

    }

    @Override
    public void onUpdateUserAccount(String nickName, String userId) {

    }

    @Override
    public void setDebugMode(boolean debug) {

    }
}
