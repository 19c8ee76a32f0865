/*
 * Drives the app from outside entry points: a WeChat login answer that carries a code or a denial,
 * a custom-scheme deep link, a broadcast shaped like an opened JPush notification, and an FCM
 * token plus data message whose notification is then tapped. Each test builds an AppDriver, feeds
 * it the entry, lets the app settle where work follows on its own, and then checks the activity in
 * front and the screen text. Effects that never reach the screen, such as the social login or the
 * push token, are read back from the inherited server state.
 */
package com.ixnoria.up.now.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.up.now.live.fcm.FCMMessagingService;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app entered from outside: the WeChat login answer, a deep link, a JPush and an FCM notification opened. */
public class OutsideEntryTest extends AppTest {

    /**
     * Passes the screen dump as the failure message, so a failing room check prints what was shown
     * instead; both the room activity on top and the anchor's name label must hold.
     */
    private static void assertInRoom(AppDriver app, String anchor) {
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof LiveAduCommonActivity && screen.contains("[videoview_zhubo_name] " + anchor));
    }

    /**
     * The Robolectric application, used here for the package name, for sending the broadcast and
     * for the notification service.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theWeChatAnswerToTheLoginLogsInWithItsCode() {
        AppDriver app = new AppDriver().launch().tap("login_from_position_1");
        // An answer code of 0 with a code string is what the test expects to log in; the server
        // then records the social id as "WX:" followed by that code, read back through
        // LoginConstant.userId.
        app.weChatAnswers(0, "wx-code-1");
        assertTrue(app.screen(), pastTheRecommended(app).top() instanceof MainActivity);
        assertEquals("WX:wx-code-1", server.getState().user(LoginConstant.userId).social);
    }

    @Test
    public void aWeChatLoginTheUserDeniedStaysOnTheLoginScreen() {
        AppDriver app = new AppDriver().launch().tap("login_from_position_1");
        // A -4 answer with no code: the app must not reach the server's account creation, so the
        // login activity stays in front.
        app.weChatAnswers(-4, null);
        assertTrue(app.screen(), app.top() instanceof AppActivity);
        // no account was made (100001 is the first the server gives)
        assertNull(server.getState().user("100001"));
    }

    @Test
    public void aDeepLinkOpensTheRoomItNames() {
        AppDriver app = loggedIn("13800002222");
        // The link names the room by type m-room and value 20001; the check expects the anchor of
        // room 20001 to be shown.
        app.open("ixnorialive://linkedme?type=m-room&value=20001");
        assertInRoom(app, "Luna");
    }

    @Test
    public void anOpenedJPushNotificationOpensItsRoom() {
        AppDriver app = loggedIn("13800003333");
        // Built as the JPush SDK sends an opened notification: its action, the app's package name
        // as category, title and alert extras, and the EXTRA JSON whose roomId picks the room.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "Luna is live")
                .putExtra("cn.jpush.android.ALERT", "Come and watch")
                .putExtra("cn.jpush.android.EXTRA", "{\"roomId\":\"20001\"}");
        app().sendBroadcast(opened);
        // Settling lets the broadcast's handling and the room's start finish before the room
        // check.
        app.settle();
        assertInRoom(app, "Luna");
    }

    @Test
    public void theFcmTokenIsUploadedAndAMessageOpensItsRoom() throws Exception {
        FCMMessagingService fcm = Robolectric.setupService(FCMMessagingService.class);
        // The token arrives before any user is logged in, yet the check after loggedIn expects it
        // on that user's server record, so the app has to hold it and send it once a user exists.
        fcm.onNewToken("fcm-token-1");
        AppDriver app = loggedIn("13800004444");
        assertEquals("fcm-token-1", server.getState().user(userId).fcmToken);
        Bundle data = new Bundle();
        data.putString("action", "jumpTo1vnRoom");
        data.putString("roomid", "20001");
        data.putString("title", "Luna is live");
        // A data-only message: action, roomid and title come as plain Bundle strings, as FCM data
        // payloads do.
        fcm.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is taken as the one for this message; sending its content
        // intent plays the user's tap.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        shown.contentIntent.send();
        app.settle();
        assertInRoom(app, "Luna");
    }
}
