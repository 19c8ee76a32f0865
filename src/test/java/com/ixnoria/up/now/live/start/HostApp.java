package com.ixnoria.up.now.live.start;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.utils.other.DbUtils;

import org.robolectric.Robolectric;

/**
 * DianjingApp as a device starts it: the manifest's content providers (the Facebook SDK's init provider among
 * them) are created before Application.onCreate. Robolectric creates them only afterwards, so this does it first.
 * A device runs each start in a new process; tests share one, so the app's database handle is dropped first.
 */
public class HostApp extends DianjingApp {

    @Override
    public void onCreate() {
        // a device gives every app a native library folder (SoLoader reads it)
        getApplicationInfo().nativeLibraryDir = new java.io.File(getFilesDir(), "lib").getPath();
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // each run of the app is a new process: its database is opened afresh, not the one of a run before
        try {
            java.lang.reflect.Field db = DbUtils.class.getDeclaredField("sDaoSession");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
