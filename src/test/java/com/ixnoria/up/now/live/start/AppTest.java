package com.ixnoria.up.now.live.start;

import com.ixnoria.stub.server.LocalServer;
import com.ixnoria.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
    public void startTheServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopTheServer() {
        AppDriver.quitAll();
        server.stop();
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
}
