/*
 * Streams an HTTP response to a file named after the URL's last path segment, reporting progress
 * and outcome through listeners. download checks its input, builds the request and enqueues it on
 * the shared OkHttp client. The callback writes the file through save, cleans up on any
 * IOException, and then reports either failure or success. Each request carries one private tag
 * object, so cancelAll can pick these calls out from the client's other calls. Callbacks after
 * enqueue run on an OkHttp worker thread.
 */
package com.ixnoria.up.now.live.utils.other;

import android.text.TextUtils;

import com.ixnoria.live.up.base.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到指定目录，文件名取 URL 的最后一段。回调在下载线程上。
 */
public class DownloadUtil {

    /**
     * A tag compared by identity that marks this class's requests; cancelAll leaves other callers'
     * calls on the shared client alone.
     */
    private static final Object TAG = new Object();
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    private final OkHttpClient mClient = OkHttpUtils.getInstance().getClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public interface OnDownloadListener {
        /** @param path 保存的文件路径 */
        void onDownloadSuccess(String path);

        /** @param progress 0..100 */
        void onDownloading(int progress);

        void onDownloadFailed(String errorMsg);
    }

    /** 下载成功后拿到文件 */
    public interface OkListener {
        void getFile(File file);
    }

    public void download(String url, String saveDir, OnDownloadListener listener) {
        download(url, saveDir, listener, null);
    }

    /**
     * @param listener   可为 null
     * @param okListener 可为 null，成功时在 onDownloadSuccess 之后调用
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener, final OkListener okListener) {
        // An empty URL or directory fails at once, on the caller's thread, without touching the
        // network.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir)) {
            if (listener != null) {
                listener.onDownloadFailed("empty url or dir");
            }
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, such as one
            // with no scheme. That case is reported as a failure instead of being thrown.
            request = new Request.Builder().url(url).tag(TAG).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onDownloadFailed(e.getMessage());
            }
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors arrive here, and so do calls cancelled through cancelAll.
                if (listener != null) {
                    listener.onDownloadFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                // The target path is built before the try, so the catch block can delete a partly
                // written file.
                File file = new File(dir, getNameFromUrl(url));
                try {
                    // A non-2xx status is turned into an IOException so it shares the cleanup
                    // path; a 404, for example, reports "HTTP 404".
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    save(response, file, listener);
                } catch (IOException e) {
                    // Removes the partial file; the return skips both success callbacks.
                    file.delete();
                    if (listener != null) {
                        listener.onDownloadFailed(e.getMessage());
                    }
                    return;
                } finally {
                    // The response is closed on every path, and on success this happens before the
                    // listeners are called.
                    response.close();
                }
                // Reached only after save has finished without an exception.
                if (listener != null) {
                    listener.onDownloadSuccess(file.getAbsolutePath());
                }
                if (okListener != null) {
                    okListener.getFile(file);
                }
            }
        });
    }

    private void save(Response response, File file, OnDownloadListener listener) throws IOException {
        // contentLength is -1 when the server sends no length, and then no progress is reported.
        long total = response.body().contentLength();
        byte[] buf = new byte[8192];
        long sum = 0;
        int lastProgress = -1;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (listener != null && total > 0) {
                    // Progress is reported only when the whole percent changes; for example, 3 MB
                    // of 10 MB gives 30.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloading(progress);
                    }
                }
            }
            out.flush();
        }
    }

    /** URL 最后一个 "/" 之后的部分（去掉查询串） */
    public String getNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 取消所有进行中的下载 */
    public void cancelAll() {
        // The dispatcher keeps queued calls and running calls in separate lists, so both lists are
        // scanned.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (call.request().tag() == TAG) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (call.request().tag() == TAG) {
                call.cancel();
            }
        }
    }
}
