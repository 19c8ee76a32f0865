/*
 * Drives a logged-in viewer, recorded as having paid, into the first room of the home list before
 * each test. The tests then check sharing the room to a platform, taking a screenshot from the
 * room's menu, and sharing or reporting that screenshot. The report test reads what the server
 * recorded, and the Weibo test runs under StrictMode's file-Uri death penalty.
 */
package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.FeedBackActivity;

import android.os.StrictMode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Sharing a room, and the screenshot taken from the room's menu. */
public class RoomShareTest extends AppTest {

    private AppDriver app;

    @Before
    public void enterTheFirstRoom() {
        app = loggedIn("13800002222");
        paid(userId, "60");
        app.tap("tv_homepage_usernick");
    }

    @Test
    public void theRoomIsSharedToTheChosenPlatform() {
        app.tap("video_iv_share").tap("Facebook");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: FacebookShared"));
    }

    @Test
    public void aScreenshotOfTheRoomCanBeReportedAgainstTheAnchor() {
        app.tap("iv_menu").tap("iv_jiepin");
        // The platform row stays hidden until the screenshot dialog's share button is tapped.
        assertTrue(app.screen(), app.find("share_to_fb_circle") == null);
        app.tap("tv_jp_dialog_share");
        assertTrue(app.screen(), app.find("share_to_fb_circle") != null);
        app.back().tap("iv_menu").tap("iv_jiepin").tap("tv_jp_dialog_report");
        assertTrue(app.screen(), app.top() instanceof FeedBackActivity);
        app.tap("Sexual content").tap("bt_feedback_commit");
        // The first report on the server names 20002 as both user and room: the anchor of the room
        // being watched.
        assertEquals("20002", server.getState().reports.get(0).get("userid"));
        assertEquals("20002", server.getState().reports.get(0).get("roomid"));
    }

    @Test
    public void aScreenshotGoesToWeiboAsAPictureThatMayLeaveTheApp() {
        // as Android 7 and later do for an app that targets them: a file: Uri leaving the app stops it
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            app.tap("iv_menu").tap("iv_jiepin").tap("tv_jp_dialog_share").tap("share_to_wei_bo");
            assertNull(app.screen(), app.find("share_to_wei_bo"));
        } finally {
            // StrictMode's setting is process-wide, so it is reset here even when a tap or an
            // assertion throws.
            ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        }
    }
}
