// Stand-in for Aliyun MAN MANAnalytics (not served): records the calls it is given to the log, nothing more.
// The callers use the obfuscated one-letter names, which are kept.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MANAnalytics {
    static final String TAG = "MANAnalytics";
    private final MANTracker tracker = new MANTracker();

    /** init(app, context, appKey, appSecret) */
    public void a(Application app, Context context, String appKey, String appSecret) {
        Log.i(TAG, "init appKey=" + appKey);
    }

    /** turnOffCrashReporter() */
    public void d() {
        Log.i(TAG, "turnOffCrashReporter");
    }

    /** setChannel(channel) */
    public void b(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }

    /** setAppVersion(version) */
    public void a(String version) {
        Log.i(TAG, "setAppVersion " + version);
    }

    /** turnOnDebug() */
    public void c() {
        Log.i(TAG, "turnOnDebug");
    }

    /** userRegister(nick) */
    public void c(String userNick) {
        Log.i(TAG, "userRegister " + userNick);
    }

    /** updateUserAccount(nick, id) */
    public void a(String userNick, String userId) {
        Log.i(TAG, "updateUserAccount " + userNick + " " + userId);
    }

    /** getDefaultTracker() */
    public MANTracker b() {
        return tracker;
    }
}
