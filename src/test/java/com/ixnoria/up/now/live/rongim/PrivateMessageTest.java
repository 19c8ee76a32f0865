package com.ixnoria.up.now.live.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnoria.stub.server.LocalServer;
import com.ixnoria.stub.server.StubServer;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.imodel.LoginModel;
import com.ixnoria.up.now.live.start.HostApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Private messages between user A (this app: RongIMHelper connects with the server's IM token and sends) and user B
 * (a second client, played with plain HTTP against the server's IM relay).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PrivateMessageTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        RongIMHelper.logout();
        server.stop();
    }

    /** Runs the main looper until the answer is there (the IM stand-in polls the relay once a second). */
    private static <T> T await(Callable<T> answer) throws Exception {
        for (int i = 0; i < 100 && answer.call() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        T result = answer.call();
        assertTrue("no answer", result != null);
        return result;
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

    @Test
    public void aTextGoesFromAToBAndBack() throws Exception {
        final String a = server.register("13800002222", "secret");
        final String b = server.register("13800003333", "secret");

        // A logs in as the login screen does, then the app connects IM with a token from api/rongCloud/register
        final List<Object> login = new CopyOnWriteArrayList<>();
        new LoginModel((o, data) -> login.add(data)).startAccountLogin("13800002222", "secret");
        UserLoginBean user = (UserLoginBean) await(() -> login.isEmpty() ? null : login.get(0));
        HttpClient.registeUserInfo(a, user.getResultToken().getLoginToken());
        final List<Message> received = new CopyOnWriteArrayList<>();
        final RongReceiveMessageListener appListener = new RongReceiveMessageListener();
        RongIM.setOnReceiveMessageListener((message, left) -> {
            received.add(message);
            return appListener.onReceived(message, left);
        });
        RongIMHelper.connectRongIM();
        await(() -> a.equals(RongIMClient.getInstance().getCurrentUserId()) ? a : null);

        // A -> B: B polls the relay
        RongIMHelper.sendMessage(Message.obtain(b, Conversation.ConversationType.PRIVATE, TextMessage.obtain("hello B")), null, null);
        JSONObject toB = await(() -> {
            JSONArray list = new JSONArray(relay("im/poll?user=" + b + "&since=0", null));
            return list.length() > 0 ? list.getJSONObject(0) : null;
        });
        assertEquals(a, toB.getString("from"));
        assertEquals("RC:TxtMsg", toB.getString("type"));
        assertEquals("hello B", new JSONObject(new String(Base64.getDecoder().decode(toB.getString("content")),
                StandardCharsets.UTF_8)).getString("content"));

        // B -> A: posted to the relay, reaches A's receive listener
        String content = Base64.getEncoder().encodeToString(TextMessage.obtain("hello A").encode());
        relay("im/send", new JSONObject().put("from", b).put("to", a).put("conversationType", "private")
                .put("type", "RC:TxtMsg").put("content", content).put("time", System.currentTimeMillis()).toString());
        Message message = await(() -> received.isEmpty() ? null : received.get(0));
        assertEquals(b, message.getSenderUserId());
        assertEquals(Conversation.ConversationType.PRIVATE, message.getConversationType());
        assertEquals("hello A", ((TextMessage) message.getContent()).getContent());
    }
}
