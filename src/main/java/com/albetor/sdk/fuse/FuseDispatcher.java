package com.albetor.sdk.fuse;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.albetor.sdk.proxy.ProxyController;
import com.albetor.sdk.proxy.ProxyRegistry;
import com.albetor.sdk.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Central dispatcher that tracks proxy and direct-request failures
 * per URL and maintains the fused/recovered lists.
 *
 * <h3>Counting rules</h3>
 * <ul>
 * <li>Status ≥ 400 on a <b>proxy</b> response → proxy-failure count +1
 * <li>Status ≥ 400 on a <b>direct</b> response → direct-failure count +1
 * <li>Status &lt; 400 on a direct response of a fused URL → recovery
 * </ul>
 */
public final class FuseDispatcher {

    private static final String tag = Logger.makeTag("");

    /** HTTP status code threshold — ≥400 = failure. */
    private static final int CLIENT_ERROR_CODE = 400;

    /** Number of failures within the fuse window that trigger a fusing action. */
    private static final int FAILURE_LIMIT = 3;

    /** Fuse window duration in minutes. */
    private static final int FUSE_WINDOW_MINUTES = 10;

    /**
     * True when elapsed time (minutes) since {@code windowStart} ≥ {@link #FUSE_WINDOW_MINUTES}.
     */
    static boolean isWindowExpired(long windowStart, long now) {
        int elapsedMinutes = (int) ((now - windowStart) / 60000L);
        return elapsedMinutes >= FUSE_WINDOW_MINUTES;
    }

    // ─── Message keys ─────────────────────────────────────────────────────────

    private static final int MSG_RESULT = 1;
    private static final int MSG_RESET = 2;
    private static final String KEY_IS_PROXY = "isProxy";
    private static final String KEY_RESPONSE_CODE = "responseCode";
    private static final String KEY_URL = "url";

    // ─── Singleton ────────────────────────────────────────────────────────────

    private static int instanceCount;

    private static final class InstanceHolder {
        private static FuseDispatcher instance = new FuseDispatcher();
    }

    public static FuseDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    // ─── State ────────────────────────────────────────────────────────────────

    private final DispatchHandler handler;
    private final ArrayList<String> fusedKeys = new ArrayList<String>();
    private final ArrayList<String> recoveredKeys = new ArrayList<String>();
    private final ArrayList<UrlRecord> records = new ArrayList<UrlRecord>();

    private static int sequence = 1;
    private static final String threadName = "FUSING-DISPATCHER";

    // ─── Construction ─────────────────────────────────────────────────────────

    public FuseDispatcher() {
        HandlerThread ht = new HandlerThread(threadName);
        ht.start();
        handler = new DispatchHandler(ht.getLooper());
    }

    // ─── Public API ───────────────────────────────────────────────────────────

    /** True when the given key is currently fused. */
    public final synchronized boolean isFused(String key) {
        return fusedKeys.contains(key);
    }

    /** True when the given key was previously fused and has recovered. */
    public final synchronized boolean isRecovered(String key) {
        return recoveredKeys.contains(key);
    }

