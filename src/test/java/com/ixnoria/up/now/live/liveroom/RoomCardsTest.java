/*
 * Checks the anchor's user card in a live room and what its buttons do. Each test starts from
 * Mika's card (ID 20002), opened by the setup method. It then taps one control and checks both the
 * screen and the server's state for the follow or report that control produced.
 */
package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/** The anchor's card in a room: following, @-mentioning and reporting from it. */
public class RoomCardsTest extends AppTest {

    /**
     * Left on Mika's card by openTheAnchorsCardInTheFirstRoom; each test continues from there.
     */
    private AppDriver app;

    @Before
    public void openTheAnchorsCardInTheFirstRoom() {
        app = loggedIn("13800002222");
        paid(userId, "60");
        // Enters the first room of the home list and opens its anchor's card from the video's head
        // view.
        app.tap("tv_homepage_usernick").tap("iv_videofloat_headview");
        String screen = app.screen();
        // The ID and name checks pin the card to Mika, whom every test below names in its
        // assertions.
        assertTrue(screen, screen.contains("[tv_card_id] ID: 20002"));
        assertTrue(screen, screen.contains("[tv_card_nicekname] Mika"));
    }

    @Test
    public void mentioningTheAnchorStartsAChatLineAddressedToThem() {
        app.tap("tv_card_atother");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[et_room_chat] edit: @Mika"));
    }

    @Test
    public void followingFromTheCardTellsTheRoom() {
        app.tap("bt_pop_user_card_focus_other");
        String screen = app.screen();
        // The follow is stored on the server under the anchor's ID, and the card swaps its follow
        // button for the unfollow one.
        assertTrue(server.getState().user(userId).follows.contains("20002"));
        assertTrue(screen, screen.contains("[bt_pop_user_card_cancel_focus_other]"));
        // the card's follow goes to the room as socket message 300
        assertTrue(screen, screen.contains("user" + userId + " followed Mika"));
    }

    @Test
    public void reportingTheAnchorSendsTheChosenReasons() {
        app.tap("tv_card_report");
        assertTrue(app.screen(), app.top() instanceof FeedBackActivity);
        // the reporting rules page names the reasons the form offers
        String rules = app.tap("tv_top_right_text").screen();
        assertTrue(rules, rules.contains("sexual content, politics, copyright violation, advertising or other"));
        // Reasons are ticked in this order, and the server stores them joined by | in the same
        // order.
        app.back().tap("Advertising").tap("Other").tap("bt_feedback_commit");
        Map<String, Object> report = server.getState().reports.get(0);
        assertEquals("20002", report.get("userid"));
        assertEquals("Advertising|Other", report.get("class"));
        // Once the report is sent, the form closes.
        assertTrue(app.screen(), !(app.top() instanceof FeedBackActivity));
    }

    @Test
    public void aReportWithoutAReasonIsNotSent() {
        // With no reason ticked, submitting only shows a toast, and the server's report list stays
        // empty.
        app.tap("tv_card_report").tap("bt_feedback_commit");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Choose at least one reason"));
        assertTrue(server.getState().reports.isEmpty());
    }
}
