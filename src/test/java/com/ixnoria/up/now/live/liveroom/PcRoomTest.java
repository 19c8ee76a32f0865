package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Test;

/** A room streamed from a PC (LiveMode 0), reached from the home list. */
public class PcRoomTest extends AppTest {

    @Test
    public void aPcStreamedRoomOfTheHomeListOpensItsOwnScreenAndPlays() {
        AppDriver app = loggedIn("13800002222");
        paid(userId, "60");
        // the PC room is last in the hot list, below the phone rooms
        for (int i = 0; i < 6 && app.find("Nao(20005)") == null; i++) {
            app.swipe("iv_homepage_item_main", "up");
        }
        app.tap("Nao(20005)");
        String screen = app.screen();
        assertTrue(screen, app.top() instanceof LiveAduComputerActivity);
        assertTrue(screen, screen.contains("Welcome to Nao's room"));
        IjkVideoView player = (IjkVideoView) app.find("u_player");
        assertTrue(player.isPlaying());
        assertTrue(player.getVideoPath(), player.getVideoPath().endsWith("/live/20005"));
    }
}
