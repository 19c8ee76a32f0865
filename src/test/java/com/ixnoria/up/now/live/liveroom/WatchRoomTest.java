/*
 * Checks what a viewer sees and does in a live room. Setup logs in, marks the user as having paid,
 * taps the first home-list entry and asserts the room page is on top. The field me is the server's
 * own record of the user, so tests set its gold before acting and read it afterwards; the balance
 * starts at 100, as the recharge test shows. Other clients (a fan, an anchor, a PK partner) are
 * played by SocketUser over the room socket, and shownOn collects banner texts as they slide in.
 */
package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.LiveOverActivity;
import com.ixnoria.up.now.live.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Watching a live room from the home list: the room itself, its chat, barrage, gifts, red packets and follow button. */
public class WatchRoomTest extends AppTest {

    private AppDriver app;
    private State.User me;

    /** A user who has recharged before (no first-recharge or new-user offer over the room) enters the list's first room. */
    @Before
    public void enterTheFirstRoomOfTheHomeList() {
        app = loggedIn("13800002222");
        // Held as a live reference: its fields change as the app pays, follows or grabs, and tests
        // read them directly.
        me = server.getState().user(userId);
        paid(userId, "60");
        app.tap("tv_homepage_usernick");
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
    }

    @Test
    public void theRoomPlaysTheAnchorsStreamAndLogsInToItsSocket() {
        String screen = app.screen();
        assertTrue(screen, screen.contains("[videoview_zhubo_name] Mika"));
        assertTrue(screen, screen.contains("Welcome to Mika's room"));
        assertTrue(screen, screen.contains("[videoView_watchnum] 1 viewers"));
        // the viewer list shows the viewer's head whole
        View head = app.find("iv_userList_item__headview");
        Rect shown = new Rect();
        assertTrue(head.getGlobalVisibleRect(shown) && head.getHeight() > 0);
        // Equal heights mean no part of the head is clipped by the list.
        assertEquals(head.getHeight(), shown.height());
        IjkVideoView player = (IjkVideoView) app.find("u_player");
        assertTrue(player.isPlaying());
        // The stream path ends with the room's id, 20002.
        assertTrue(player.getVideoPath(), player.getVideoPath().endsWith("/live/20002"));
    }

    @Test
    public void aChatLineGoesThroughTheRoomSocketToTheChatList() {
        app.tap("tv_chat").type("et_room_chat", "hello everyone").tap("tv_room_chat_send");
        String screen = app.screen();
        assertTrue(screen, screen.contains(":hello everyone"));
    }

    @Test
    public void anEmptyChatLineIsNotSent() {
        app.tap("tv_chat").tap("tv_room_chat_send");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Message cannot be empty"));
        // Chat lines read as name and text, so the absence of any line starting with this user's
        // name means nothing was sent.
        assertFalse(screen, screen.contains("user" + userId + ":"));
    }

