package com.ixnoria.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixnoria.live.now.up.net.QYXXRetrofitClient;
import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
import com.ixnoria.live.up.base.BaseApplication;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.socket.DDMessage;
import com.ixnoria.up.now.live.socket.LoginPasswd;
import com.ixnoria.up.now.live.socket.MessageChat;
import com.ixnoria.up.now.live.socket.MessageParser;
import com.ixnoria.up.now.live.socket.SendGiftMsg;

import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import retrofit2.http.GET;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server stand-in against the app's own client classes: old-style calls through VolleyRequest (SMS code,
 * register, log in, room list), a Retrofit call through QYXXRetrofitClient, and a room-socket exchange with the app's
 * message classes and MessageParser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    /** The form the old API posts (the app's LoginReq): one field p. */
    static class P {
        String p;
    }

    /** HttpApiService's path for the client config. */
    interface ClientItem {
        @GET("api/public/clientItem")
        Flowable<BaseDataWrapper<ServerConfig>> getServerConfig();
    }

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
        BaseApplication.init(RuntimeEnvironment.getApplication());
        server = LocalServer.start();
        EventBus.getDefault().register(received);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(received);
        server.stop();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** p = encode(encrypt(query + "&sign=" + MD5(query + "&key=" + SIGN_KEY).upper + tail)), as LoginModel builds it. */
    private static P signedP(String query, String tail) {
        P p = new P();
        p.p = MD5Util.encode(MD5Util.encrypt(query + "&sign=" + MD5Util.md5(query + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase() + tail));
        return p;
    }

    private static BaseResp call(String url, Object bean) throws InterruptedException {
        final AtomicReference<BaseResp> answer = new AtomicReference<>();
        VolleyListener listener = new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                answer.set(resp);
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                answer.set(resp);
            }
        };
        if (bean == null) new VolleyRequest(RuntimeEnvironment.getApplication(), url, url).send(listener);
        else new VolleyRequest(RuntimeEnvironment.getApplication(), url, url, bean).send(listener);
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, answer.get());
        return answer.get();
    }

    @Test
    public void registerLogInReadConfigAndChatInARoom() throws Exception {
        String phone = "13800001111";
        String pwd = MD5Util.md5("secret").toLowerCase();

        // old style: SMS code, register, log in (the forms of RegistercnFragment and LoginModel.startAccountLogin)
        BaseResp sms = call(IpAddressContant.SMS_CODE_URL, signedP("action=smscode-send&class=reg&mobile=" + phone + "&time=" + now(), ""));
        assertTrue(sms.getResultMsg(), sms.isSuccess());
        String code = server.getState().smsCode(phone);
        BaseResp reg = call(IpAddressContant.REGISTER_URL, signedP("action=reg&code=" + code + "&id=103&livemode=1&mobilelabel=test"
                + "&sub_id=103&time=" + now() + "&uname=" + phone + "&upwd=" + pwd + "&versions=10208", "&gender=1"));
        assertTrue(reg.getResultMsg(), reg.isSuccess());
        BaseResp wrong = call(IpAddressContant.LOGIN_URL, signedP("action=login&id=103&livemode=1&mobilelabel=test&pwd=" + MD5Util.md5("nope")
                + "&sub_id=103&time=" + now() + "&type=mobile&username=" + phone + "&versions=10208", "&language=en"));
        assertEquals("Fail", wrong.getResultCode());
        BaseResp login = call(IpAddressContant.LOGIN_URL, signedP("action=login&id=103&livemode=1&mobilelabel=test&pwd=" + pwd
                + "&sub_id=103&time=" + now() + "&type=mobile&username=" + phone + "&versions=10208", "&language=en"));
        UserLoginBean user = new Gson().fromJson(login.getS(), UserLoginBean.class);
        assertEquals("Success", user.getResultCode());
        assertEquals(0, user.getVersions().size());
        String userId = user.getResultData().get(0).getId();
        String token = user.getResultToken().getLoginToken();
        assertEquals(token, user.getResultData().get(0).getToken());
        assertEquals("100", user.getResultData().get(0).getGold());

        // the hot room list says where the room socket is
        BaseResp rooms = call(IpAddressContant.BASE_URL + "action=room-list&selfid=" + userId + "&type=hot&page=1&pagesize=20&version=10208", null);
        RoomFocusLIstBean list = new Gson().fromJson(rooms.getS(), RoomFocusLIstBean.class);
        RoomFocusLIstBean.ResultDataBean room = list.getResultData().get(0);
        String[] chat = room.getChat_server().split(":");
        assertEquals(String.valueOf(server.getSocketPort()), chat[1]);

        // Retrofit: without the token the server asks to log in again (300), with it the config comes back
        QYXXRetrofitClient.clearUserInfo();
        assertEquals(300, QYXXRetrofitClient.create(ClientItem.class).getServerConfig().blockingFirst().getCode());
        QYXXRetrofitClient.setAuthToken("Bearer " + token);
        BaseDataWrapper<ServerConfig> config = QYXXRetrofitClient.create(ClientItem.class).getServerConfig().blockingFirst();
        assertTrue(config.isSuccess());
        assertTrue(config.getData().isOpenInviteFriends());

        // room socket: log in (Msg 3), chat (Msg 1), send a 1-coin gift (Msg 2); frames parsed by the app's MessageParser
        int roomId = Integer.parseInt(room.getId());
        try (Socket socket = new Socket(chat[0], Integer.parseInt(chat[1]))) {
            DDMessage[] out = {new LoginPasswd(3, Integer.parseInt(userId), roomId, token, "", 1, "103", "test", "10208", "127.0.0.1", "en"),
                    new MessageChat(1, 0, 0, "hello", ""), new SendGiftMsg(2, roomId, 1, 1, 0)};
            for (DDMessage m : out) socket.getOutputStream().write(m.getMessageByte());
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[65536];
            int len = 0;
            socket.setSoTimeout(5000);
            while (countFrames(buf, len) < 3) len += in.read(buf, len, buf.length - len);
            MessageParser parser = new MessageParser();
            for (int start = 0, i = 0; i < len; i++) {
                if (buf[i] == (byte) 0xff) {
                    byte[] frame = Arrays.copyOfRange(buf, start, i + 1);
                    frame[frame.length - 1] = 0;
                    parser.parseMessage(RuntimeEnvironment.getApplication(), frame);
                    start = i + 1;
                }
            }
        }
        assertEquals(3, received.messages.size());
        assertEquals(3, received.messages.get(0).getMsg());
        assertEquals(1, JsonUtil.fromJson(received.messages.get(0).getMessage(), RoomInfoBean.class).getIsLogin());
        IMMsg1 chatMsg = JsonUtil.fromJson(received.messages.get(1).getMessage(), IMMsg1.class);
        assertEquals("hello", chatMsg.getContent());
        assertEquals(Integer.parseInt(userId), chatMsg.getSUserID());
        IMMsg2 gift = JsonUtil.fromJson(received.messages.get(2).getMessage(), IMMsg2.class);
        assertEquals(userId, gift.getSUserID());
        assertEquals(99, gift.getUsergold());
    }

    private static int countFrames(byte[] buf, int len) {
        int n = 0;
        for (int i = 0; i < len; i++) if (buf[i] == (byte) 0xff) n++;
        return n;
    }
}
