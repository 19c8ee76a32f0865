package com.ixnoria.up.now.live.liveroom;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnoria.stub.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The server's other client in a two-sided job: a user (anchor or viewer) in another app, logged into a room through
 * the room socket (frames 0x00 + JSON + 0xFF), sending frames and reading what the server sends.
 */
final class SocketUser implements AutoCloseable {

    private final Socket socket;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    /** Logs user {@code userId} into room {@code roomId} (Msg 3) with a session token set on the stand-in. */
    SocketUser(StubServer server, String userId, String roomId) throws Exception {
        server.getState().user(userId).token = "socket-" + userId;
        socket = new Socket(InetAddress.getLoopbackAddress(), server.getSocketPort());
        Thread reader = new Thread(this::read, "socket-user-" + userId);
        reader.setDaemon(true);
        reader.start();
        send("Msg", 3, "userId", Integer.parseInt(userId), "token", "socket-" + userId, "RoomID", Integer.parseInt(roomId));
        next(3);
    }

    void send(Object... keysAndValues) throws Exception {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        OutputStream out = socket.getOutputStream();
        out.write(0);
        out.write(new Gson().toJson(m).getBytes(StandardCharsets.UTF_8));
        out.write(0xff);
        out.flush();
    }

    /** The next frame with this Msg number (others are skipped), waiting up to ten seconds; null if none came. */
    JsonObject next(int msg) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (JsonObject m; (m = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (m.get("Msg").getAsInt() == msg) return m;
        }
        return null;
    }

    private void read() {
        try (InputStream in = socket.getInputStream()) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                if (b == 0xff) {
                    received.add(new Gson().fromJson(frame.toString("UTF-8").replaceFirst("^\u0000", ""), JsonObject.class));
                    frame.reset();
                } else {
                    frame.write(b);
                }
            }
        } catch (Exception ignored) {
            // the socket closed
        }
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
