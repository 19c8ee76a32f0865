/*
 * Logs events through the Facebook AppEventsLogger. The constructor activates app events and
 * creates a logger from the application context, and logEvent copies the parameter map into a
 * Bundle of strings before passing it on with the event name.
 */
package com.ixnoria.video.live.up.core.userbehaviorutils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public class FacebookBehaviorLog extends BaseBehaviorLog {
    /**
     * Created in the constructor; logEvent recreates it from the call's context if it is null.
     */
    private AppEventsLogger logger;

    public FacebookBehaviorLog(Context context, Map<String, Object> config) {
        AppEventsLogger.activateApp(context.getApplicationContext());
        logger = AppEventsLogger.newLogger(context.getApplicationContext());
    }

    @Override
    public void logEvent(Context context, String event, HashMap<String, String> params) {
        super.logEvent(context, event, params);
        Bundle bundle = new Bundle();
        // A null or empty map still produces an event, sent with an empty Bundle.
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                bundle.putString(key, params.get(key));
            }
        }
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context.getApplicationContext());
        }
        logger.logEvent(event, bundle);
    }
}
