// Stand-in for the proxy SDK's EventUploader: posts event files to the monitor address from the config
// (when it is an http(s) URL) and deletes them once taken; otherwise the files stay on the device.
package com.albetor.sdk.event;

import android.content.Context;

import com.albetor.sdk.util.FileUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkUtil;

import java.io.File;

public final class EventUploader {
    private static final String TAG = Logger.tag("event");
    private static volatile String target;

    /** Sets where upload() posts to: the config's monitor path. */
    public static void send(String monitorPath) {
        target = monitorPath;
    }

    public void upload(Context context, final File file, final String appKey) {
        final String url = target;
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetworkUtil.post(url, "X-App-Key", String.valueOf(appKey), FileUtil.readBytes(file)) / 100 == 2) {
                        file.delete();
                    }
                } catch (Exception e) {
                    Logger.warn(TAG, "upload %s: %s", file.getName(), e);
                }
            }
        }, "MAA-EventUploader").start();
    }
}
