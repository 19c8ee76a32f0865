/*
 * Starts Flurry with Flurry_API_key from the config, first setting a user id when Flurry_User_ID
 * is non-empty, and forwards each event to FlurryAgent.logEvent, passing parameters only when the
 * map has entries.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryUserBehaviorLog extends BaseBehaviorLog {

    public FlurryUserBehaviorLog(Context context, Map<String, Object> config) {
        String appKey = (String) config.get("Flurry_API_key");
        String user = (String) config.get("Flurry_User_ID");
        if (!TextUtils.isEmpty(user)) {
            // The user id is set before the agent is built; channel is passed as an empty string,
            // and setUserId never uses it.
            setUserId(user, "");
        }
        new FlurryAgent.Builder().build(context, appKey);
    }

    public void setUserId(String userId, String channel) {
        try {
            // Any exception from Flurry is printed and swallowed, so construction continues
            // without a user id.
            FlurryAgent.setUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logEvent(Context context, String event, HashMap<String, String> params) {
        // A null or empty map falls back to the one-argument call, so the event is still recorded,
        // just without parameters.
        if (params != null && !params.isEmpty()) {
            FlurryAgent.logEvent(event, params);
        } else {
            FlurryAgent.logEvent(event);
        }
    }
}
