// Stand-in for the LinkedME SDK (not served). As the SDK does, it watches the activities the app opens: one opened by
// a deep link (an intent whose URI host is "linkedme", e.g. ixnorialive://linkedme?type=m-room&value=20001) leaves the
// link's query parameters as its control parameters, and the handle activity is started with them under the extra
// "lmLinkProperties" as soon as the app allows it (setImmediate(true); a link that comes earlier waits).
package com.microquation.linkedme.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.microquation.linkedme.android.util.LinkProperties;

public class LinkedME {
    public static final String LM_LINKPROPERTIES = "lmLinkProperties";
    private static LinkedME instance;

    private final Application app;
    private String handleActivity;
    private boolean immediate = true;
    private LinkProperties pending;

    private LinkedME(Application app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                take(activity.getIntent());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized LinkedME getInstance(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new LinkedME(app);
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setHandleActivity(String activityName) {
        handleActivity = activityName;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
        handOver();
    }

    private void take(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !"linkedme".equals(uri.getHost()) || intent.hasExtra(LM_LINKPROPERTIES)) {
            return;
        }
        LinkProperties properties = new LinkProperties();
        for (String key : uri.getQueryParameterNames()) {
            properties.addControlParameter(key, uri.getQueryParameter(key));
        }
        Log.i("LinkedME", "deep link " + properties);
        pending = properties;
        handOver();
    }

    private void handOver() {
        if (!immediate || pending == null || handleActivity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(app, handleActivity).putExtra(LM_LINKPROPERTIES, pending)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pending = null;
        app.startActivity(intent);
    }
}
