package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertTrue;

import com.ixnoria.stub.server.LocalServer;
import com.ixnoria.stub.server.StubServer;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.HostApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Watching a live room from the home list: chatting, and sending a gift paid in coins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class WatchRoomTest {

    private StubServer server;
    private AppDriver app;

    @Before
    public void enterTheFirstRoomOfTheHomeList() throws Exception {
        server = LocalServer.start();
        server.register("13800002222", "secret");
        app = new AppDriver().launch();
        app.tap("tv_login_phone_bg").type("et_login", "13800002222").type("et_psw", "secret").tap("bt_login");
        app.tap("tv_homepage_usernick");
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
    }

    @After
    public void tearDown() {
        server.stop();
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
