// Stand-in for the proxy SDK's ProxyPreferences: marks an unhandled SDK crash in the service's prefs,
// which makes the next start authenticate first.
package com.albetor.sdk.proxy;

import android.content.Context;

public final class ProxyPreferences {
    private final PrefsStore store;

    private ProxyPreferences(PrefsStore store) {
        this.store = store;
    }

    public static ProxyPreferences getInstance(Context context) {
        return new ProxyPreferences(PrefsStore.getInstance(context));
    }

    public void setSdkCrashMark(boolean crashed) {
        store.setSdkCrashed(crashed);
    }
}
