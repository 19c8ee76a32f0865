package com.ixnoria.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.imodel.LoginModel;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.start.HostApp;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server stand-in against the app's own clients: log in through LoginModel (old-style API), read the client
 * config through HttpApiProxy (Retrofit, HttpApiService) with the login token, and log in and chat in a listed room
 * through the socket Client, whose MessageParser posts the answers on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StubServerTest {

    /** Receives the room socket's answers as the room screens do. */
    public static class Received {
        final List<IMMessageBean> messages = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(IMMessageBean message) {
            messages.add(message);
        }
    }

    private StubServer server;
    private final Received received = new Received();

    @Before
    public void setUp() throws Exception {
        server = HostApp.server;
        EventBus.getDefault().register(received);
    }

    @After
    public void tearDown() {
        Client.getClient().disconnect();
        Client.onDestory();
        EventBus.getDefault().unregister(received);
        server.stop();
    }

    /** Runs the main looper until the answer is there. */
    private static <T> T await(Callable<T> answer) throws Exception {
        for (int i = 0; i < 500 && answer.call() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.call() != null);
        return answer.call();
    }

    private static Object serverConfig() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpApiProxy.getServerConfig(new RetrofitCallback<ServerConfig>() {
            @Override
            public void onSuccess(ServerConfig data) {
                answer.set(data);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code);
            }
        });
        return await(answer::get);
    }

    @Test
    public void logInReadTheConfigAndChatInARoom() throws Exception {
        String userId = server.register("13800001111", "secret");

        // old style: the login screen's model signs and encodes the form, the answer comes back parsed
        final List<Object> results = new CopyOnWriteArrayList<>();
        new LoginModel((o, data) -> results.add(data)).startAccountLogin("13800001111", "secret");
        UserLoginBean user = (UserLoginBean) await(() -> results.isEmpty() ? null : results.get(0));
        assertEquals("Success", user.getResultCode());
        assertEquals(userId, user.getResultData().get(0).getId());
        String token = user.getResultToken().getLoginToken();

        // Retrofit: without the login the server asks to log in again (300), with its token the config comes back
        HttpClient.clearUserInfo();
        assertEquals(300, serverConfig());
        HttpClient.registeUserInfo(userId, token);
        assertTrue(((ServerConfig) serverConfig()).isOpenInviteFriends());

        // the hot list (as the home page asks for it) says where a room's socket is
        final AtomicReference<BaseResp> rooms = new AtomicReference<>();
        String url = IpAddressContant.BASE_URL + "action=room-list&selfid=" + userId + "&type=hot&page=1&pagesize=20&version=10208";
        new VolleyRequest(DianjingApp.getInstance(), url, url).send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                rooms.set(resp);
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                rooms.set(resp);
            }
        });
        RoomFocusLIstBean.ResultDataBean room = new Gson().fromJson(await(rooms::get).getS(), RoomFocusLIstBean.class).getResultData().get(0);
        String[] chat = room.getChat_server().split(":");

        // room socket: log in (Msg 3) and chat (Msg 1) through the app's Client
        Client.onDestory();
        Client client = Client.getClient(DianjingApp.getInstance(), chat[0], chat[1]);
        client.connect();
        assertTrue(client.login(3, Integer.parseInt(userId), Integer.parseInt(room.getId()), token, "", "103", "test", "10208", "127.0.0.1", "en"));
        assertTrue(client.roomChat(1, 0, 0, "hello", ""));
        // after the room info the room's own news may come (free coins, treasure box) before the chat line
        IMMessageBean line = await(() -> received.messages.stream().filter(m -> m.getMsg() == 1).findFirst().orElse(null));
        assertEquals(3, received.messages.get(0).getMsg());
        assertEquals(1, JsonUtil.fromJson(received.messages.get(0).getMessage(), RoomInfoBean.class).getIsLogin());
        IMMsg1 chatMsg = JsonUtil.fromJson(line.getMessage(), IMMsg1.class);
        assertEquals("hello", chatMsg.getContent());
        assertEquals(Integer.parseInt(userId), chatMsg.getSUserID());
    }
}
