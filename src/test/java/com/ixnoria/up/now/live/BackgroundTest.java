/*
 * Robolectric tests built on AppTest, which supplies the stub server, loggedIn and userId. Most
 * tests drive the app through AppDriver (launch, tap, settle), then check shared preferences,
 * files, logs or screen text. Work that finishes on other threads, such as downloads, sockets and
 * the file printer, is awaited either with waitUntil or with bounded sleep loops. A few tests
 * reach SDK internals by reflection, or call WebView, surface and network callbacks directly in
 * the order the system would.
 */
package com.ixnoria.up.now.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.banner.FloatViewGroup;
import com.ixnoria.up.now.live.utils.other.FileUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.renvavan.mediaplayer.sdk.lib.videoview.CNCVideoView;
import com.selterel.vivauserbahaiorweb.DebugRun;
import com.selterel.vivauserbahaiorweb.EventProvider;
import com.selterel.vivauserbahaiorweb.EventProviderManager;
import com.sun.net.httpserver.HttpServer;
import com.vivalive.module.service.SmAntiFraudService;
import com.zalsario.sdk.monitor.MonitorWebChromeClient;
import com.zalsario.sdk.monitor.MonitorWebViewClient;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The background, SDK and dev jobs: the room socket session, the start-up prefetch, the proxy, crash and
 * analytics reporting, the debug tools, the WebView monitor, the alternative player, the RTC log, network changes
 * and the anti-fraud service. Parts that nothing in the app starts are driven as their caller would.
 */
public class BackgroundTest extends AppTest {

    /**
     * The Robolectric application, used for preferences, storage paths and system services.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets background work (downloads, sockets) finish while the app's main thread runs. */
    private static void waitUntil(AppDriver app, BooleanSupplier done) {
        // The assertion re-checks the condition, so a timeout fails the test here with a message
        // instead of failing later.
        app.waitUntil(done);
        assertTrue("not done in time", done.getAsBoolean());
    }

    private static String get(String url) throws Exception {
        // Plain blocking GET. A refused connection throws ConnectException, which the debug-server
        // test catches so it can retry.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token. An empty body
            // would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // ---- room socket session ----

    @Test
    public void theRoomSocketLogsInAgainAfterItsLinkDropsAndTheChatGoesOn() {
        AppDriver app = loggedIn("13800002222").tap("tv_homepage_usernick");
        // The tap must land in the room activity before the socket is dropped, otherwise there is
        // no session to restore.
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);

        // the link to the chat server drops; the connection check runs every 5 seconds
        Client.getClient().disconnect();
        // Six seconds of looper time covers one full check interval plus some margin. The
        // reconnect itself completes off the looper, hence the wait after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil(app, () -> Client.getClient().isConnected());

        app.tap("tv_chat").type("et_room_chat", "back again").tap("tv_room_chat_send");
        // The chat list shows the sent text after a ':'. Finding it proves the message went
        // through the new session.
        assertTrue(app.screen(), app.screen().contains(":back again"));
    }

    // ---- start-up prefetch ----

    @Test
    public void afterLoginTheGiftAnimationsAndTheRiderEffectAreFetchedAndMarkedDone() {
        AppDriver app = loggedIn("13800002222");
        File gifts = new File(FileUtils.getModelPath(app(), "1"));
        File rider = new File(Environment.getExternalStorageDirectory(), "xingxiu/ride_9.png");

        for (File file : new File[]{new File(gifts, "gift_act_3.webp"), new File(gifts, "gift_act_4.webp"), rider}) {
            // A file counts as done only once its absolute path is set to true in SPUtils. The
            // length check then shows the mark was not set before the bytes arrived.
            waitUntil(app, () -> (Boolean) SPUtils.get(app(), file.getAbsolutePath(), false));
            assertTrue(file + " landed", file.length() > 0);
        }
        // The rider effect's address is stored under "ridelevel10" and must point at this test's
        // server.
        assertEquals(server.getBaseUrl() + "files/ride_9.png", SPUtils.get(app(), "ridelevel10", ""));
        // the level data holds the admin and guard badges that the viewer lists show
        assertNotNull(ResourceUtils.getSysLevelData("1000"));
        assertNotNull(ResourceUtils.getSysLevelData("1001"));
    }

