// Stand-in for the app's own server (not available). One small program that answers, from in-memory state:
//   {base}api/<name>          the old-style API (IpAddressContant URLs)             -> OldApi
//   {base}api/<dir>/<...>     the Retrofit API (HttpApiService paths)                -> RestApi
//   {base}qiniu/rtc/index.php the RTC room-token URL (ownerId, timestamp, userId, sign) -> {"token","roomName"}
//   {base}im/send, im/poll    the relay for the RongCloud IM stand-in (protocol at the top of MessageRelay)
//   {base}oauth2.0/me, user/get_user_info  the QQ graph API (the app's setting qq.graph)  -> OldApi.qqGraph
//   {base}h5/<name>.html, {base}files/<name>   placeholder web pages and files the answers point at
//                             (files/kw.bin: the beauty pack, a zip of the face model and the effect templates)
//   TCP socketPort            the live-room socket (chat server)                    -> RoomSocket
// Listens on the loopback address; HttpFront takes the HTTP port's connections (request lines that java.net.URI
// refuses) and hands them to the HttpServer. The app finds it through its server-address setting (system property
// app.server = getBaseUrl()); room answers point the client at this server's socket port.
// Standalone: java -cp target/classes:<gson jar> com.ixnoria.stub.server.StubServer [httpPort [socketPort]]
package com.ixnoria.stub.server;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.ixnoria.stub.server.Json.object;

public final class StubServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** 1x1 的 WebP（礼物、坐骑的动画文件）。 */
    private static final byte[] WEBP = Base64.getDecoder().decode("UklGRhoAAABXRUJQVlA4TA0AAAAvAAAAEAcQERGIiP4HAA==");
    /** 人脸跟踪模型 track_data.dat（美颜引擎的 FDDataFile），素材包里的一项；kw_bin 的 FileSize 是它的大小。 */
    static final byte[] TRACK_DATA = "face track model".getBytes(StandardCharsets.UTF_8);
    /** app 用到的美颜、脸型和滤镜模板（引擎按文件名里的十六进制数认模板）。 */
    private static final String[] TEMPLATES = {"0x0400600000280001", "0x0400600000280002", "0x0400600000280003",
            "0x0400600000280004", "0x0400600000280005", "0x0400600000280006", "0x0400600000280007", "0x0400600000280009",
            "0x4400000000180001", "0x0400000000100111", "0x0400000000100112", "0x040040000000000B", "0x0400400000000008",
            "0x040040000000000A", "0x0400400000000009", "0x0400600000000191", "0x0400600000000192", "0x0400600000000193",
            "0x0400600000000194", "0x0400600000000195", "0x0400600000000196", "0x0400600000000197"};

    private final State state = new State();
    private final RoomSocket rooms;
    private final HttpServer http;
    private final HttpFront front;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });
    private final OldApi old;
    private final RestApi rest;

    private StubServer(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        rooms = new RoomSocket(state, socketPort, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        front = new HttpFront(loopback, httpPort, http.getAddress(), executor);
        rooms.httpPort = front.port();
        old = new OldApi(state, rooms);
        rest = new RestApi(state);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** 启动；端口为 0 时取任意空闲端口。 */
    public static StubServer start(int httpPort, int socketPort) throws IOException {
        return new StubServer(httpPort, socketPort);
    }

    public int getHttpPort() {
        return front.port();
    }

    public int getSocketPort() {
        return rooms.port();
    }

    /** app 的服务器地址设置（系统属性 app.server）要填的值，以 "/" 结尾。 */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getHttpPort() + "/";
    }

    public State getState() {
        return state;
    }

    /** 直接在服务器上注册一个手机号账号（密码按 app 登录时发送的 MD5 保存；和 app 注册的新用户一样有新人金币），返回用户 id。 */
    public String register(String phone, String password) {
        State.User u = state.create(phone, Req.md5(password), null, null);
        u.gold = OldApi.NEW_USER_COINS;
        return u.id;
    }

    public void stop() {
        front.stop();
        http.stop(0);
        rooms.stop();
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StubServer server = start(httpPort, socketPort);
        System.out.println("[stub-server] app.server=" + server.getBaseUrl() + "  room socket port " + server.getSocketPort());
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            String path = r.path;
            System.out.println("[stub-server] " + r.method + " " + path);
            Object answer;
            if (path.startsWith("/h5/")) {
                String name = path.substring(4).replaceAll("[<>&\"]", "");
                answer = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/files/")) {
                answer = path.endsWith(".png") ? PNG : path.endsWith(".webp") ? WEBP : path.equals("/files/kw.bin") ? kwPack() : new byte[16];
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".webp") ? "image/webp" : "application/octet-stream";
            } else if (path.equals("/qiniu/rtc/index.php")) {
                answer = rtcToken(r);
            } else if (path.equals("/im/send")) {
                answer = imSend(r);
            } else if (path.equals("/im/poll")) {
                answer = imPoll(r);
            } else if (path.equals("/oauth2.0/me") || path.equals("/user/get_user_info")) {
                answer = old.qqGraph(path, r);
            } else if (path.matches("/api/[^/]+")) {
                answer = old.handle(path.substring(5), r);
            } else if (path.startsWith("/api/")) {
                answer = rest.handle(path.substring(1), r);
            } else {
                answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = object("ResultCode", "Fail", "ResultMsg", "Not found: " + path);
            }
            out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : Json.json(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.json(object("ResultCode", "Fail", "ResultMsg", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** 美颜素材包 kw.bin：一个 zip，装着 track_data.dat 和每个模板（.xyt，内容是模板名）。 */
    private static byte[] kwPack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("track_data.dat"));
            zip.write(TRACK_DATA);
            for (String t : TEMPLATES) {
                zip.putNextEntry(new ZipEntry(t + ".xyt"));
                zip.write(t.getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /** RTC 房间 token：sign = md5("ownerId=…&timestamp=…&userId=…&key=" + 密钥).upper；app 三处调用用了三个密钥写法。 */
    private Object rtcToken(Req r) {
        boolean signed = false;
        for (String key : new String[]{IpAddressContant.SIGN_KEY, "YOUR_SIGN_KEY", "YOUR_RTC_SIGN_KEY"}) signed |= r.signedBefore(key);
        if (!signed || state.user(r.get("userId")) == null || state.user(r.get("ownerId")) == null) return object("token", null, "roomName", null);
        String room = "room_" + r.get("ownerId");
        return object("token", room + ":" + r.get("userId") + ":" + UUID.randomUUID().toString().substring(0, 8), "roomName", room);
    }

    /** IM 中转：收下一条消息，给它下一个序号。 */
    private Object imSend(Req r) {
        if (!r.method.equals("POST") || r.get("from").isEmpty() || r.get("to").isEmpty()) return null;
        synchronized (state.im) {
            Map<String, Object> m = object("seq", (long) state.im.size() + 1, "from", r.get("from"), "to", r.get("to"),
                    "conversationType", r.get("conversationType"), "type", r.get("type"), "content", r.get("content"),
                    "time", r.num("time", System.currentTimeMillis()));
            state.im.add(m);
            return object("seq", m.get("seq"));
        }
    }

    /** IM 中转：发给 user、序号大于 since 的消息，从旧到新。 */
    private Object imPoll(Req r) {
        List<Object> out = new ArrayList<>();
        long since = r.num("since", 0);
        synchronized (state.im) {
            for (Map<String, Object> m : state.im) {
                if (r.get("user").equals(m.get("to")) && (Long) m.get("seq") > since) out.add(m);
            }
        }
        return out;
    }
}