    @Test
    public void aHotWordFromThePopupIsSentAsAChatLine() {
        app.tap("tv_chat").tap("iv_hot_ci");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv] Follow me"));
        app.tap("Nice show");
        screen = app.screen();
        assertTrue(screen, screen.contains("user" + userId + ":Nice show"));
        // Choosing a word closes the popup, so the popup's first entry is gone.
        assertFalse(screen, screen.contains("[tv] Follow me"));
    }

    @Test
    public void aRoomBarrageFliesOverTheRoomAndIsPaidFromTheBalance() {
        app.tap("tv_chat").tap("chat_live_dan_mu_on_off").type("et_room_chat", "flying words").tap("tv_room_chat_send");
        // the barrage row of the first free channel takes the line (and keeps it after its slide)
        List<String> flying = new ArrayList<>();
        // texts walks danA's whole subtree, so the line is found whichever row holds it.
        texts(app.find("danA"), flying);
        assertTrue(flying.toString(), flying.contains("flying words"));
        // The barrage costs one coin, so 100 becomes 99.
        assertEquals(99, me.gold);
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndShownInTheRoom() {
        app.tap("video_iv_gift").tap("Rose").tap("bt_room_bottom_send");
        String screen = app.screen();
        // the gift banner names sender and anchor; the balance drops by the rose's price
        assertTrue(screen, screen.contains("[dnickNameTv] Mika"));
        // A rose costs one coin, so 100 becomes 99.
        assertTrue(screen, screen.contains("[tv_room_bean_num] 99"));
    }

    @Test
    public void aBigGiftIsAnnouncedOnTheRoomsBannerInTheAppsLanguage() throws Exception {
        // topped up on the charge page (the store never completes a purchase here: the stand-in's balance is set),
        // the room shows the new balance when the user comes back
        app.tap("video_iv_gift").tap("video_room_pay");
        me.gold = 2000;
        app.back();
        // The listener goes on before the gift is sent, because banner items are added and later
        // removed as they slide; a find done later would miss them.
        List<String> banner = shownOn("danC");
        app.tap("Castle").tap("tv_send_gift_small");
        assertTrue(banner.toString(), banner.contains("user" + userId + " sent Mika 1 Castle"));
        // The castle costs 1000, so 2000 becomes 1000.
        assertEquals(1000, me.gold);
        // a big gift in another room is announced here too
        String other = server.register("13800003333", "secret");
        // Exactly one castle's price, so the fan can send it.
        server.getState().user(other).gold = 1000;
        try (SocketUser fan = new SocketUser(server, other, "20001")) {
            // A gift frame to the anchor 20001, whose room the banner names as Luna's.
            fan.send("Msg", 2, "giftId", "4", "giftCount", 1, "dUserID", 20001);
            app.waitUntil(() -> banner.contains("user" + other + " sent Luna 1 Castle"));
        }
        // waitUntil gives up silently after 40 settles, so the banner is checked again here.
        assertTrue(banner.toString(), banner.contains("user" + other + " sent Luna 1 Castle"));
    }

    @Test
    public void aGiftBeyondTheBalanceAsksToRechargeAndCostsNothing() {
        app.tap("video_iv_gift").tap("Castle").tap("tv_send_gift_small");
        String screen = app.screen();
        // The castle's 1000 is over the 100 balance, so a recharge prompt appears and nothing is
        // taken.
        assertTrue(screen, screen.contains("[to_pay]"));
        assertEquals(100, me.gold);
    }

    @Test
    public void aRedPacketIsPaidForAndGrabbedInTheRoom() {
        me.gold = 1000;
        app.tap("video_iv_gift").tap("Red packet").type("et_summoney", "100").type("et_sumpart", "2").tap("tv_ensure");
        // 100 coins split into 2 parts: 1000 becomes 900 on sending.
        assertEquals(900, me.gold);
        app.tap("tv_getgrab");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_grabnum] 50"));
        // Grabbing one of the two parts gives 50 back, so 900 becomes 950.
        assertEquals(950, me.gold);
    }

    @Test
    public void followingTheAnchorHidesTheButtonAndTheCloseButtonThenLeavesTheRoom() {
        app.tap("bt_video_room_focus");
        assertTrue(me.follows.contains("20002"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("user" + userId + " followed Mika"));
        // find skips views that are not visible, so null means the button is hidden.
        assertTrue(app.find("bt_video_room_focus") == null);
        app.tap("iv_close");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
    }

    @Test
    public void swipingUpOpensTheNextRoomOfTheList() {
        app.swipe("tv_chat", "up");
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof LiveAduCommonActivity);
        assertTrue(screen, screen.contains("[videoview_zhubo_name] Luna"));
        assertTrue(screen, screen.contains("Welcome to Luna's room"));
    }

    @Test
    public void aViewerEnteringARoomInAPkReadsItsTheme() throws Exception {
        // Luna and Nao are in a PK when the viewer swipes on to Luna's room
        try (SocketUser nao = new SocketUser(server, "20005", "20005")) {
            nao.send("Msg", 32, "type", 20, "actor1UserID", 20001, "actor1RoomID", "20001", "actor1Nick", "Luna",
                    "actor2UserID", 20005, "actor2RoomID", "20005", "actor2Nick", "Nao", "pktime", 300, "pksubject", "Dance", "pkpunish", "Sing");
            // Waiting for the server's 33 answer makes sure the PK is recorded before the viewer
            // enters Luna's room.
            nao.next(33);
            // The swipe opens the next room of the list, Luna's, and waitFor settles until the
            // theme label shows.
            String screen = app.swipe("tv_chat", "up").waitFor("[tv_lianmai_theme] ");
            assertTrue(screen, screen.contains("[tv_lianmai_theme] Theme: Dance"));
        }
    }

    @Test
    public void theAnchorEndingTheLiveOpensTheLiveOverPage() throws Exception {
        try (SocketUser anchor = new SocketUser(server, "20002", "20002")) {
            anchor.send("Msg", 502);
            // the room's count, answered once the end has gone out to the room
            anchor.send("Msg", 22);
            // Waiting for the reply keeps the anchor's socket open until the server has answered.
            anchor.next(22);
        }
        // The app still has to take the end from its own socket and start the live-over page.
        app.settle();
        assertTrue(app.screen(), app.top() instanceof LiveOverActivity);
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_dialog_left_username] Mika"));
    }

    /** The texts that a sliding banner channel of the room shows, each as long as its slide lasts. */
    private List<String> shownOn(String channel) {
        // The list only grows: a text stays here after its view slides off, so tests can check it
        // later.
        List<String> shown = new ArrayList<>();
        ((ViewGroup) app.find(channel)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Texts are read when the child is added, so they must already be set when it
                // joins the channel.
                texts(child, shown);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /**
     * Adds each non-empty TextView text to out in depth-first order, parent before children.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
