/*
 * Covers the home and discovery screens end to end through AppDriver: each test logs in or
 * registers an account, taps views by id or visible text, and checks the activity in front, the
 * screen text and the inherited server state. Several tests change the server state directly,
 * before or after login, to set up follows or paid orders that the app then loads. Server failure
 * is played by stopping the server, and registration runs the full sign-up form through the
 * recommended-anchors screen.
 */
package com.ixnoria.up.now.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.GameRoomActivity;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.activity.RankListActivity;
import com.ixnoria.up.now.live.ui.activity.RecommendActivity;
import com.ixnoria.up.now.live.ui.activity.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;

/** Home and discovery: the hot, 1v1 and game lists, following, search, rankings, recommended anchors, daily charge. */
public class HomeTest extends AppTest {

    @Test
    public void hotListShowsTheLiveAnchorsAndTheBannerOpensItsPage() {
        AppDriver app = loggedIn("13800003001");
        String screen = app.screen();
        // Hot list rows show the nickname with the user id in brackets, so this checks both the
        // anchor and its id.
        assertTrue(screen, screen.contains("[tv_homepage_usernick] Mika(20002)"));
        app.tap("banner_page");
        assertTrue(app.screen(), app.top() instanceof WebBrowserActivity);
        // The banner's page text comes from the server, so "Welcome" proves the page the banner
        // names was opened, not an empty browser.
        assertTrue(app.screen(), app.screen().contains("Welcome"));
    }

    @Test
    public void oneToOneTabListsTheOneToOneAnchors() {
        String screen = loggedIn("13800003002").tap("VIP 1-on-1").screen();
        assertTrue(screen, screen.contains("[tv_homepage_usernick] Sora"));
    }

    @Test
    public void aGameOfTheGameListOpensTheGameRoom() {
        AppDriver app = loggedIn("13800003003").tap("Game rooms").tap("iv");
        assertTrue(app.screen(), app.top() instanceof GameRoomActivity);
    }

    @Test
    public void followingTabListsTheAnchorsFollowed() {
        AppDriver app = loggedIn("13800003004");
        // The follow is added on the server after login but before the tab is opened, so the
        // Following list must be fetched when the tab is tapped, not at login.
        server.getState().user(userId).follows.add("20001");
        String screen = app.tap("Following").screen();
        assertTrue(screen, screen.contains("Luna"));
        assertFalse(screen, screen.contains("Mika"));
    }

    @Test
    public void searchFindsTheUserByNicknameAndAnEmptyKeywordIsRefused() {
        // Search is tapped first with nothing typed, to get the empty-keyword toast before the
        // real search.
        AppDriver app = loggedIn("13800003005").tap("iv_search").tap("tv_search");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Please enter something"));
        screen = app.type("et_search", "Mika").tap("tv_search").screen();
        assertTrue(screen, screen.contains("[tv_userfollewlist_item_id] 20002"));
    }

