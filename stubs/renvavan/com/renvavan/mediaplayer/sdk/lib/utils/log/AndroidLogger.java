// Stand-in for the Android logger of the bundled CNC player (not served): a started flag and the
// application context; log lines go through ALog.
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;

public class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();
    private Context context;
    private boolean started;

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        this.context = context;
        started = true;
    }
}
