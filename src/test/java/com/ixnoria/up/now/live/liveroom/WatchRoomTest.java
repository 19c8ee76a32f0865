package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Before;
import org.junit.Test;

/** Watching a live room from the home list: chatting, and sending a gift paid in coins. */
public class WatchRoomTest extends AppTest {

    private AppDriver app;

    @Before
    public void enterTheFirstRoomOfTheHomeList() {
        app = loggedIn("13800002222").tap("tv_homepage_usernick");
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
    }

    @Test
    public void aChatLineGoesThroughTheRoomSocketToTheChatList() {
        app.tap("tv_chat").type("et_room_chat", "hello everyone").tap("tv_room_chat_send");
        String screen = app.screen();
        assertTrue(screen, screen.contains(":hello everyone"));
    }

    @Test
    public void aGiftIsPaidFromTheBalanceAndShownInTheRoom() {
        app.tap("video_iv_gift").tap("Rose").tap("bt_room_bottom_send");
        String screen = app.screen();
        // the gift banner names sender and anchor; the balance drops by the rose's price
        assertTrue(screen, screen.contains("[dnickNameTv] Mika"));
        assertTrue(screen, screen.contains("[tv_room_bean_num] 99"));
    }
}
