package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.bean.PayStatusEvent;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.start.HostApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The offers a room makes to users who never recharged: the new user's gift and offer, the first-recharge package. */
public class RoomOffersTest extends AppTest {

    @Test
    public void aNewUsersFirstRoomGivesAGiftThenALimitedOffer() {
        AppDriver app = loggedIn("13800002222").tap("tv_homepage_usernick");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_gift_name] Rose"));
        // sending the gift received spends it from the bag
        app.tap("tv_ok");
        assertTrue(server.getState().user(userId).bag.isEmpty());
        app.waitUntil(() -> app.find("iv_open") != null);
        screen = app.screen();
        assertTrue(screen, screen.contains("[tv_content] Thanks for the 1 xRose"));
        app.tap("iv_open");
        screen = app.screen();
        assertTrue(screen, screen.contains("[tv_offer_price] 0.99"));
        app.tap("tv_offer_accept");
        screen = app.screen();
        assertTrue(screen, screen.contains("toast: Payment not completed: coins_60"));
    }

    @Test
    public void aUserWhoNeverRechargedIsOfferedTheFirstRechargePackage() {
        AppDriver app = firstRechargeOffered();
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_first_recharge_tab_price] 0.99"));
        assertTrue(screen, screen.contains("[tv_reward_num] Rose x10 pcs"));
        app.tap("tv_first_recharge_start");
        screen = app.screen();
        assertTrue(screen, screen.contains("toast: Payment not completed: coins_60"));
    }

    @Test
    public void aPaidFirstRechargeGivesItsPackageIntoTheBag() {
        AppDriver app = loggedIn("13800002224").tap("iv_search").type("et_search", "Luna").tap("tv_search").tap("name")
                .tap("tv_user_center_private");
        // the user paid the first recharge (billing never completes one: the test marks it paid), and the pay page's
        // result page tells the conversation so
        paid(userId, "60");
        EventBus.getDefault().postSticky(new PayStatusEvent(""));
        String screen = app.settle().screen();
        assertTrue(screen, screen.contains("Rose x10"));
        assertEquals("{1=10, 2=1}", server.getState().user(userId).bag.toString());
    }

    @Test
    public void theDomesticFirstRechargeOpensItsPayPage() {
        HostApp.installChannel("cn");
        AppDriver app = firstRechargeOffered().tap("tv_first_recharge_start");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_first_recharge_pay] Pay 0.99?"));
    }

    /** A user who never recharged, in a room they entered before: the first-recharge package opened from its chat line. */
    private AppDriver firstRechargeOffered() {
        AppDriver app = loggedIn("13800002222");
        server.getState().user(userId).enteredRoom = true;
        app.tap("tv_homepage_usernick");
        app.waitUntil(() -> app.find("first_recharge_msg_access") != null);
        assertTrue(app.screen(), app.screen().contains("[first_recharge_msg_access] First top-up bonus"));
        return app.tap("first_recharge_msg_access");
    }
}
