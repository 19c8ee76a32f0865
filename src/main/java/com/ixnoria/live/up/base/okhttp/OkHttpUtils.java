/*
 * Process-wide singleton around one OkHttpClient with a 15s connect timeout and 20s read and write
 * timeouts. get, postForm and postJson each build a Request and end in enqueue. enqueue runs the
 * call on OkHttp's threads, reads the body there, and posts the result through mainHandler, so
 * HttpListener always runs on the main thread. Transport or read failures reach onNoNetWork, 2xx
 * reaches onConnectSuccess, and other codes reach onException. VolleyRequest shares the client and
 * runOnMain.
 */
package com.ixnoria.live.up.base.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 共用的 OkHttp 客户端。请求在 OkHttp 的线程上异步执行，HttpListener 在主线程回调。
 */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** GET；params 不为 null 时加到查询串后面。 */
    public void get(String url, Map<String, String> params, HttpListener listener) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, synchronously in the
        // caller and before any listener call.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), listener);
    }

    /** POST application/x-www-form-urlencoded；值为 null 的项不发。 */
    public void postForm(String url, Map<String, String> params, HttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        postBody(url, form.build(), listener);
    }

    public void postJson(String url, String json, HttpListener listener) {
        postBody(url, RequestBody.create(JSON, json), listener);
    }

    public void postBody(String url, RequestBody body, HttpListener listener) {
        enqueue(new Request.Builder().url(url).post(body).build(), listener);
    }

    private void enqueue(Request request, final HttpListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null exception message into the text "null".
                        listener.onNoNetWork(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // string() reads the whole body into memory. This must happen here, off the
                    // main thread, before the response is closed.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A body read failure is reported like a transport failure, through
                    // onNoNetWork.
                    onFailure(call, e);
                    return;
                } finally {
                    // finally closes the response on every path, including the read failure.
                    response.close();
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // e.g. 204 calls onConnectSuccess with an empty body; 404 calls
                        // onException with the message "HTTP 404: <body>".
                        if (code >= 200 && code < 300) {
                            listener.onConnectSuccess(body);
                        } else {
                            listener.onException(new IOException("HTTP " + code + ": " + body));
                        }
                    }
                });
            }
        });
    }
}
