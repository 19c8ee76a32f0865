/*
 * Drives the app through anchor flows with AppDriver taps and typing, then checks both the printed
 * screen text and the server's per-user state. anchor() registers and promotes an account before
 * logging in, and broadcasting() builds on it to reach a live room. Both set the inherited userId,
 * which every later state lookup reads. The PK and link-up tests add SocketUser peers that
 * exchange type-32 messages with the room, and shown() pulls one view's text out of the printed
 * screen.
 */
package com.ixnoria.up.now.live.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.db.FileMessageDao;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.LiveOverMasterActivity;
import com.qiniu.pili.droid.rtcstreaming.room.ConferenceEngine;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Broadcasting as an anchor. */
public class BroadcastTest extends AppTest {

    /** A registered account that the stand-in has made an anchor of this live class, logged in: on MainActivity. */
    private AppDriver anchor(String phone, String liveclass) {
        // The app is launched before the account exists, and the anchor flags are written to
        // server state before login, so login runs with the account already an anchor.
        AppDriver app = new AppDriver().launch();
        userId = server.register(phone, "secret");
        server.getState().user(userId).anchor = true;
        server.getState().user(userId).liveclass = liveclass;
        return login(app, phone, "secret");
    }

    @Test
    public void theAnchorCentreShowsTheAnchorsType() {
        // With liveclass "3", the anchor centre is expected to read "1-on-1 host".
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("my_back_stage_view");
        assertTrue(app.screen(), app.screen().contains("[tv_anchorinfo_type_value] 1-on-1 host"));
    }

    @Test
    public void anAnchorEditsHerFavouriteClothes() {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("my_back_stage_view").tap("cl_anchor_info")
                .tap("cl_anchor_info_clothes").type("et__input", "Red dress").tap("tv_finish");
        // The edit must reach the server's state, not just the screen.
        assertEquals("Red dress", server.getState().user(userId).loveWear);
        assertTrue(app.screen(), app.screen().contains("[tv_anchor_info_clothes] Red dress"));
    }

    @Test
    public void anAnchorPicksAnIntroVideoFromTheGalleryAndUploadsItForReview() {
        AppDriver app = anchor("13800006666", "3").tap("tv_check3").tap("iv_edit").tap("update_video").tap("iv_add_new")
                .tap("tv_upload_video_commit");
        // The stored video path is specific to this user, ending in video_<userId>.mp4.
        assertTrue(server.getState().user(userId).video.endsWith("/files/video_" + userId + ".mp4"));
        assertTrue(app.screen(), app.screen().contains("[tv_upload_status] Under review"));
    }

    @Test
    public void aUserAppliesToBecomeA1v1Anchor() {
        // loggedIn gives a plain account that is not yet an anchor.
        AppDriver app = loggedIn("13800008888").tap("main_activity_zb").tap("check_agree_clause").tap("tv_hadRead");
        app.type("et_realName", "Ann Lee").type("et_IdCard_Num", "110101199001011234").type("et_phoneNum", "13800008888")
                .tap("bt_register_getsmscode").type("et_register_smscode", server.getState().smsCode("13800008888"));
        // Each of the four photo slots opens a chooser, and "Take photo" fills it.
        for (String photo : new String[]{"iv_IDCard_front", "iv_head", "iv_IdCard_opposite", "iv_handIdCard"}) {
            app.tap(photo).tap("Take photo");
        }
        app.tap("tv_one").tap("tv_commit");
        String screen = app.screen();
        assertTrue(screen, screen.contains("toast: Application approved"));
        // Approval is immediate: the server marks the account an anchor with liveclass "3".
        assertTrue(server.getState().user(userId).anchor);
        assertEquals("3", server.getState().user(userId).liveclass);
    }

    @Test
    public void anAnchorPicksAFilterAndAFaceInTheBeautyDialogAndClosesIt() {
        AppDriver app = anchor("13800007777", "1").tap("main_activity_zb").tap("ll_meiyan_front").tap("tv_filter").tap("Dewy");
        // a filter's first pick sets its strength to the full 100 on its row of the effect pack
        assertEquals(100, FileMessageDao.queryByName("0x040040000000000B.xyt").getValue());
        app.tap("tv_one_beaty").tap("iv_face_long").back();
        assertEquals("0x0400600000280003.xyt", SPUtils.getString(UserInfoConstant.BEAUTY_FILE_NAME));
        // Closing with back() hides the beauty panel (tv_filter is gone) and leaves the start
        // button.
        assertTrue(app.screen(), app.screen().contains("[tv_startLive]") && !app.screen().contains("[tv_filter]"));
    }

