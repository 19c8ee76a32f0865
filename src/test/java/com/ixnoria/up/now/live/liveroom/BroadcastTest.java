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
    public void theAnchorCentreShowsTheAnchorsType() {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("my_back_stage_view");
        assertTrue(app.screen(), app.screen().contains("[tv_anchorinfo_type_value] 1-on-1 host"));
    }

    @Test
    public void anAnchorEditsHerFavouriteClothes() {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("my_back_stage_view").tap("cl_anchor_info")
                .tap("cl_anchor_info_clothes").type("et__input", "Red dress").tap("tv_finish");
        assertEquals("Red dress", server.getState().user(userId).loveWear);
        assertTrue(app.screen(), app.screen().contains("[tv_anchor_info_clothes] Red dress"));
    }

    @Test
    public void theIntroVideoPageOffersAnUploadToAnAnchorWithoutVideo() {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("iv_edit").tap("update_video");
        assertTrue(app.screen(), app.screen().contains("[iv_add_new] (tap)"));
    }
}
