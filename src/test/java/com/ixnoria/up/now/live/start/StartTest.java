package com.ixnoria.up.now.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.ui.activity.AppActivity;
import com.ixnoria.up.now.live.ui.activity.MainActivity;

import org.junit.Test;

/** The app started as a user starts it: DianjingApp, the launcher's splash, the login screen, the main tabs. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallGoesFromTheSplashToTheLoginScreen() {
        assertNotNull("DianjingApp.onCreate ran to its end", DianjingApp.getInstance());
        AppDriver app = new AppDriver().launch();
        assertTrue(app.screen(), app.top() instanceof AppActivity);
        assertNotNull(app.find("tv_login_phone_bg"));
    }

    @Test
    public void loginWithThePhoneAndPasswordReachesTheTabsAndTheNextLaunchLogsInByItself() {
        String id = server.register("13800001111", "secret");
        AppDriver app = new AppDriver().launch();

        login(app, "13800001111", "wrong");
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof AppActivity);
        assertTrue(screen, screen.contains("toast: Wrong account or password"));

        login(app, "13800001111", "secret");
        screen = app.screen();
        assertTrue(screen, app.top() instanceof MainActivity);
        for (String tab : new String[]{"Home", "Following", "Messages", "Me"}) {
            assertNotNull(screen, app.find(tab));
        }
        // the home list is filled from the server: its live anchors with their viewer counts
        assertTrue(screen, ((TextView) app.find("tv_homepage_usernick")).getText().length() > 0);
        assertTrue(screen, screen.contains("watching"));
        // and the "me" tab shows the account that logged in
        assertTrue(app.tap("Me").screen(), app.screen().contains("[mypage_id] ID:" + id));

        AppDriver relaunch = new AppDriver().launch();
        assertEquals(relaunch.screen(), MainActivity.class, relaunch.top().getClass());
    }
}