    /** A 1vN anchor starts a broadcast with a title: on LiveMasterCommonActivity, live on the stand-in. */
    private AppDriver broadcasting() {
        AppDriver app = anchor("13800007777", "1").tap("main_activity_zb").type("et_title", "Evening show").tap("tv_startLive");
        assertTrue(app.screen(), app.top() instanceof LiveMasterCommonActivity);
        return app;
    }

    @Test
    public void anAnchorStartsABroadcastWithATitle() {
        AppDriver app = broadcasting();
        assertTrue(server.getState().user(userId).live);
        assertEquals("Evening show", server.getState().user(userId).title);
        // The host name label shows the default nickname "user" + id.
        assertTrue(app.screen(), app.screen().contains("[videoview_zhubo_name] user" + userId));
    }

    @Test
    public void aTitleWithAnAmpersandIsSentWhole() {
        // The title is expected to reach the server unchanged, so the "&" must not split the
        // request's fields.
        anchor("13800007777", "1").tap("main_activity_zb").type("et_title", "Tea & talk").tap("tv_startLive");
        assertEquals("Tea & talk", server.getState().user(userId).title);
    }

    @Test
    public void anAnchorStopsTheBroadcastAndSeesTheSummary() {
        // back() from the live room asks for confirmation, and bt_left_room_conf confirms leaving.
        AppDriver app = broadcasting().back().tap("bt_left_room_conf");
        assertTrue(app.screen(), app.top() instanceof LiveOverMasterActivity);
        assertTrue(app.screen(), app.screen().contains("[tv_liveover_91y] " + userId));
        // Ending the broadcast clears the live flag on the server.
        assertEquals(false, server.getState().user(userId).live);
    }

