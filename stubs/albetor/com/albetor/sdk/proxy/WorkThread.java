// Stand-in for the proxy SDK's WorkThread: a started HandlerThread with its Handler.
package com.albetor.sdk.proxy;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkThread extends HandlerThread {
    private final Handler handler;

    public WorkThread(String name) {
        super(name);
        start();
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
