package com.ixnoria.up.now.live.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.start.AppDriver;
import com.ixnoria.up.now.live.start.AppTest;
import com.ixnoria.up.now.live.ui.activity.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * The message tab as a user works it: the conversation list, a private conversation, the official notices
 * and the 1v1 helper's call history. The other user, B, is a second client of the server's IM relay.
 */
public class MessagesTest extends AppTest {

    @After
    public void disconnectIm() {
        RongIMHelper.logout();
    }

    /** B's client posts a text to the relay (in a "private" or "system" conversation), as the IM stand-in of B's app does. */
    private void fromB(String b, String to, String type, String text) throws Exception {
        String content = Base64.getEncoder().encodeToString(TextMessage.obtain(text).encode());
        relay("im/send", new JSONObject().put("from", b).put("to", to).put("conversationType", type)
                .put("type", "RC:TxtMsg").put("content", content).put("time", System.currentTimeMillis()).toString());
    }

    private String relay(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Waits (the IM stand-in polls the relay once a second) until the text is on screen. */
    @Test
    public void aMessageFromAnotherUserListsTheirConversationAndLightsTheTabDot() throws Exception {
        AppDriver app = loggedIn("13800002222");
        String b = server.register("13800003333", "secret");

        fromB(b, userId, "private", "hello from B");
        String screen = app.waitFor("hello from B");
        assertEquals(screen, View.VISIBLE, app.top().findViewById(com.ixnoria.up.now.live.R.id.iv_dot).getVisibility());

        screen = app.tap("Messages").screen();
        // B's conversation with its last line, and the entries the app keeps in the list
        assertTrue(screen, screen.contains("hello from B"));
        assertTrue(screen, screen.contains("Official news"));
        assertTrue(screen, screen.contains("Customer service"));
    }

    @Test
    public void aLineTypedInAConversationReachesTheOtherUser() throws Exception {
        AppDriver app = loggedIn("13800002222");
        String b = server.register("13800003333", "secret");
        fromB(b, userId, "private", "hi A");
        app.tap("Messages").waitFor("hi A");

        app.tap("hi A").type("Message", "hi B").tap("Send");

        assertTrue(app.screen(), app.top() instanceof RongConversationActivity);
        for (int i = 0; i < 20 && relay("im/poll?user=" + b + "&since=0", null).length() < 3; i++) {
            app.settle();
        }
        JSONArray toB = new JSONArray(relay("im/poll?user=" + b + "&since=0", null));
        assertEquals(1, toB.length());
        assertEquals(userId, toB.getJSONObject(0).getString("from"));
        assertEquals("hi B", new JSONObject(new String(Base64.getDecoder().decode(toB.getJSONObject(0).getString("content")),
                StandardCharsets.UTF_8)).getString("content"));
    }

    @Test
    public void theOfficialNoticesOpenTheSystemNoticesAndBackReturnsToTheList() throws Exception {
        AppDriver app = loggedIn("13800002222").tap("Messages");
        // the official account sends a notice: its row is titled with its name from the server
        fromB("10000", userId, "system", "A new event");
        String screen = app.waitFor("A new event");
        assertTrue(screen, screen.contains("Official news") && !screen.contains("10000"));

        // a call this user made: its card follows the notices
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("nickname", "Mika");
        call.put("avatar", "");
        call.put("call_time", "2026-12-17 20:05");
        call.put("status", "01:20");
        server.getState().user(userId).calls.add(call);
        screen = app.tap("Official news").screen();
        assertTrue(screen, app.top() instanceof MainActivity);
        // the notices the server keeps for this user, not a chat with "10000"
        assertTrue(screen, screen.contains("[tv_contnet] A new event"));
        assertTrue(screen, screen.contains("[tv_name_1] Mika"));

        screen = app.back().screen();
        assertTrue(screen, app.top() instanceof MainActivity);
        assertTrue(screen, !screen.contains("[tv_contnet]") && screen.contains("Official news"));
    }

    @Test
    public void theOneToOneHelperOpensTheCallHistory() {
        AppDriver app = loggedIn("13800002222");
        // one call this user made, as the server records it when a 1v1 call ends
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("user_id", "20002");
        call.put("nickname", "Mika");
        call.put("avatar", "");
        call.put("call_type", "1");
        call.put("call_time", "2026-12-17 20:05");
        call.put("status", "01:20");
        server.getState().byToken(SPUtils.getString(UserInfoConstant.LOGIN_TOKEN)).calls.add(call);

        String screen = app.tap("Messages").tap("1-on-1 assistant").screen();

        assertTrue(screen, screen.contains("Call history"));
        assertTrue(screen, screen.contains("[tv_phone_record_username] Mika"));
        assertTrue(screen, screen.contains("[tv_phone_record_time] 2026-12-17 20:05"));
        assertTrue(screen, screen.contains("[tv_phone_record_status] 01:20"));
    }
}
