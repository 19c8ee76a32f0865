package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The live room's games and rewards: jackpot, treasure box, lucky wheel, in-room game, timed free coins. */
public class RoomGamesTest extends AppTest {

    private AppDriver app;
    private State.User me;

    /** A new user on the home list, whose state the stand-in holds. */
    private void logIn() {
        app = loggedIn("13800003333");
        me = server.getState().user(userId);
    }

    /** Taps the first room of the home list. */
    private void enterTheFirstRoom() {
        app.tap("tv_homepage_usernick");
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
    }

    /** Lets the app run until the screen shows this text (rounds, spins and countdowns take a moment). */
    /** Taps the room banner's jackpot page, once the banner and the room's pool have come and the page has turned to it. */
    private AppDriver tapTheJackpotPage() {
        app.waitFor("] 1000");
        return app.tap("1000");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void theJackpotPageOfTheRoomBannerOpensTheJackpotAndADrawGoesIntoThePool() {
        logIn();
        enterTheFirstRoom();
        // the banner's jackpot page shows the room's pool; tapping it opens the jackpot with the pool
        String screen = tapTheJackpotPage().screen();
        assertTrue(screen, screen.contains("[tv] 1000"));
        app.tap("iv_openJackpot");
        assertEquals(90, me.gold);
        assertEquals(1, me.jackpotDraws);
        // the banner's jackpot page follows the pool
        assertNotNull(app.find("1010"));
    }

    @Test
    public void afterTheDaysThreeDrawsTheJackpotSaysNoneAreLeft() {
        logIn();
        enterTheFirstRoom();
        tapTheJackpotPage().tap("iv_openJackpot").tap("iv_openJackpot").tap("iv_openJackpot");
        // three draws a day, the third wins 30
        assertEquals(100, me.gold);
        String screen = app.tap("iv_openJackpot").screen();
        assertTrue(screen, screen.contains("toast: Not enough draws"));
        assertEquals(3, me.jackpotDraws);
    }

    @Test
    public void giftsBuyTreasureBoxesAndTheRoundsDrawOpensThemForTheWinner() {
        logIn();
        enterTheFirstRoom();
        TextView time = (TextView) app.find("tv_baoxiang_time");
        String first = time.getText().toString();
        // a 100-coin gift buys one box and puts 10 coins into the pool
        app.tap("video_iv_gift").tap("Car").tap("tv_send_gift_small");
        String screen = app.waitFor("[tv_myBaoXiangNum] x1");
        assertTrue(screen, screen.contains("[tv_myBaoXiangNum] x1"));
        assertTrue(screen, screen.contains("[tv_baoXiangDou] 10"));
        // the round's time left runs down
        app.waitUntil(() -> time.getText().toString().compareTo(first) < 0);
        assertTrue(first + " then " + time.getText(), time.getText().toString().compareTo(first) < 0);
        // the round ends now: the only box wins the pool
        server.getState().boxRoundEnd = System.currentTimeMillis();
        screen = app.waitFor("[tv_baoxiang_name] " + me.nickname);
        assertTrue(screen, screen.contains("[tv_baoxiang_name] " + me.nickname));
        assertTrue(screen, screen.contains("[tv_baoxiang_dou] 10"));
        assertEquals(10, me.gold);
    }

    @Test
    public void aCouponFromAGiftTurnsTheWheelAndItsPrizeIsShownAndRecorded() {
        logIn();
        enterTheFirstRoom();
        app.tap("iv_pan");
        String screen = app.waitFor("[tv_my_prize_num] 0");
        assertTrue(screen, screen.contains("[tv_my_prize_num] 0"));
        // get a coupon: one 100-coin gift from the wheel's own gift sheet
        app.tap("tv_get_prize").tap("tv_send");
        screen = app.waitFor("[tv_my_prize_num] 1");
        assertTrue(screen, screen.contains("[tv_my_prize_num] 1"));
        // the arrow turns, then the prize (or no prize) that the stand-in drew shows
        app.tap("tv_start");
        screen = app.waitFor("[tv_simple_tips_title]");
        assertEquals(0, me.draws);
        if (me.dialRecord.isEmpty()) {
            assertTrue(screen, screen.contains("You did not win a gift"));
        } else {
            Object name = me.dialRecord.get(0).get("name"), num = me.dialRecord.get(0).get("num");
            assertTrue(screen, screen.contains(name + "X" + num));
            // the wheel's record lists it
            screen = app.tap("tv_win_record").screen();
            assertTrue(screen, screen.contains("[tv_reward] " + name + "x" + num));
        }
    }

    @Test
    public void theWheelsRulesShowEachTopicAsATab() {
        logIn();
        enterTheFirstRoom();
        String screen = app.tap("iv_pan").tap("tv_play_introduce").screen();
        assertTrue(screen, screen.contains("Lucky wheel"));
        assertTrue(screen, screen.contains("Exchange"));
        assertTrue(screen, screen.contains("[tv_turnable_intro] Every 100 coins of gifts give one coupon."));
    }

    @Test
    public void withoutCouponsTheWheelDoesNotTurnAndAsksForSome() {
        logIn();
        enterTheFirstRoom();
        String screen = app.tap("iv_pan").tap("tv_start").screen();
        assertTrue(screen, screen.contains("Not enough coupons"));
        assertTrue(me.dialRecord.isEmpty());
    }

    @Test
    public void exchangeCouponsFromTheVipWheelBuyAGift() {
        logIn();
        me.tickets = 1;
        enterTheFirstRoom();
        app.tap("iv_pan").tap("tv_vipuser").tap("iv_box");
        String screen = app.waitFor("[tv_exchange_my_ticket] My coupons: 1");
        assertTrue(screen, screen.contains("[tv_exchange_my_ticket] My coupons: 1"));
        // the Heart (1 coupon, 100 in stock)
        app.tap("In stock: 100").tap("iv_confirm");
        assertEquals(0, me.tickets);
        assertEquals(Integer.valueOf(1), me.bag.get("2"));
    }

    @Test
    public void theGameButtonListsTheRoomsGamesAndAPickedGameLoadsItsPage() {
        logIn();
        enterTheFirstRoom();
        String screen = app.tap("video_iv_game").screen();
        assertTrue(screen, screen.contains("[iv_gamelist_item]"));
        app.tap("iv_gamelist_item");
        WebView game = gamePage((ViewGroup) app.find("ll_wv_game_parent"));
        assertEquals(server.getBaseUrl() + "h5/game_1.html", game.getUrl());
    }

    private static WebView gamePage(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
        }
        throw new AssertionError("no game page");
    }

