package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The room's guards, VIPs and the hourly top-rank strip across rooms; the VIP expiry notice at login. */
public class RoomRanksTest extends AppTest {

    private static final long DAY = 24 * 3600_000L;

    private State.User me;

    /** Logs a user who has recharged before in, with these coins, and enters the home list's first room (Mika's). */
    private AppDriver inTheFirstRoom(long gold) {
        AppDriver app = loggedIn("13800002222");
        me = server.getState().user(userId);
        paid(userId, "60");
        me.gold = gold;
        return app.tap("tv_homepage_usernick");
    }

    @Test
    public void becomingAGuardIsPaidAndShownInTheGuardList() {
        AppDriver app = inTheFirstRoom(2000);
        app.tap("tv_guard_num").tap("tv_GoGuardSmall").tap("bt_enure_open_guard").tap("tv_ensure");
        String screen = app.screen();
        assertTrue(me.guards.contains("20002"));
        assertEquals(1000, me.gold);
        assertTrue(screen, screen.contains("user" + userId + " became a guard in room Mika"));
        assertTrue(screen, screen.contains("[tv_guard] Guards: 1"));
    }

    @Test
    public void theVipListShowsTheRoomsVipsAndTheUsersVipEnd() {
        AppDriver app = loggedIn("13800002222");
        me = server.getState().user(userId);
        paid(userId, "60");
        me.vip = 1;
        me.vipEnd = System.currentTimeMillis() + 30 * DAY;
        app.tap("tv_homepage_usernick").tap("iv_vip");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_name] user" + userId));
        assertTrue(screen, screen.contains("VIP ends: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.vipEnd))));
    }

    @Test
    public void anExpiredVipIsAskedToRenewAtLogin() {
        userId = server.register("13800002222", "secret");
        me = server.getState().user(userId);
        me.vip = 2;
        me.vipEnd = System.currentTimeMillis() - 3 * DAY;
        AppDriver app = login(new AppDriver().launch(), "13800002222", "secret");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[vip_dialog_lefttime] Expires " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.vipEnd))));
    }

    @Test
    public void theTopRankRanksAnchorsByGiftsAndJumpsToTheChosenRoom() throws Exception {
        // Rin is off the air, so not in the home list: the jump looks her room up and opens it with the loading cover
        giftFromAnotherUser("20003");
        AppDriver app = inTheFirstRoom(100).tap("tv_top_rank_access");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_top_rank_no_1_name] Rin"));
        assertTrue(screen, screen.contains("[tv_top_rank_no_1_gift] 10"));
        app.tap("civ_top_rank__no_1_avater");
        screen = app.screen();
        assertTrue(screen, screen.contains("[tv_tips] Go to room Rin?"));
        app.tap("tv_room_confirm_ok");
        screen = app.screen();
        assertTrue(screen, app.top() instanceof LiveAduCommonActivity);
        assertTrue(screen, screen.contains("Welcome to Rin's room"));
    }

    /** The top rank's countdown (the timer's milliseconds left) reads mm:ss of the rounded whole seconds. */
    @Test
    public void theTopRankCountdownNeverShowsSixtySeconds() {
        assertEquals("01:00", TransMillsToMinUtils.timeParse(59_999));
        assertEquals("09:01", TransMillsToMinUtils.timeParse(540_999));
        assertEquals("09:00", TransMillsToMinUtils.timeParse(539_999));
    }

    /** Another user's app sends a heart (10 coins) to the anchor in their room. */
    private void giftFromAnotherUser(String anchor) throws Exception {
        try (SocketUser other = new SocketUser(server, server.register("13800003333", "secret"), anchor)) {
            other.send("Msg", 2, "dUserID", Integer.parseInt(anchor), "giftId", 2, "giftCount", 1, "gifttype", 0);
            other.next(2);
        }
    }

    @Test
    public void theTopRankDoesNotJumpToTheRoomTheUserIsIn() throws Exception {
        giftFromAnotherUser("20002");
        AppDriver app = inTheFirstRoom(100).tap("tv_top_rank_access");
        String screen = app.screen();
        assertTrue(screen, screen.contains("[tv_top_rank_no_1_name] Mika"));
        app.tap("civ_top_rank__no_1_avater");
        screen = app.screen();
        assertTrue(screen, screen.contains("toast: You are already in this room"));
    }
}
