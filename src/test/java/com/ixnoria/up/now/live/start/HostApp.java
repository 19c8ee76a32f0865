package com.ixnoria.up.now.live.start;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;

import com.ixnoria.stub.server.LocalServer;
import com.ixnoria.stub.server.StubServer;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.utils.other.DbUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * DianjingApp as a device starts it: the manifest's content providers (the Facebook SDK's init provider among
 * them) are created before Application.onCreate. Robolectric creates them only afterwards, so this does it first.
 * The installed APK is the Google Play build; {@code -Dchannel=<name>} installs another channel's build.
 * A device runs each start in a new process; tests share one, so the app's database handle is dropped first.
 * The server stand-in starts first, so the app's server address settings point at it before the app reads them.
 */
public class HostApp extends DianjingApp {

    /** The server stand-in of this start of the app. */
    public static StubServer server;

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
        // a new process: the support library's FileProvider has no paths cached from the last test's app, and the
        // app's database is opened afresh, not the one of a run before
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            Field db = DbUtils.class.getDeclaredField("sDaoSession");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (System.getProperty("channel") != null) {
            installChannel(System.getProperty("channel"));
        }
        try {
            server = LocalServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Installs the build of this channel (null: the Google Play build) as a device holds it: VasDolly writes the
     * channel into the APK's zip comment, and the app reads it once a process, so the cached one is dropped.
     */
    public static void installChannel(String channel) {
        try {
            android.content.pm.ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
            File built = new File(info.publicSourceDir);
            if (channel != null) {
                byte[] apk = Files.readAllBytes(built.toPath());
                byte[] comment = channel.getBytes(StandardCharsets.UTF_8);
                // the built APK has no comment: its end-of-central-directory record ends with a zero comment length
                ByteBuffer out = ByteBuffer.allocate(apk.length + comment.length).order(ByteOrder.LITTLE_ENDIAN).put(apk).put(comment);
                out.putShort(apk.length - 2, (short) comment.length);
                File installed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "channel-" + channel + ".apk");
                Files.write(installed.toPath(), out.array());
                info.sourceDir = installed.getPath();
            } else {
                info.sourceDir = built.getPath();
            }
            Field cached = ChannelConfig.class.getDeclaredField("sChannel");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