    /**
     * Report a response (proxy or direct) for fusing analysis.
     * Processing runs on the internal handler thread.
     */
    public final void reportResponse(boolean isProxy, int responseCode, URL url) {
        if (!ProxyRegistry.getController().isFusingEnabled()) {
            return;
        }
        if (url == null) {
            return;
        }
        Message msg = handler.obtainMessage(MSG_RESULT);
        Bundle data = new Bundle();
        data.putBoolean(KEY_IS_PROXY, isProxy);
        data.putInt(KEY_RESPONSE_CODE, responseCode);
        data.putSerializable(KEY_URL, removeTlsFlag(url));
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private static URL removeTlsFlag(URL url) {
        if (url.getHost().contains("x-via-maa-tls")) {
            try {
                url = new URL(url.toString().replace("x-via-maa-tls", ""));
            } catch (MalformedURLException e) {
                Logger.error(tag, "removeTlsFlag error ", e);
            }
        }
        return url;
    }

    // ─── Internal logic ───────────────────────────────────────────────────────

    private synchronized void handleResult(Bundle result) {
        if (result == null) return;

        boolean isProxy = result.getBoolean(KEY_IS_PROXY);
        int code = result.getInt(KEY_RESPONSE_CODE);
        URL url = (URL) result.getSerializable(KEY_URL);
        if (url == null) return;

        if (ProxyRegistry.getController().isExcludedUrl(url.toString()) && !isFused(toKey(url))) {
            // excluded URLs are not counted unless already fused
            return;
        }
        if (code >= CLIENT_ERROR_CODE) {
            // === Failure path ===
            UrlRecord record = findRecord(url);
            if (record == null) {
                if (isProxy) {
                    record = new UrlRecord(url);
                    records.add(record);
                }
                return;
            }
            if (record.getState() == 0) {
                return; // already deactivated
            }

            if (isProxy) {
                // Proxy failure: increment proxy-failure count
                record.recordHit();
                if (record.getCount() >= FAILURE_LIMIT && !fusedKeys.contains(record.toKey())) {
                    // → fuse this URL
                    fusedKeys.add(record.toKey());
                }
            } else {
                // Direct failure: increment direct-failure count
                record.incrementFuseCount();
                if (record.getFuseCount() >= FAILURE_LIMIT) {
                    // → fully deactivate this URL
                    record.deactivate();
                    fusedKeys.remove(record.toKey());
                }
            }
        } else {
            // === Success path (< 400) ===
            UrlRecord record = findRecord(url);

            // Direct success on a fused URL → recover
            if (record != null && !isProxy && fusedKeys.contains(record.toKey())) {
                fusedKeys.remove(record.toKey());
                recoveredKeys.add(record.toKey());
                Logger.trace();
                ProxyController pc = ProxyRegistry.getController();
                int total = 0;
                for (UrlRecord r : records) {
                    if (r.getState() == 1) {
                        total += r.getCount();
                    }
                }
                pc.onFuseRecovered(total);
            }
        }
    }

    /** Finds the record whose key matches the URL's key. */
    private UrlRecord findRecord(URL url) {
        for (UrlRecord r : records) {
            if (r.toKey().equals(toKey(url))) {
                return r;
            }
        }
        return null;
    }

    private void applyOutcomeToUrl(boolean isProxy, URL url) {
        UrlRecord record = findRecord(url);
        if (record == null) {
            return;
        }
        if (isProxy) {
            return;
        }

        // Direct success on a fused URL → recover
        if (!fusedKeys.contains(record.toKey())) {
            return;
        }
        fusedKeys.remove(record.toKey());
        recoveredKeys.add(record.toKey());
        Logger.trace();
        ProxyController pc = ProxyRegistry.getController();
        int total = 0;
        for (UrlRecord r : records) {
            if (r.getState() == 1) {
                total += r.getCount();
            }
        }
        pc.onFuseRecovered(total);
    }

    private void applyOutcome(boolean isProxy, UrlRecord record) {
        if (isProxy) {
            // Proxy failure: increment proxy-failure count
            record.recordHit();
            if (record.getCount() >= FAILURE_LIMIT) {
                // → fuse this URL
                fusedKeys.add(record.toKey());
            }
        } else {
            // Direct failure: increment direct-failure count
            record.incrementFuseCount();
            if (record.getFuseCount() >= FAILURE_LIMIT) {
                // → fully deactivate this URL
                record.deactivate();
                fusedKeys.remove(record.toKey());
            }
        }
    }

    /** scheme://host[:port]/path (no query). */
    private static String toKey(URL url) {
        String portPart = url.getPort() == -1 ? "" : ":" + url.getPort();
        return url.getProtocol() + "://" + url.getHost() + portPart + url.getPath();
    }

    /** Sum of proxy-failure counts over currently active (state=1) URLs. */
    private int countActiveFailures() {
        int total = 0;
        for (UrlRecord r : records) {
            if (r.getState() == 1) {
                total += r.getCount();
            }
        }
        return total;
    }

    /** Resets all internal state. */
    public final void reset() {
        handler.sendEmptyMessage(MSG_RESET);
    }

    // ─── Handler ──────────────────────────────────────────────────────────────

    final class DispatchHandler extends Handler {

        private FuseDispatcher owner;

        DispatchHandler(Looper looper) {
            super(looper);
            owner = FuseDispatcher.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
            case MSG_RESULT:
                owner.handleResult(data);
                break;

            case MSG_RESET:
                synchronized (owner) {
                    owner.records.clear();
                    owner.recoveredKeys.clear();
                    owner.fusedKeys.clear();
                }
                break;

            default:
                break;
            }
        }
    }
}
