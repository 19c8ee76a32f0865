// Stand-in for the Qiniu streaming SDK (not served): process-wide setup; keeps what it is given.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    static Context appContext;
    static int logLevel;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
