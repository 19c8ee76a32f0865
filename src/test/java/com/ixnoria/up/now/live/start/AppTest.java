package com.ixnoria.up.now.live.start;

import com.ixnoria.stub.server.StubServer;
import com.ixnoria.up.now.live.ui.activity.RecommendActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * What the app's tests share: the server stand-in on this machine, and the app launched as the start command
 * launches it (DianjingApp through {@link HostApp}, the manifest's launcher), driven by {@link AppDriver}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class AppTest {

    protected StubServer server;
    /** The id of the account that {@link #loggedIn} made. */
    protected String userId;

    @Before
    public void theServer() {
        server = HostApp.server;
    }

    /**
     * Each test is a freshly started app, with its own EventBus default instance too: Robolectric empties the main looper
     * between tests, and an instance whose main-thread delivery (a socket answer) was waiting there would never deliver
     * to the main thread again; the earlier tests' room pages also stay registered on it.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopTheServer() {
        AppDriver.quitAll();
        server.stop();
        // the next test's device has the Google Play build installed again
        HostApp.installChannel(null);
    }

    /** Launches the app and logs in with the phone and password, as a user types them on the login screen. */
    protected static AppDriver login(AppDriver app, String phone, String password) {
        return app.tap("tv_login_phone_bg").type("et_login", phone).type("et_psw", password).tap("bt_login");
    }

    /** A new account on the stand-in ({@link #userId}), the app launched and logged in with it: on MainActivity. */
    protected AppDriver loggedIn(String phone) {
        userId = server.register(phone, "secret");
        return login(new AppDriver().launch(), phone, "secret");
    }

    /** A new account's first arrival on the tabs: the recommended anchors come over them, and the user goes back. */
    protected static AppDriver pastTheRecommended(AppDriver app) {
        assertTrue(app.screen(), app.top() instanceof RecommendActivity);
        return app.back();
    }

    /** The account paid an order of these beans today (billing never completes one here: the test marks it paid). */
    protected void paid(String id, String beans) {
        Map<String, Object> order = new HashMap<>();
        order.put("user_id", id);
        order.put("bean", beans);
        order.put("day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        order.put("paid", true);
        server.getState().orders.put("T" + server.getState().orders.size(), order);
    }
}
