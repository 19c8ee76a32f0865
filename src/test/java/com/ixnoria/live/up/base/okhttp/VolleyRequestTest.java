/*
 * Starts a JDK HttpServer on a free loopback port before each test, points the app's base address
 * at it, and stops it afterwards. One test sends an encoded form through VolleyRequest and runs
 * the main looper until the parsed envelope arrives. The other sets a bearer token on the Retrofit
 * client and reads it back from the unwrapped data.
 */
package com.ixnoria.live.up.base.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixnoria.live.now.up.net.QYXXRetrofitClient;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.now.up.net.base.BaseDataWrapper;
import com.ixnoria.live.up.base.BaseApplication;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import retrofit2.http.GET;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One old-style VolleyRequest and one Retrofit call against a local HTTP server, answers parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyRequestTest {

    /**
     * Request bean whose single field p carries the value the login handler reads after "p=".
     */
    static class LoginReq {
        String p;
    }

    static class Pong {
        String name;
    }

    /**
     * The relative path matches the server's ping context.
     */
    interface PingService {
        @GET("api/test/ping")
        Flowable<BaseDataWrapper<Pong>> ping();
    }

    private HttpServer server;

    /**
     * Sends a 200 JSON reply with the body length known up front, so the exchange uses a fixed
     * Content-Length; closing the body stream in the try block ends the exchange.
     */
    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void setUp() throws IOException {
        BaseApplication.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS pick a free port, read back later through getAddress; backlog 0 uses
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // old style: the form field p comes back decoded in ResultData
        server.createContext("/api/login", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Takes everything after the first "p=" as the value, URL-decodes it, then applies
            // decode and decrypt before echoing the result as query.
            String p = URLDecoder.decode(form.substring(form.indexOf("p=") + 2), "UTF-8");
            // The request method goes back in ResultMsg, so the test can check that the call was a
            // POST.
            reply(ex, "{\"ResultCode\":\"Success\",\"ResultMsg\":\"" + ex.getRequestMethod()
                    + "\",\"ResultData\":{\"query\":\"" + MD5Util.decrypt(MD5Util.decode(p)) + "\"}}");
        });
        // Retrofit: the Authorization header comes back as the name
        server.createContext("/api/test/ping", ex -> reply(ex,
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"" + ex.getRequestHeaders().getFirst("Authorization") + "\"}}"));
        server.start();
        // the server address is a setting; point it at this server
        IpAddressContant.currentAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void volleyRequestPostsTheBeanAndParsesTheEnvelope() throws InterruptedException {
        LoginReq req = new LoginReq();
        // The form value is built by encrypt then encode, the inverse of the handler's steps, so
        // the handler's echo should equal the plain string.
        req.p = MD5Util.encode(MD5Util.encrypt("action=login&id=103"));
        final AtomicReference<BaseResp> answer = new AtomicReference<>();
        new VolleyRequest(RuntimeEnvironment.getApplication(), IpAddressContant.currentAddress + "api/login",
                "login", req).send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                answer.set(resp);
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                // An error answer fails the test; it is thrown while idle() runs the main-thread
                // task.
                throw new AssertionError(resp.getResultMsg());
            }
        });
        // the answer is posted to the main looper from OkHttp's thread
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            // Up to 500 rounds of 10 ms, about five seconds, each draining the tasks queued on the
            // main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseResp resp = answer.get();
        assertNotNull(resp);
        assertTrue(resp.isSuccess());
        assertEquals("POST", resp.getResultMsg());
        // ResultData comes back as the raw JSON text of the object, holding the decoded query.
        assertEquals("{\"query\":\"action=login&id=103\"}", resp.getResultData());
    }

    @Test
    public void retrofitCallSendsTheBearerTokenAndUnwrapsTheData() {
        // The token is a static setting on the client and is expected verbatim in the
        // Authorization header.
        QYXXRetrofitClient.setAuthToken("Bearer abc");
        final AtomicReference<Pong> answer = new AtomicReference<>();
        QYXXRetrofitClient.create(PingService.class).ping().subscribe(new RetrofitCallback<Pong>() {
            @Override
            public void onSuccess(Pong data) {
                answer.set(data);
            }

            @Override
            public void onException(Throwable e) {
                throw new AssertionError(e);
            }
        });
        // Checked right after subscribe with no waiting, so this test expects the call to complete
        // on the calling thread.
        assertNotNull(answer.get());
        assertEquals("Bearer abc", answer.get().name);
    }
}
