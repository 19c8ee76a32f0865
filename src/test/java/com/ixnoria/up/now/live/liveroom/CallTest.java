/*
 * Drives one-to-one video calls end to end: the app plays one side through AppDriver, and a
 * SocketUser on the test server plays the other. The two sides exchange socket messages of kind
 * 38, whose type field carries the call step. In these tests type 1 is a call request, 2 an
 * answer, 3 the connect confirmation each side sends, 4 a refusal and 5 a hang-up. Coin balances,
 * call records and anchor flags are read from or planted in server.getState(). Each test plants
 * its state before it opens the screen that reads it.
 */
package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** One-to-one video calls: a viewer calls an anchor, an anchor answers, an anchor's 1v1 profile. */
public class CallTest extends AppTest {

    /** Sora, the stand-in's 1v1 anchor (10 coins a minute). */
    private static final String SORA = "20004";
    /**
     * Id of the account anchorWaitingForCalls registers; the tests that call it aim their
     * SocketUser at her room with it.
     */
    private String anchor;

    /**
     * Logs a fresh viewer in and opens Sora's 1v1 room from the VIP list; the assertion stops the
     * test at once if the taps landed on another screen.
     */
    private AppDriver openSorasRoom() {
        AppDriver app = loggedIn("13800003333").tap("VIP 1-on-1").tap("Sora");
        assertTrue(app.screen(), app.top() instanceof LiveAduSingleActivity);
        return app;
    }

    @Test
    public void aViewerCallsAnAnchorWhoAnswersAndPaysByTheMinute() throws Exception {
        // Sora joins her own room over the socket; without this the app shows her offline (see the
        // offline test), and closing the resource takes her out again.
        try (SocketUser sora = new SocketUser(server, SORA, SORA)) {
            AppDriver app = openSorasRoom();
            // the in-call controls (time, hang-up, mute...) show only once a call is on
            assertNull(app.screen(), app.find("tv_time"));
            assertNull(app.screen(), app.find("iv_mute"));
            app.tap("Start video call").tap("tv_ensure");
            // The confirm tap sends the caller's request, which reaches Sora as type 1.
            assertEquals(1, sora.next(38).get("type").getAsInt());
            // Sora answers with type 2; settle lets the app handle it before the screen is read.
            sora.send("Msg", 38, "type", 2);
            app.settle();
            // the caller's app confirms: the call connects and the first minute is paid
            assertEquals(3, sora.next(38).get("type").getAsInt());
            assertTrue(app.screen(), app.screen().contains("[tv_time] Call time"));
            assertNotNull(app.screen(), app.find("iv_mute"));
            // 100 coins to start, less one 10-coin minute at Sora's price, leaves 90.
            assertEquals(90, server.getState().user(userId).gold);
            // Sora hangs up with type 5; the room returns to its pre-call button and the server
            // holds one call for her.
            sora.send("Msg", 38, "type", 5);
            app.settle();
            assertTrue(app.screen(), app.screen().contains("Start video call"));
            assertEquals(1, server.getState().user(SORA).calls.size());
        }
    }

    /** A 1v1 anchor (an account the stand-in has made one) in her room, waiting for calls: {@link #anchor}. */
    private AppDriver anchorWaitingForCalls() {
        // The anchor flag and liveclass 3 are set before login, so what the app fetches afterwards
        // already treats her as a 1v1 anchor.
        AppDriver app = new AppDriver().launch();
        anchor = server.register("13800004444", "secret");
        server.getState().user(anchor).anchor = true;
        server.getState().user(anchor).liveclass = "3";
        // main_activity_zb then tv_startLive opens her room waiting for calls, after which that
        // same button reads End.
        return login(app, "13800004444", "secret").tap("main_activity_zb").tap("tv_startLive");
    }