    @Test
    public void anAnchorChallengesAnotherToAPkOfTheLengthShePicks() throws Exception {
        AppDriver app = broadcasting();
        // The fan gets 20 coins, enough for the two 10-coin Hearts sent below, which give the
        // score of 20.
        String viewer = server.register("13800003333", "secret");
        server.getState().user(viewer).gold = 20;
        // Nao sits in her own room 20005, and the fan sits in this anchor's room;
        // try-with-resources closes both sockets at the end.
        try (SocketUser nao = new SocketUser(server, "20005", "20005"); SocketUser fan = new SocketUser(server, viewer, userId)) {
            // the stand-in offers 3, 5 and 10 minutes; she picks 5 and the first online anchor, Nao
            app.tap("iv_menu").tap("iv_lianmai").tap("iv_lm_vs").tap("tv_choose_onlinezb").tap("tv_choose");
            app.tap("tv_10min").tap("tv_lm_confirm");
            // next(32) returns the next type-32 message reaching Nao: a challenge of type 2 whose
            // pktime of 300 seconds is 5 minutes.
            JsonObject challenge = nao.next(32);
            assertEquals(2, challenge.get("type").getAsInt());
            assertEquals(300, challenge.get("pktime").getAsInt());
            // Nao takes it up: after the 5-second start the bar counts down the rest, and a fan's 2 Hearts score for her
            nao.send("Msg", 32, "type", 20, "actor1UserID", Integer.parseInt(userId), "actor1RoomID", userId, "actor1Nick", "user" + userId,
                    "actor2UserID", 20005, "actor2RoomID", "20005", "actor2Nick", "Nao", "pktime", 300,
                    "pksubject", challenge.get("pksubject").getAsString(), "pkpunish", challenge.get("pkpunish").getAsString());
            // her app joins the PK's video conference, in the challenger's room
            ConferenceEngine naoVideo = new ConferenceEngine(true);
            // The join callbacks are empty, so the test does not wait on the join result.
            naoVideo.joinRoom("room_" + userId, "20005", "", new ConferenceEngine.JoinCallback() {
                public void onJoinSuccess() {
                }

                public void onJoinFailed(int code) {
                }
            });
            naoVideo.startConference();
            // the bar, its two scores, the time left and the theme are on screen (the printed screen lists only those)
            String started = shown(app.waitFor("[tv_lianmai_lefttime] 04:5"), "tv_lianmai_lefttime");
            // A type-2 gift message: two of gift "2", addressed to this anchor.
            fan.send("Msg", 2, "giftId", "2", "giftCount", 2, "dUserID", Integer.parseInt(userId));
            app.waitFor("[tv_lm_left_score] 20");
            String screen = app.settle().screen();
            assertEquals("20", shown(screen, "tv_lm_left_score"));
            assertEquals("0", shown(screen, "tv_lm_right_score"));
            // mm:ss strings compare character by character, so less time left is smaller, e.g.
            // "04:48" < "04:55".
            assertTrue(screen, shown(screen, "tv_lianmai_lefttime").compareTo(started) < 0);
            // time is up: she won (her picture is the big one, beside the other's), the penalty minute counts down, and her PK score is 1
            server.getState().pks.get(userId).end = System.currentTimeMillis();
            screen = app.waitFor("[tv_lianmai_theme] Penalty: ");
            assertEquals("Penalty: " + challenge.get("pkpunish").getAsString(), shown(screen, "tv_lianmai_theme"));
            // The penalty minute may already have ticked, so both 01:00 and 00:50 to 00:59 are
            // accepted.
            assertTrue(screen, shown(screen, "tv_lianmai_lefttime").matches("01:00|00:5."));
            View won = app.find("iv_lm_pk_res_left"), lost = app.find("iv_lm_pk_res_right");
            Rect wonAt = new Rect(), lostAt = new Rect();
            // getGlobalVisibleRect fills the rect and returns true only for a visible view, so
            // both calls must succeed before the widths are compared.
            assertTrue(won.isShown() && lost.isShown() && won.getGlobalVisibleRect(wonAt) && lost.getGlobalVisibleRect(lostAt));
            // The winner's picture is wider than the loser's, and the two do not overlap.
            assertTrue(wonAt + " " + lostAt, wonAt.width() > lostAt.width() && !Rect.intersects(wonAt, lostAt));
            screen = app.tap("iv_menu").tap("iv_lianmai").screen();
            assertTrue(screen, screen.contains("Your score: 1"));
            // the penalty is over: the server ends the PK in both rooms, the bar goes and she stays live
            app.back();
            server.getState().pks.get(userId).punishEnd = System.currentTimeMillis();
            JsonObject end;
            // Skips Nao's other type-32 messages until the type-22 end message arrives.
            while ((end = nao.next(32)) != null && end.get("type").getAsInt() != 22) { }
            assertEquals(20005, end.get("actor2UserID").getAsInt());
            // Polls until the theme bar has left the screen.
            app.waitUntil(() -> !app.screen().contains("[tv_lianmai_theme]"));
            assertFalse(app.screen(), app.screen().contains("[tv_lianmai_lefttime]"));
            assertTrue(app.screen(), app.top() instanceof LiveMasterCommonActivity && server.getState().user(userId).live);
            // Leaves the conference before the try block closes the sockets.
            naoVideo.stopConference();
        }
    }

    /** The text that the printed screen shows for this view id. */
    private static String shown(String screen, String id) {
        // The id goes into the pattern unquoted, and "." does not cross a newline, so
        // "[tv_lm_left_score] 20" yields "20"; only the first match is used.
        Matcher m = Pattern.compile("\\[" + id + "\\] (.*)").matcher(screen);
        // On failure, the message shows the whole screen.
        assertTrue(id + " not on screen:\n" + screen, m.find());
        return m.group(1);
    }

    @Test
    public void anotherAnchorAgreesToLinkUpAndTheLinkBarShows() throws Exception {
        AppDriver app = broadcasting();
        try (SocketUser luna = new SocketUser(server, "20001", "20001")) {
            // A type-10 message from Luna links her room 20001 with this anchor, with an empty
            // subject and penalty.
            luna.send("Msg", 32, "type", 10, "actor1UserID", Integer.parseInt(userId), "actor1RoomID", userId, "actor1Nick", "user" + userId,
                    "actor2UserID", 20001, "actor2RoomID", "20001", "actor2Nick", "Luna", "pktime", 300, "pksubject", "", "pkpunish", "");
            // settle() lets the app handle the message before the bar's visibility is read.
            app.settle();
            assertEquals(View.VISIBLE, app.find("rl_theme_bar_parent").getVisibility());
        }
    }
}
