/*
 * Runs a small HTTP server on the device that shows collected behaviour events in a browser.
 * start2 launches two threads. The first registers a listener on the provider from
 * EventProviderManager; the listener turns each event into a JSON string with eventId, createTime
 * and params and appends it to eventQueue. The second runs the accept loop in run and handles
 * connections one at a time. A request with no GET path gets the web.html asset, while any other
 * GET path drains up to maxEvents queued events and returns them as a JSON array.
 */
package com.selterel.vivauserbahaiorweb;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugServer implements Runnable {

    private final int port;
    /**
     * Upper bound on the events in one response: with 5 queued and maxEvents at 1, five requests
     * are needed to drain them.
     */
    private int maxEvents;
    private final AssetManager assets;

    /**
     * Loop condition for run, set in start2 before the server thread starts.
     */
    private boolean running;
    private ServerSocket serverSocket;

    /**
     * Queue of JSON strings shared by the listener callback and handleClient; its capacity is
     * Integer.MAX_VALUE, so events accumulate until a client polls.
     */
    private BlockingQueue eventQueue = new LinkedBlockingDeque();

    public DebugServer(Context context, int port, int maxEvents) {
        this.assets = context.getResources().getAssets();
        this.maxEvents = maxEvents;
        this.port = port;
    }

    public void start2() {
        // Set before either thread starts, so the accept loop sees true on its first check.
        running = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // setProvider must have been called before start2, because setListener is called
                // on the returned provider with no null check.
                final EventProvider eventProvider = EventProviderManager.getProvider();
                eventProvider.setListener(new EventProvider.EventListener() {
                    @Override
                    public void onEvent(String event, String dateCreate, Map<String, String> values) {
                        // Used only for the debug log line; the queued JSON is built separately
                        // below.
                        String log = event + values;
                        Log.d("DebugServer", "log:" + log);

                        JSONObject eventJson = new JSONObject();

                        // If a JSONException occurs, eventJson keeps whatever fields were already
                        // put and is still queued.
                        try {
                            eventJson.put("eventId", event);
                            eventJson.put("createTime", dateCreate);
                            JSONObject paramsJson = new JSONObject();
                            for (String key : values.keySet()) {
                                paramsJson.put(key, values.get(key));
                            }
                            eventJson.put("params", paramsJson);
                        } catch (JSONException e) {
                        }

                        // Locking on eventQueue here matches the lock in handleClient, so adding
                        // an event cannot interleave with a batch being read.
                        synchronized (eventQueue) {
                            eventQueue.add(eventJson.toString());
                        }
                    }
                });
            }
        }).start();

        // The accept loop runs on its own thread, so start2 returns right away.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            serverSocket = new ServerSocket(port);

            while (running) {
                // accept blocks until a client connects; each client is served before the next
                // accept, and its socket is closed in finally whether handling succeeded or not.
                Socket socket = serverSocket.accept();
                try {
                    handleClient(socket);
                } catch (IOException e) {
                    Log.e("DebugServer", "Client error.", e);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        } catch (SocketException e) {
            // Socket errors are ignored.
        } catch (IOException e) {
            // Other I/O errors from the loop are logged and end the server thread; SocketException
            // and its subclasses are caught above and dropped without a log.
            Log.e("DebugServer", "Web server error.", e);
        }
    }

    private void handleClient(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));

        String line, path = null;

        while (true) {
            line = reader.readLine();
            // Reading stops at the blank line that ends the headers, or at end of stream, where
            // readLine returns null.
            if (TextUtils.isEmpty(line)) {
                break;
            }
            // Only GET request lines are parsed: for "GET /events HTTP/1.1", start is 5 and end is
            // the next space, giving the path "events", while "GET / HTTP/1.1" gives an empty
            // path.
            if (line.startsWith("GET /")) {
                int start = line.indexOf('/') + 1;
                int end = line.indexOf(' ', start);
                path = line.substring(start, end);
                break;
            }
        }

        byte[] src = null;

        PrintStream output = new PrintStream(client.getOutputStream());

        // Both "GET /" and a request with no GET line end up here and are served web.html from the
        // app assets.
        if (TextUtils.isEmpty(path)) {
            path = "web.html";
            src = readAsset(path);
        } else {
            // Any non-empty path returns the next batch of queued events as JSON
            synchronized (eventQueue) {
                try {
                    JSONArray array = new JSONArray();
                    // Takes the smaller of the queue size and maxEvents: with 7 queued and
                    // maxEvents at 3, three events are removed and four stay for later requests.
                    int length = eventQueue.size() > maxEvents ? maxEvents : eventQueue.size();
                    // With an empty queue, src stays null, so the client receives the error status
                    // instead of an empty array.
                    if (!eventQueue.isEmpty()) {
                        for (int i = 0; i < length; i++) {
                            array.put(new JSONObject((String) eventQueue.remove()));
                        }
                        src = array.toString().getBytes();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // For an event batch, the type follows the requested path: .html, .js or .css set that
        // type, and any other path gets application/octet-stream.
        String contentType = getContentType(path);

        // Reached for an empty queue, a missing web.html asset, or an exception while building the
        // batch.
        if (src == null) {
            sendError(output, "");
            return;
        }

        // Content-Length is the byte count of src and is written before the blank line that
        // separates the headers from the body.
        int len = src.length;
        output.println("HTTP/1.0 200 OK");
        output.println("Content-Type: " + contentType);
        output.println("Content-Length: " + len);
        output.println();
        output.write(src);
        output.flush();
    }

    private String getContentType(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.endsWith(".html")) {
            return "text/html";
        } else if (path.endsWith(".js")) {
            return "application/javascript";
        } else if (path.endsWith(".css")) {
            return "text/css";
        }
        return "application/octet-stream";
    }

    private void sendError(PrintStream output, String msg) {
        // Sends only a status line with the message appended after the colon, with no headers or
        // body.
        output.println("HTTP/1.0 500 Internal Server Error :" + msg);
        output.flush();
    }

    /**
     * Returns null rather than throwing when the asset does not exist; other read errors propagate
     * to run, which logs them as a client error.
     */
    private byte[] readAsset(String name) throws IOException {
        InputStream in = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in = assets.open(name);
            byte[] data = new byte[1024];
            int l = 0;
            while (-1 != (l = in.read(data))) {
                buffer.write(data, 0, l);
            }
            buffer.flush();
            return buffer.toByteArray();
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