    @Test
    public void anAnchorWaitingForCallsAnswersACall() throws Exception {
        AppDriver app = anchorWaitingForCalls();
        assertTrue(app.screen(), app.screen().contains("[tv_startLive] End"));
        String caller = server.register("13800005555", "secret");
        // The caller's socket joins the anchor's room, so its messages reach her app.
        try (SocketUser viewer = new SocketUser(server, caller, anchor)) {
            viewer.send("Msg", 38, "type", 1);
            app.settle();
            assertTrue(app.screen(), app.screen().contains("[tv_AduNameRequest] user" + caller + " asks to link up"));
            app.tap("iv_accept");
            // Accepting sends the answer (type 2); the caller's confirmation (3) is met by the
            // anchor's own 3, and only then does the call clock show.
            assertEquals(2, viewer.next(38).get("type").getAsInt());
            viewer.send("Msg", 38, "type", 3);
            assertEquals(3, viewer.next(38).get("type").getAsInt());
            app.settle();
            assertTrue(app.screen(), app.screen().contains("[tv_time] Call time"));
            // the anchor hangs up: the caller hears it and has paid one minute
            app.back();
            assertEquals(5, viewer.next(38).get("type").getAsInt());
            // The caller started with 100 and pays the one 10-coin minute even though the anchor
            // hung up.
            assertEquals(90, server.getState().user(caller).gold);
        }
    }

    @Test
    public void aViewerOpensThe1v1AnchorsProfileWithHerCallInfo() throws Exception {
        // Sora's profile fields are planted on the server before her room is opened, so the
        // profile request returns them.
        State.User sora = server.getState().user(SORA);
        sora.loveWear = "Red dress";
        sora.labels.add("2");
        // a call she refused, then a call she answered, as the server records it when a 1v1 call ends
        String caller = server.register("13800005555", "secret");
        // Both sides join Sora's room so her refusal (type 4) reaches the caller; both close
        // before the app opens her room.
        try (SocketUser her = new SocketUser(server, SORA, SORA); SocketUser viewer = new SocketUser(server, caller, SORA)) {
            viewer.send("Msg", 38, "type", 1);
            assertEquals(1, her.next(38).get("type").getAsInt());
            her.send("Msg", 38, "type", 4);
            assertEquals(4, viewer.next(38).get("type").getAsInt());
        }
        // Adds the answered call at the front of her calls; with the refused one that is 1 of 2
        // answered, the 50% connection rate, and its call_time becomes the last call shown.
        sora.calls.add(0, new HashMap<>(Map.of("call_type", "2", "call_time", "2026-12-17 20:05", "status", "01:20")));
        AppDriver app = openSorasRoom().tap("iv_videofloat_headview").tap("iv_card_headview");
        // the 1v1 anchor's profile has the "Profile" tab first, filled from OTHER_INFO_URL: each value once, beside its label
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_info] Profile"));
        // The lower rows lie below the first view, so the profile is swiped up before they are
        // checked.
        screen = app.swipe("tv_peroid_tate_status", "up").screen();
        assertTrue(screen, screen.contains("[] Connection rate\n  [tv_peroid_tate_status] 50%\n  [] Last call\n  [tv_bean_newly_connect_status] 2026-12-17 20:05\n"));
        assertTrue(screen, screen.contains("[tv_clothes_name] Favourite clothes\n  [tv_closthes_status] Red dress\n  [tv_label_name] Labels\n  [tv_label] Label 2\n"));
        assertFalse(screen, screen.contains("status)"));
    }

    @Test
    public void anAnchorWhoIsNotInTheRoomShowsOfflineInsteadOfTheCall() {
        // No SocketUser joins Sora's room here, so the call screen reports her offline.
        AppDriver app = openSorasRoom().tap("Start video call");
        assertTrue(app.screen(), app.screen().contains("[tv_callstate] Offline"));
    }

    @Test
    public void aViewerWithLessThanAMinutesPriceIsSentToTopUp() throws Exception {
        try (SocketUser sora = new SocketUser(server, SORA, SORA)) {
            // 500 a minute is more than a new viewer's 100 coins, so starting the call leads to
            // the top-up button instead of a request.
            server.getState().user(SORA).callPrice = "500";
            AppDriver app = openSorasRoom().tap("Start video call");
            assertTrue(app.screen(), app.screen().contains("[tv_go_pay]"));
        }
    }

    @Test
    public void anAnchorRefusesACallAndTheCallerHearsIt() throws Exception {
        AppDriver app = anchorWaitingForCalls();
        String caller = server.register("13800005555", "secret");
        try (SocketUser viewer = new SocketUser(server, caller, anchor)) {
            viewer.send("Msg", 38, "type", 1);
            // Refusing sends type 4 and charges nothing: the caller keeps 100.
            app.settle().tap("iv_refuse");
            assertEquals(4, viewer.next(38).get("type").getAsInt());
            assertEquals(100, server.getState().user(caller).gold);
        }
    }
}
