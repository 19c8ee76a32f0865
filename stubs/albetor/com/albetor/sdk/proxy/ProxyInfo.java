// Stand-in for the proxy SDK's ProxyInfo: who is reporting (package, process, SDK and OS version).
package com.albetor.sdk.proxy;

import android.content.Context;
import android.os.Build;

import com.albetor.sdk.util.ProcessUtils;

public final class ProxyInfo {
    private static ProxyInfo instance;
    private final String text;

    private ProxyInfo(Context context) {
        this.text = context.getPackageName() + "/" + ProcessUtils.getProcessName(context)
                + "/sdk " + Version.sdkVersion() + "/android " + Build.VERSION.RELEASE;
    }

    public static synchronized ProxyInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyInfo(context);
        }
        return instance;
    }

    @Override
    public String toString() {
        return text;
    }
}