    @Test
    public void rankingsAnswerThePeriodChosenAndAHeadOpensThatProfile() {
        // No gift was given in the day's period, so the day tab shows no first-place name at all;
        // find returns null for it.
        AppDriver app = loggedIn("13800003006").tap("iv_go_rank");
        // nobody received a gift today: the day list is empty; all time, the top earner leads
        assertNull(app.screen(), app.find("tv_one_name"));
        String screen = app.tap("All").screen();
        assertTrue(screen, screen.contains("[tv_one_name] Sora"));
        app.tap("iv_one");
        assertTrue(app.screen(), app.top() instanceof OtherMessageActivityNew);
        assertTrue(app.screen(), app.screen().contains("20004"));
        // the server can't be reached: the period's loading dialog goes all the same
        server.stop();
        // Back leaves the profile and returns to the ranking page, where the Week tab is chosen.
        app.back().tap("Week");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewUserFollowsTheRecommendedAnchorsTicked() {
        // The full sign-up form: nickname, password and a gender picked from the spinner; a new
        // account lands on the recommended anchors.
        AppDriver app = new AppDriver().launch().tap("tv_login_phone_bg").tap("tv_register")
                .type("et_register_nickname", "Newbie").type("et_register_pwd", "secret").tap("sp_sex").tap("Female")
                .tap("bt_register_dores");
        assertTrue(app.screen(), app.top() instanceof RecommendActivity);
        // untick the last anchor shown (Nao), keep Mika and Luna
        assertTrue(app.screen(), app.screen().endsWith("[tv_name] Nao\n  [tv_open_show] Follow\n"));
        // Unticking one head and tapping the follow button sends only the anchors still ticked.
        app.tap("iv_head").tap("tv_open_show");
        assertTrue(app.screen(), app.top() instanceof MainActivity);
        // The new account's id is known only to the app, so it is read from the app's saved
        // preferences.
        String id = SPUtils.getString(UserInfoConstant.USER_ID);
        // Set equality ignores order, so this checks that exactly these two anchors were followed
        // and the unticked one was not.
        assertEquals(new LinkedHashSet<>(Arrays.asList("20002", "20001")), server.getState().user(id).follows);
    }

    @Test
    public void theRecommendedAnchorsComeOnceAfterSignUpNotOnEachRefresh() {
        // After sign-up the recommended screen is left behind; the refresh below must not bring it
        // back.
        AppDriver app = pastTheRecommended(new AppDriver().launch().tap("tv_login_phone_bg").tap("tv_register")
                .type("et_register_nickname", "Later").type("et_register_pwd", "secret").tap("sp_sex").tap("Female")
                .tap("bt_register_dores"));
        // the user pulls the hot list down: it reloads (a new adapter), and the tabs stay in front
        RecyclerView list = (RecyclerView) app.find("lv_homepage");
        RecyclerView.Adapter shown = list.getAdapter();
        // Swiping down on a row's text pulls to refresh; waitUntil polls until the list has a new
        // adapter, since the reload ends asynchronously.
        app.swipe("Mika(20002)", "down").waitUntil(() -> list.getAdapter() != shown);
        assertTrue(app.screen(), list.getAdapter() != shown);
        assertTrue(app.screen(), app.top() instanceof MainActivity);
    }

    @Test
    public void theContributionRankListsTheGiversAndAHeadOpensTheirProfile() {
        // a viewer gives Mika a rose, and logs out
        AppDriver app = loggedIn("13800003008");
        // The first account's id is kept before the second account logs in, because the rank and
        // profile checks need the giver.
        String giver = userId;
        // The viewer gets a paid order of 60, marked as in the daily-charge test, before opening
        // the gift panel.
        paid(giver, "60");
        app.tap("tv_homepage_usernick").tap("video_iv_gift").tap("Rose").tap("bt_room_bottom_send");
        app.back().tap("Me").tap("setup_view").tap("exit_login").tap("tv_ensure");
        // another viewer opens Mika's contribution rank
        paid(server.register("13800003009", "secret"), "60");
        // The second account opens Mika's room and taps the room's contribution count to reach the
        // rank list.
        login(app, "13800003009", "secret").tap("tv_homepage_usernick").tap("tv_video_huoli_num");
        assertTrue(app.screen(), app.top() instanceof RankListActivity);
        // A user who never changed their nickname shows as "user" followed by their id.
        assertTrue(app.screen(), app.screen().contains("[top_one_name] user" + giver));
        app.tap("top_one_head");
        assertTrue(app.screen(), app.top() instanceof OtherMessageActivityNew);
        assertTrue(app.screen(), app.screen().contains(giver));
    }

    @Test
    public void theDailyChargeRewardOfTodaysRechargeIsClaimed() {
        // The account is registered and userId set before launch, so the paid order and the bag
        // check refer to it.
        userId = server.register("13800003010", "secret");
        // the user paid an order of 60 beans today (billing never completes one: the test marks it paid)
        paid(userId, "60");
        AppDriver app = login(new AppDriver().launch(), "13800003010", "secret").tap("iv_first_cz");
        String screen = app.screen();
        assertTrue(screen, screen.contains("60 beans"));
        app.tap("Claim");
        // Claiming adds 10 of bag item "1" on the server, read back from the user's bag map.
        assertEquals(Integer.valueOf(10), server.getState().user(userId).bag.get("1"));
        assertTrue(app.screen(), app.screen().contains("Claimed"));
    }

    @Test
    public void theDailyChargeRewardIsHiddenFromAUserWhoNeverPaid() {
        AppDriver app = loggedIn("13800003011");
        // With no paid order, the daily-charge entry is not on screen at all, so find returns
        // null.
        assertNull(app.screen(), app.find("iv_first_cz"));
    }
}
