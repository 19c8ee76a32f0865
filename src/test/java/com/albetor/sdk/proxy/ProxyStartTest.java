/*
 * Robolectric tests that call Proxy.start with the same blacklist options. In a normal process no
 * native library is present, so start ends with code -2 and leaves the registered service stopped.
 * With the process renamed to a blacklisted name, start returns SKIPPED and changes nothing.
 */
package com.albetor.sdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.albetor.ndk.WSPXServer;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Proxy.start as DianjingApp.onCreate calls it, without the native proxy library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyStartTest {

    /**
     * Options with three process names on the blacklist; each call builds a fresh set.
     */
    private static ProxyOptions dianjingOptions() {
        List<String> list = new ArrayList<>();
        list.add("com.ixnoria.up.now.live:ipc");
        list.add("com.ixnoria.up.now.live:pushcore");
        list.add("io.rong.push");
        return new ProxyOptions.Builder().setProcessNameBlacklist(list).build();
    }

    @Test
    public void startRunsToItsEndAndLeavesTheServiceStopped() {
        Application app = RuntimeEnvironment.getApplication();

        int code = Proxy.start(app, dianjingOptions());

        // the WSPX thread ends at once (no native library): startSync reports 2, start returns its exception's code
        assertEquals(-2, code);
        ProxyService service = ServiceRegistry.get();
        assertNotNull(service);
        assertNotNull("the default config is in effect", service.getConfig());
        // A port of -1 means the WSPX server holds no bound port.
        assertEquals(-1, WSPXServer.getBoundPort());
        assertNull("stopped: requests go direct", service.getProxyAddress());
        // a second start carries on the same way
        assertEquals(-2, Proxy.start(app, dianjingOptions()));
    }

    @Test
    public void processOnTheBlacklistSkipsTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        String ipc = "com.ixnoria.up.now.live:ipc";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow is given one process entry with the ipc name and
        // this process's pid, so the process-name lookup sees the blacklisted name.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(ipc, Process.myPid(), new String[]{app.getPackageName()})));
        // Captured before start so the test can check that the registry still holds the very same
        // object afterwards.
        ProxyService before = ServiceRegistry.get();

        assertEquals(Proxy.SKIPPED, Proxy.start(app, dianjingOptions()));

        assertSame(before, ServiceRegistry.get());
        // The absence of an event folder for the ipc process under the files dir shows that the
        // skipped start wrote nothing there.
        assertFalse(new File(app.getFilesDir(), "com.maa.sdk/event/" + ipc).exists());
    }
}
