package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;

import org.junit.Test;

/** Broadcasting as an anchor (E1-E8). */
public class BroadcastTest extends AppTest {

    /** A registered account that the stand-in has made an anchor of this live class, logged in: on MainActivity. */
    private AppDriver anchor(String phone, String liveclass) {
        AppDriver app = new AppDriver().launch();
        userId = server.register(phone, "secret");
        server.getState().user(userId).anchor = true;
        server.getState().user(userId).liveclass = liveclass;
        return login(app, phone, "secret");
    }

    @Test
    public void explore() throws Exception {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3");
        System.out.println(app.screen());
        app.tap("my_back_stage_view");
        System.out.println(app.screen());
        app.tap("cl_anchor_info");
        app.tap("cl_anchor_info_clothes");
        System.out.println(app.screen());
        app.type("et__input", "Red dress").tap("tv_finish");
        System.out.println(app.screen());
        System.out.println("LOVEWEAR " + server.getState().user(userId).loveWear);
    }
}
