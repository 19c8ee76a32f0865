package com.ixnoria.up.now.live.liveroom;

import com.ixnoria.stub.server.State;
import com.ixnoria.stub.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Another user's app in a room: the room socket's frames (0x00, JSON, 0xFF) as that app sends and reads them. */
final class RoomClient implements Closeable {

    private final Socket socket;

    /** Logs the user (given a session on the stand-in) in to the room, and waits for the room's answer. */
    RoomClient(StubServer server, State.User user, String room) throws IOException {
        user.token = "session-" + user.id;
        socket = new Socket(InetAddress.getLoopbackAddress(), server.getSocketPort());
        socket.setSoTimeout(5000);
        send("{\"Msg\":3,\"userId\":" + user.id + ",\"token\":\"" + user.token + "\",\"RoomID\":" + room + "}");
        await(3);
    }

    void send(String json) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(0);
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.write(0xff);
        out.flush();
    }

    /** Reads frames until one of this message number comes, and returns its JSON. */
    String await(int msg) throws IOException {
        InputStream in = socket.getInputStream();
        while (true) {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int b = in.read(); b != 0xff; b = in.read()) {
                if (b < 0) {
                    throw new IOException("the room socket closed");
                }
                if (b != 0) {
                    frame.write(b);
                }
            }
            String json = frame.toString("UTF-8");
            if (json.contains("\"Msg\":" + msg + ",")) {
                return json;
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
