// Stand-in for the app's own server (not available): the front of its HTTP port. The JDK's HttpServer refuses a
// request line that java.net.URI does not take, while the app sends some characters raw (the "|" between the ids of a
// batch follow) and a web server takes them. The front takes each connection, percent-encodes those characters in the
// request line, and hands the request to the HttpServer behind it, one request a connection ("Connection: close").
package com.ixnoria.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class HttpFront {

    /** java.net.URI 在路径和查询串里接受的字符（其余的按 %XX 编码）。 */
    private static final String KEPT = "-._~:/?#[]@!$&'()*+,;=%";

    private final ServerSocket socket;
    private final InetSocketAddress back;
    private final ExecutorService executor;

    HttpFront(InetAddress address, int port, InetSocketAddress back, ExecutorService executor) throws IOException {
        this.socket = new ServerSocket();
        this.socket.bind(new InetSocketAddress(address, port));
        this.back = back;
        this.executor = executor;
        executor.execute(this::acceptAll);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptAll() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** 读请求头，改写请求行，其余原样转给后面的 HttpServer，再把应答原样送回。 */
    private void relay(Socket client) {
        try (Socket server = new Socket(back.getAddress(), back.getPort()); Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = server.getOutputStream();
            String[] lines = head(in).split("\r\n");
            StringBuilder head = new StringBuilder(requestLine(lines[0])).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].isEmpty() && !lines[i].toLowerCase().startsWith("connection:")) head.append(lines[i]).append("\r\n");
            }
            out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            executor.execute(() -> copy(in, out));
            copy(server.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // 客户端或后端断开：这一个连接到此为止
        }
    }

    /** 到空行为止的请求头（按字节读，不多读请求体）。 */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last = 0;
        for (int b; last != 0x0d0a0d0a && buf.size() < 65536 && (b = in.read()) >= 0; last = last << 8 | b) buf.write(b);
        return buf.toString(StandardCharsets.ISO_8859_1);
    }

    /** "GET /api/action?otherid=1|2 HTTP/1.1" -> "GET /api/action?otherid=1%7C2 HTTP/1.1"。 */
    static String requestLine(String line) {
        int a = line.indexOf(' '), z = line.lastIndexOf(' ');
        if (a < 0 || z <= a) return line;
        StringBuilder target = new StringBuilder();
        for (char ch : line.substring(a + 1, z).toCharArray()) {
            boolean kept = ch < 128 && (Character.isLetterOrDigit(ch) || KEPT.indexOf(ch) >= 0);
            target.append(kept ? String.valueOf(ch) : String.format("%%%02X", (int) ch & 0xff));
        }
        return line.substring(0, a + 1) + target + line.substring(z);
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