    @Test
    public void whenTheWaitIsOverTheFreeCoinsAreCollectedWithATap() {
        logIn();
        me.lastFreeCoins = System.currentTimeMillis() - 180_000;
        enterTheFirstRoom();
        String screen = app.waitFor("[tv_getmoneymount] 10");
        assertTrue(screen, screen.contains("[tv_getmoneymount] 10"));
        screen = app.tap("iv_getmoney_bottom").screen();
        assertEquals(110, me.gold);
        // the next wait starts
        assertFalse(screen, screen.contains("[tv_getmoneymount] 10"));
        assertTrue(screen, screen.contains("[tv_getmoneytime] 0"));
    }

    @Test
    public void beforeTheWaitIsOverATapCollectsNothing() {
        logIn();
        enterTheFirstRoom();
        String screen = app.tap("iv_getmoney_bottom").screen();
        assertTrue(screen, screen.contains("toast: Not yet time!"));
        assertEquals(100, me.gold);
    }

    @Test
    public void theLastFreeCoinsOfTheDayPutTheCoinsAway() {
        logIn();
        me.freeCoinsDay = today();
        me.freeCoins = 4;
        me.lastFreeCoins = System.currentTimeMillis() - 180_000;
        enterTheFirstRoom();
        app.waitFor("[tv_getmoneymount] 10");
        String screen = app.tap("iv_getmoney_bottom").screen();
        assertEquals(110, me.gold);
        assertFalse(screen, screen.contains("iv_getmoney_bottom"));
    }
}
