// Stand-in for the proxy SDK's StatsReporter: keeps the app context and key statistics go out under.
package com.albetor.sdk.log.stat;

import android.content.Context;

public final class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    private Context context;
    private String appKey;

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }
}