    @Test
    public void aGiftAnimationThatFailsToDownloadIsNotMarkedAndTheQueueGoesOn() throws Exception {
        String base = server.getBaseUrl();
        // Two entries with their animations switched on. The first points where the server has no
        // file, the second at a real one under "files/".
        GiftListNewBean list = new Gson().fromJson("{\"Version\":\"9\",\"all\":["
                + "{\"id\":\"1\",\"is_act_state\":\"1\",\"act_pic\":\"" + base + "missing/gift_act_1.webp\"},"
                + "{\"id\":\"2\",\"is_act_state\":\"1\",\"act_pic\":\"" + base + "files/gift_act_2.webp\"}]}", GiftListNewBean.class);
        // The folder is the model path for "9", the Version given in the JSON above, so this
        // test's files stay apart from other tests' files.
        File dir = new File(FileUtils.getModelPath(app(), "9"));
        File failed = new File(dir, "gift_act_1.webp");
        File landed = new File(dir, "gift_act_2.webp");

        // The downloads are queued before launch. waitUntil on the launched driver then lets them
        // run.
        DownGiftHelper.downGiftFile(list);

        AppDriver app = new AppDriver().launch();
        // Waiting for the second file proves the queue moved past the first. By then the failed
        // one must have left neither a file nor a done mark.
        waitUntil(app, () -> (Boolean) SPUtils.get(app(), landed.getAbsolutePath(), false));
        assertFalse(failed.exists());
        assertFalse((Boolean) SPUtils.get(app(), failed.getAbsolutePath(), false));
    }

