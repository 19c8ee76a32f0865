/*
 * Builds one OkHttp request from url, tag, optional reqBean and the cache flag, then sends it on
 * OkHttpUtils' shared client. enqueue turns each outcome into a BaseResp for the VolleyListener on
 * the main thread. A rejected url and transport failures go to onErrorResp with their message. 2xx
 * wraps the body in new BaseResp(body) for okResp, and other codes go to onErrorResp with the body
 * and "HTTP <code>". Context arguments are accepted but never stored.
 */
package com.ixnoria.live.up.base.okhttp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixnoria.live.up.base.bean.BaseResp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 旧接口的一次请求（OkHttp 实现）。没有请求体时 GET url；有请求体 bean 时 POST 表单，
 * 表单项是 bean 按 Gson 序列化后的各个字段（如 LoginReq 只有一项 p）。
 * shouldCache 为 false 时带 Cache-Control: no-cache。tag 是这次请求在 OkHttp 里的标签。
 * send/execute/request/start/sendRequest/startRequest/a 是同一个动作：异步发出，监听器在主线程回调。
 */
public class VolleyRequest {

    private final String url;
    private final String tag;
    private final Object reqBean;
    private final boolean shouldCache;

    /**
     * Without a tag argument, the url doubles as the tag.
     */
    public VolleyRequest(Context context, String url) {
        this(url, url, null, true);
    }

    public VolleyRequest(Context context, String url, String tag) {
        this(url, tag, null, true);
    }

    public VolleyRequest(Context context, String url, String tag, boolean shouldCache) {
        this(url, tag, null, shouldCache);
    }

    public VolleyRequest(Context context, String url, String tag, Object reqBean) {
        this(url, tag, reqBean, true);
    }

    private VolleyRequest(String url, String tag, Object reqBean, boolean shouldCache) {
        this.url = url;
        this.tag = tag;
        this.reqBean = reqBean;
        this.shouldCache = shouldCache;
    }

    /**
     * Each call builds and sends a new request, so one instance can be sent more than once.
     */
    public void send(VolleyListener listener) { enqueue(listener); }
    public void execute(VolleyListener listener) { enqueue(listener); }
    public void request(VolleyListener listener) { enqueue(listener); }
    public void start(VolleyListener listener) { enqueue(listener); }
    public void sendRequest(VolleyListener listener) { enqueue(listener); }
    public void startRequest(VolleyListener listener) { enqueue(listener); }

    private void enqueue(final VolleyListener listener) {
        final OkHttpUtils http = OkHttpUtils.getInstance();
        final Request.Builder builder;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed url and
            // NullPointerException for null. The failure is still posted to the main thread, so
            // the listener never runs inside the caller's stack.
            builder = new Request.Builder().url(url).tag(tag);
        } catch (IllegalArgumentException | NullPointerException e) {
            http.runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorResp(BaseResp.error("", "bad url: " + url));
                }
            });
            return;
        }
        if (!shouldCache) {
            // Asks caches along the way to revalidate instead of serving a stored reply.
            builder.header("Cache-Control", "no-cache");
        }
        if (reqBean != null) {
            FormBody.Builder form = new FormBody.Builder();
            // Each top-level field of the Gson tree becomes one form field; e.g. a bean with p="x"
            // and n=3 posts p=x&n=3. Gson drops null fields, and nested objects or arrays are sent
            // as JSON text.
            for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(reqBean).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                form.add(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            builder.post(form.build());
        }
        http.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                http.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onErrorResp(BaseResp.error("", String.valueOf(e.getMessage())));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read fully on the OkHttp thread, and the response is closed on
                    // both paths before the hand-off.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                http.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            listener.okResp(new BaseResp(body));
                        } else {
                            // The error body is kept in the BaseResp, and the status code becomes
                            // the message.
                            listener.onErrorResp(BaseResp.error(body, "HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
