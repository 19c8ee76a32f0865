package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixnoria.stub.server.State;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Test;

/** What the room shows over the video. */
public class RoomOverlayTest extends AppTest {

    @Test
    public void aViewerOnARiderEntersTheRoomWithTheRidersEntrance() {
        AppDriver app = loggedIn("13800006666");
        State.User me = server.getState().user(userId);
        me.ride = 1;
        app.tap("tv_homepage_usernick");
        // the room stays open; its entrance banner (3 s, over before the host's clock stops) named the crow, rider 1
        assertTrue(app.screen(), app.top() instanceof LiveAduCommonActivity);
        assertEquals(me.nickname + " arrives on a crow",
                ((TextView) app.top().findViewById(R.id.tv_giftborder_snickname)).getText().toString());
    }
}