    @Test
    public void aGiftAnimationStillDownloadingIsKeptWhenAnotherOneFinishes() throws Exception {
        // a file server that sends the first animation at once and the second one slowly, in two parts
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            // The full 4096-byte length is declared in the headers up front, then sent as 1024
            // bytes followed by 3072.
            byte[] body = new byte[4096];
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, 0, 1024);
                out.flush();
                if (ex.getRequestURI().getPath().startsWith("/slow/")) {
                    // The pause on /slow/ paths leaves the second file partly written while the
                    // first one completes, which is the case under test.
                    sleep(1000);
                }
                out.write(body, 1024, 3072);
            }
        });
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        try {
            String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
            // Version "8" gives this test its own model folder.
            GiftListNewBean list = new Gson().fromJson("{\"Version\":\"8\",\"all\":["
                    + "{\"id\":\"1\",\"is_act_state\":\"1\",\"act_pic\":\"" + base + "fast/gift_act_1.webp\"},"
                    + "{\"id\":\"2\",\"is_act_state\":\"1\",\"act_pic\":\"" + base + "slow/gift_act_2.webp\"}]}", GiftListNewBean.class);
            File slow = new File(FileUtils.getModelPath(app(), "8"), "gift_act_2.webp");

            DownGiftHelper.downGiftFile(list);

            AppDriver app = new AppDriver().launch();
            waitUntil(app, () -> (Boolean) SPUtils.get(app(), slow.getAbsolutePath(), false));
            // Once the slow file is marked done it must hold all 4096 bytes, showing that the fast
            // file finishing did not mark or cut the one still in progress.
            assertEquals("the file marked done is there, whole", 4096, slow.length());
        } finally {
            // Stops with no delay even after a failed assertion, so the port and handler threads
            // do not outlive the test.
            files.stop(0);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it. The handler then sends the
            // rest of the body at once.
            Thread.currentThread().interrupt();
        }
    }

    // ---- local proxy ----

    @Test
    public void theAppStartsTheProxyServiceAndItsRequestsGoDirect() {
        AppDriver app = loggedIn("13800002222");

        // ServiceRegistry hands back the ProxyService instance the app started at launch.
        ProxyService proxy = ServiceRegistry.get();
        assertNotNull("DianjingApp started the proxy", proxy);
        assertNotNull(proxy.getConfig());
        // A null proxy address is what the test takes as requests going direct. The app must still
        // reach the main screen.
        assertNull(proxy.getProxyAddress());
        assertTrue(app.screen(), app.top() instanceof MainActivity);
    }

    // ---- crash reporting ----

    @Test
    public void aCrashOnAnyThreadIsKeptForTheCrashReport() throws Exception {
        // The exception is uncaught on a plain background thread, not the main one, so only a
        // process-wide default handler can see it.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crashed while loading the room");
        }, "room-loader");
        thread.start();
        // join returns only after the dying thread has run its uncaught-exception handling, so the
        // store can be read right away.
        thread.join();

        // the proxy's crash reporter keeps it in its store (the process's first start made the reporter)
        Map<String, ?> kept = ServiceRegistry.get().getContext().getSharedPreferences("WSPXCrashPreference", Context.MODE_PRIVATE).getAll();
        // The kept entries are matched on the exception's toString form, which is the class name,
        // a colon and the message.
        assertTrue(String.valueOf(kept), String.valueOf(kept).contains("java.lang.IllegalStateException: crashed while loading the room"));
    }

    // ---- analytics ----

    @Test
    public void theLoginReachesTheAnalyticsWithTheUsersId() {
        loggedIn("13800002222");

        boolean seen = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            // Any entry that starts with "onEvent login " and carries the logged-in user's id
            // counts. If none matches, the failure message shows the tag's whole log.
            seen |= item.msg.startsWith("onEvent login ") && item.msg.contains("userid=" + userId);
        }
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("MobclickAgent")), seen);
    }

    // ---- debug web server ----

    @Test
    public void theDebugServerServesItsPageAndThenTheQueuedEvents() throws Exception {
        AtomicReference<EventProvider.EventListener> listener = new AtomicReference<>();
        // A provider that only keeps the listener, so the test can push an event itself once
        // DebugRun.start has installed its listener.
        EventProviderManager.setProvider(new EventProvider() {
            @Override
            public void setListener(EventListener l) {
                listener.set(l);
            }

            @Override
            public EventListener getListener() {
                return listener.get();
            }
        });
        int port;
        // Binding port 0 lets the OS pick a free port. Closing the socket releases it for DebugRun
        // to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }

        DebugRun.start(app(), port);
        // The listener may be set some time after start returns, so this polls for up to 100 × 20
        // ms = 2 s. A null after that fails below with a NullPointerException.
        for (int i = 0; i < 100 && listener.get() == null; i++) {
            Thread.sleep(20);
        }
        listener.get().onEvent("room_enter", "2026-12-17 20:05", Collections.singletonMap("roomid", "20002"));

        String page = null;
        // The server may not be listening yet. A ConnectException means retry, again for up to 2
        // s.
        for (int i = 0; i < 100 && page == null; i++) {
            try {
                page = get("http://127.0.0.1:" + port + "/");
            } catch (java.net.ConnectException notYet) {
                Thread.sleep(20);
            }
        }
        assertTrue(page, page.contains("<html"));
        // /events returns a JSON array of the queued events, each with eventId and params.
        JSONArray events = new JSONArray(get("http://127.0.0.1:" + port + "/events"));
        assertEquals("room_enter", events.getJSONObject(0).getString("eventId"));
        assertEquals("20002", events.getJSONObject(0).getJSONObject("params").getString("roomid"));
    }

    // ---- debug panel ----

    @Test
    public void theDebugPanelListsItsEntriesNewestInRedAndCopiesOneOnALongClick() {
        AppDriver app = new AppDriver().launch();
        Activity activity = app.top();
        // The panel is inflated by hand and laid over the launched screen, because the launched
        // app does not show it.
        FloatViewGroup panel = (FloatViewGroup) activity.getLayoutInflater().inflate(R.layout.view_debug_float, null);
        activity.addContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addMDThenNotifyChanged("sign=3f2a");
        // An empty entry is added between the two. Only the two non-empty entries are looked up
        // afterwards.
        panel.addMDThenNotifyChanged("");
        panel.addMDThenNotifyChanged("sign=9c1d");
        ((ExpandableListView) panel.findViewById(R.id.elv_container)).expandGroup(0);
        app.settle();

        TextView older = (TextView) app.find("sign=3f2a");
        TextView newest = (TextView) app.find("sign=9c1d");
        // The colours are compared as ints resolved from the same resources the panel uses.
        assertEquals(activity.getResources().getColor(R.color.whilt), older.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.red), newest.getCurrentTextColor());
        // performLongClick is true only if a long-click listener handled the click. The clipboard
        // and the toast then confirm what the listener did.
        assertTrue(newest.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sign=9c1d", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    // ---- WebView monitoring ----

    @Test
    public void aMonitoredPageIsRecordedOnceTheProxyConfigNamesAMonitorFolder() throws Exception {
        // the proxy's config in effect names a monitor folder (the config its auth server hands out)
        AtomicReference<ServiceConfig> inEffect = proxyConfig();
        // getAndSet puts in a config that names "monitor" and keeps the old one, so the finally
        // block can restore it for later tests that share the process-wide ProxyService.
        ServiceConfig before = inEffect.getAndSet(ServiceConfig.parse("{\"monitorPath\":\"monitor\"}"));
        try {
            monitorAPage();
        } finally {
            inEffect.set(before);
        }
    }

    @SuppressWarnings("unchecked")
    private static AtomicReference<ServiceConfig> proxyConfig() throws ReflectiveOperationException {
        // Reads ProxyService's private field "config", an AtomicReference, so the test can replace
        // the config in effect without its auth server.
        Field config = ProxyService.class.getDeclaredField("config");
        config.setAccessible(true);
        return (AtomicReference<ServiceConfig>) config.get(ServiceRegistry.get());
    }

    private void monitorAPage() throws Exception {
        WebView webView = new WebView(app());
        MonitorWebViewClient client = new MonitorWebViewClient();
        MonitorWebChromeClient chrome = new MonitorWebChromeClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chrome);
        String url = server.getBaseUrl() + "h5/activity.html";
        webView.loadUrl(url);

        // as the WebView reports the page, and the injected scripts prompt their results
        client.onPageStarted(webView, url, null);
        // a host that keeps JavaScript off keeps it off, and that page is not monitored
        chrome.onReceivedTitle(webView, "activity");
        // JavaScript is off in this new WebView, so the first title callback must leave it off and
        // load nothing. The last loaded URL is still the page.
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        webView.getSettings().setJavaScriptEnabled(true);
        chrome.onReceivedTitle(webView, "activity");
        // With JavaScript on, the same callback loads the timing script, whose results the prompts
        // below deliver.
        assertEquals("javascript:getperformance()", shadowOf(webView).getLastLoadedUrl());
        // Each prompt carries a key and a value separated by a tab. true means the chrome client
        // handled the prompt.
        assertTrue(chrome.onJsPrompt(webView, url, "firstscreen\t120", "", new JsPromptResult(r -> { })));
        // a fractional timing is not a whole number of milliseconds: it is passed over, not fatal
        assertTrue(chrome.onJsPrompt(webView, url, "whiteScreen\t80.5", "", new JsPromptResult(r -> { })));
        // maa_result carries a JSON object instead of a number.
        assertTrue(chrome.onJsPrompt(webView, url, "maa_result\t{\"loadEventEnd\":300}", "", new JsPromptResult(r -> { })));

        StringBuilder records = new StringBuilder();
        // Records are written under the proxy path store's base directory, in the folder the
        // config named. All files there are joined because their names are not fixed.
        for (File f : new File(ServiceRegistry.get().getPathStore().getBaseDir(), "monitor").listFiles()) {
            records.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        assertTrue(records.toString(), records.toString().contains(url));
        assertTrue(records.toString(), records.toString().contains("firstscreen=120"));
    }

    // ---- alternative player ----

    @Test
    public void theAlternativePlayerTellsItsStatusAndDoesNotPlayWithoutALicence() {
        AppDriver app = new AppDriver().launch();
        // Created directly on the launched activity with a fixed 320×240 size so that it is laid
        // out and attached.
        CNCVideoView player = new CNCVideoView(app.top());
        app.top().addContentView(player, new ViewGroup.LayoutParams(320, 240));
        List<Integer> codes = new ArrayList<>();
        // Collects every status code the player reports. Only whether 2001 is among them is
        // checked.
        player.setOnStatusCodeEventListener((code, message) -> codes.add(code));
        app.settle();
        // the display gives the player's surface view its surface
        SurfaceView surface = findSurface(player);
        // Robolectric gives no real surface, so each registered holder callback is told that the
        // surface has been created, as a display would.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // An RTMP address on the host from IpAddressContant.
        player.setVideoPath("rtmp://" + IpAddressContant.host() + "/live/20002");
        player.start();
        app.settle();

        assertTrue(String.valueOf(codes), codes.contains(2001));
        assertFalse(player.isPlaying());
    }

    /**
     * Depth-first search that returns the first SurfaceView in child order, or null if there is
     * none.
     */
    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- RTC file log ----

    @Test
    public void anRtcLogLineGoesToTheDatedFileUnderTheCache() throws Exception {
        // XLog sends the line both to logcat, checked through ShadowLog, and to a file under the
        // external cache's xlog folder.
        XLog.d("onRemoteWindowAttached remoteUserId is 20002");

        // the file printer writes on its own thread
        File dir = new File(app().getExternalCacheDir(), "xlog");
        String written = "";
        for (int i = 0; i < 100 && !written.contains("remoteUserId is 20002"); i++) {
            Thread.sleep(20);
            File[] files = dir.listFiles();
            // The file is read only when exactly one exists. Zero or several files count as not
            // written, so a second dated file would make the test fail.
            written = files == null || files.length != 1 ? "" : new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        }
        assertTrue(written, written.contains("remoteUserId is 20002"));
        assertTrue(ShadowLog.getLogs().toString(), ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("remoteUserId is 20002")));
    }

    // ---- network change ----

    @Test
    public void theRoomReopensItsStreamWhenTheNetworkComesBack() {
        AppDriver app = loggedIn("13800002222").tap("tv_homepage_usernick");
        IjkVideoView player = (IjkVideoView) app.top().findViewById(R.id.u_player);
        // Remembers the URL given to the room's player, to show the same stream is reopened.
        String stream = player.videoUrl;

        network(false);
        // The network goes down and playback is stopped by hand, so only the reconnect broadcast
        // can restart it.
        player.stopPlayback();
        app.settle();
        assertFalse(player.isPlaying());

        network(true);
        app.settle();
        assertTrue(player.isPlaying());
        assertEquals(stream, player.videoUrl);
    }

    /** The system's broadcast when the network goes or comes back. */
    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network info Robolectric returns: Wi-Fi, with the detailed and simple
        // state both connected or both disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // CONNECTIVITY_ACTION is the broadcast that network-change receivers are registered for.
        // Sending it makes them re-read the state just set.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // ---- anti-fraud ----

    @Test
    public void theAntiFraudServiceGivesTheDevicesNetworkAddress() throws Exception {
        new AppDriver().launch();

        // The service is looked up through the router path it is registered under.
        SmAntiFraudService service = (SmAntiFraudService) RouterManager.getService("/lib/SmAntiFraudService");
        String expected = "";
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                // The expected value is the first IPv4 address of any up, non-loopback interface,
                // in enumeration order. With none, it stays "", which the service must match.
                if (expected.isEmpty() && ni.isUp() && !ni.isLoopback() && address instanceof Inet4Address) {
                    expected = address.getHostAddress();
                }
            }
        }
        assertEquals(expected, service.getNetIpAddress());
    }
}
