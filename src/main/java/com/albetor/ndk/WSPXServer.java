/*
 * Wraps a native proxy server library. Static methods load the library, read its version and ABI,
 * and initialize it, while an instance runs the native server loop on its own thread. The native
 * side reports events through the static onCallback dispatcher, which records the bound port,
 * request count and abnormal flag, and passes crashes, logs and trust checks to the shared
 * ProxyService. startSync starts the thread and polls until a port is reported, the thread dies or
 * time runs out, while startAsync does not wait. Settings from RuleConfigBuilder are serialized to
 * bytes for the native start, update and network-change calls. After the native side signals an
 * abnormal state, the static flag makes later init, start and control calls return early.
 */
package com.albetor.ndk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.sdk.diagnosis.access.AccessLogHandler;
import com.albetor.sdk.log.LogDispatcher;
import com.albetor.sdk.crash.CrashReporter;
import com.albetor.sdk.log.crash.CrashReporterFactory;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NdkException;
import com.albetor.sdk.util.ProcessUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class WSPXServer extends Thread {
    private static final int STATE_UNSET = -1;
    private static final int STATE_STARTED = 0;
    private static final int STATE_STOPPING = 6;
    private static final int STATE_ERROR = 5;
    /**
     * waitForStart's result codes are also stored in state, and RESULT_OK equals STATE_STARTED, so
     * a successful synchronous start reads as started.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_EXITED = 2;  // server thread has exited
    private static final int RESULT_TIMEOUT = 3;
    private static final int LOG_LEVEL = 5;
    private static final int PORT = 9527;
    private static final String LOOPBACK = "127.0.0.1";
    private static final String NDK_LIBRARY = "libcom.maa.wspxld.so";
    /**
     * Static, so the static native callbacks reach whichever service the most recent constructor
     * stored.
     */
    private static ProxyService service;
    private static final String THREAD_NAME = "Thread-WSPX";
    private static final String TAG = Logger.makeTag("");
    /**
     * Per-instance lifecycle; startSync and startAsync launch the thread only while it holds
     * STATE_UNSET.
     */
    private AtomicInteger state = new AtomicInteger(STATE_UNSET);
    private RuleConfigBuilder mc;
    /**
     * Last port reported by the native bind callback; -1 means no port has been reported yet. It
     * is shared across instances.
     */
    private static final AtomicInteger port = new AtomicInteger(-1);
    /**
     * Set only after loadLibrary succeeds, including the ABI read; while false, shutdown,
     * beginHijackDetection and setDebugLog do nothing.
     */
    private static boolean libraryLoaded = false;
    /**
     * Set by the native abnormal callback, and nothing in this class clears it, so from then on
     * every guarded call returns early.
     */
    private static boolean ndkFlag = false;
    // callback types passed from native code to onCallback
    private static final int on_bind_port_create = 0;
    private static final int on_reserved_variable = 1;
    private static final int on_dns_hijack_detect_complete = 2;
    private static final int on_ndkcrash = 3;
    private static final int on_request_count_change = 4;
    private static final int on_diagnosis_accesslog = 5;
    private static final int ON_NDK_ABNORMAL = 6;
    private static final int on_check_ssl = 7;
    private static final int ON_REQUEST_REPORT_PROXY_LOG = 8;

    public WSPXServer(ProxyService ps) {
        super(THREAD_NAME);
        service = ps;
        state.set(STATE_UNSET);
    }

    /**
     * Any Throwable from the native call, including an UnsatisfiedLinkError when the library isn't
     * loaded, surfaces as an NdkException tagged with the native method name.
     */
    public static String readVersion() throws NdkException {
        try {
            return getVersion();
        } catch (Throwable t) {
            throw new NdkException("getVersion", t);
        }
    }

    public static String readAbi() throws NdkException {
        try {
            return getABI();
        } catch (Throwable t) {
            throw new NdkException("getABI", t);
        }
    }

    /**
     * Returns 0 on success, -1 when the library can't be linked, or -2 for any other failure. The
     * ABI read runs in the same try, so if it throws, the result is -2 and libraryLoaded stays
     * false even though the library loaded.
     */
    public static int loadLibrary(Context context) {
        try {
            RuleConfigBuilder.loadNativeLibrary(context, "com.maa.wspxld");
            Log.i("MAA", String.format(Locale.US, "Current CPU is %s", readAbi()));
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "please copy libcom.maa.wspxld.so to your libs", e);
            return -1;
        } catch (Throwable t) {
            Log.e(TAG, "unable to loadLibrary libcom.maa.wspxld.so", t);
            return -2;
        }
        libraryLoaded = true;
        return 0;
    }

    /**
     * When abnormal, returns -1 without calling native code; otherwise returns the native init
     * result.
     */
    public static int initServer(Context context, final boolean crashEnabled) throws NdkException {
        if (ndkFlag) {
            Logger.debug("InitWSPX failed because NDK is in an abnormal state.");
            return -1;
        }
        try {
            String libPath = ProcessUtils.getNativeLibraryDir(context) + NDK_LIBRARY;
            String filesPath = context.getFilesDir().getAbsolutePath();
            Logger.info(TAG, "initWSPX: logLevel=%d, collectCrash=%b, libPath=%s, filesPath=%s",
                    LOG_LEVEL, crashEnabled, libPath, filesPath);
            // Native crash collection is on only when the Java crash reporter is off and
            // crashEnabled is true; with the reporter enabled, crashEnabled=true still passes
            // false.
            return init(LOG_LEVEL, CrashReporter.isEnabled() ? false : crashEnabled, libPath, filesPath);
        } catch (Throwable t) {
            Log.e(TAG, "WSPX init error", t);
            throw new NdkException("init", t);
        }
    }

    /**
     * Answers a native trust check through the service; the Integer it returns is unboxed into the
     * int handed back to native code.
     */
    private static int resolveAccess(String host, String afterHost, int port) {
        Integer rv = service.onCheckServerTrusted(host, afterHost, port);
        return rv;
    }

    /**
     * Only this callback sets ndkFlag, and it also tells the service to reset the proxy.
     */
    private static int markAbnormal() {
        ndkFlag = true;
        service.onProxyReset();
        return 0;
    }

    /**
     * The service is told of the crash even when no text arrives; only non-empty text goes to the
     * crash reporter.
     */
    private static int onNdkCrashed(String extra) {
        service.onNdkCrashed();
        if (TextUtils.isEmpty(extra)) {
            Logger.debug(TAG, "[onCallback] onNDKCrashed: content is empty");
        } else {
            Logger.info(TAG, "[onCallback] onNDKCrashed: %s", extra);
            CrashReporterFactory.getReporter().report(extra);
        }
        return 0;
    }

    /**
     * The report runs on a new thread so the native callback returns at once; an empty payload
     * is only logged.
     */
    private static int onDnsHijackDetected(final String cgiJson) {
        if (TextUtils.isEmpty(cgiJson)) {
            Logger.debug("[onCallback] onDnsHijackDetectCompleted: content is empty", new Object[0]);
        } else {
            Logger.info(TAG, "[onCallback] onDnsHijackDetectCompleted: %s", cgiJson);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    com.albetor.sdk.hijack.DnsHijackDetector.getInstance().report(cgiJson);
                }
            }).start();
        }
        return 0;
    }

    private static int onRequestCountChanged(int count) {
        Logger.info(TAG, "[onCallback] onRequestCountChange: %d", count);
        service.setRequestCount(count);
        return 0;
    }

    /**
     * Notifies the service only when the port changes. Example: with port at -1, a report of 8080
     * stores it and calls onStartCompleted, and a second report of 8080 is only logged.
     */
    private static int onBindPortCreated(int port) {
        Logger.info(TAG, "[onCallback] on_bind_port_create: %d", port);
        if (port != WSPXServer.port.get()) {
            WSPXServer.port.set(port);
            service.onStartCompleted();
        }
        return 0;
    }

    /**
     * Every call is logged, but an empty payload is not passed to the access log handler.
     */
    private static int onAccessLog(String cgiJson, String extra) {
        Logger.info(TAG, "[onCallback] on_diagnosis_accesslog: %s", cgiJson);
        if (!TextUtils.isEmpty(cgiJson)) {
            AccessLogHandler.handle(cgiJson, extra);
        }
        return 0;
    }

    private static int onRequestReportProxyLog() {
        LogDispatcher.getInstance().requestReport();
        return 0;
    }

    /**
     * type picks the handler; code carries the bound port, request count or trust-check port;
     * content and extra carry text. The trust check returns the service's answer, every other
     * handler returns 0, and an unknown type also returns 0.
     */
    public static int onCallback(int type, int code, int reserved, String content, String extra) {
        int rv = 0;
        switch (type) {
            case on_bind_port_create: {  // on_bind_port_create
                rv = onBindPortCreated(code);
                break;
            }
            case on_reserved_variable: {
                break;
            }
            case on_dns_hijack_detect_complete: {  // on_dns_hijack_detect_complete
                // The result isn't assigned, which changes nothing because this handler returns 0.
                onDnsHijackDetected(content);
                break;
            }
            case on_ndkcrash: {
                rv = onNdkCrashed(content);
                break;
            }

            case on_request_count_change: {  // on_request_count_change
                rv = onRequestCountChanged(code);
                break;
            }
            case ON_NDK_ABNORMAL: {
                rv = markAbnormal();
                break;
            }
            case on_diagnosis_accesslog: {  // on_diagnosis_accesslog
                rv = onAccessLog(content, extra);
                break;
            }
            case on_check_ssl: {
                // extra is passed as the host and content as the part after the host, matching
                // resolveAccess's parameter order.
                rv = resolveAccess(extra, content, code);
                break;
            }
            case ON_REQUEST_REPORT_PROXY_LOG: {
                rv = onRequestReportProxyLog();
                break;
            }
            default:
                break;
        }
        return rv;
    }

    public static int getBoundPort() {
        return port.get();
    }

    private static native String getVersion();

    private static native String getABI();

    private static native int init(int logLevel, boolean enableMAATRACE, String libDir, String filesDir);

    public final boolean isStarted() {
        return state.get() == STATE_STARTED;
    }


    /**
     * Returns without error when the library isn't loaded, the server isn't started, or the NDK is
     * abnormal. state moves to STATE_STOPPING before the native stop, so isStarted is false from
     * here on.
     */
    public final void shutdown() throws NdkException {
        if (!libraryLoaded || !isStarted()) {
            return;
        }
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        state.set(STATE_STOPPING);
        try {
            stopServer();
        } catch (Throwable t) {
            throw new NdkException("stopServer", t);
        }
    }

    private native int stopServer();

    public final void notifyNetworkChanged() throws NdkException {
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        // mc is set by startSync or startAsync; a null from buildPbc means there are no settings
        // to send, so the notification is skipped.
        byte[] buf = mc.buildPbc();
        if (buf == null) {
            Logger.debug("settings is null, cancel notify network change", new Object[0]);
            return;
        }
        try {
            notifyNetworkChange(buf);
        } catch (Throwable t) {
            throw new NdkException("notifyNetworkChange", t);
        }
    }

    private native int notifyNetworkChange(byte[] settings);

    public final boolean updateSettings() throws NdkException {
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return false;
        }
        byte[] buf = mc.buildPbc();
        if (buf == null) {
            return false;
        }
        int rv;
        try {
            rv = notifyUpdateSettings(buf);
        } catch (Throwable t) {
            throw new NdkException("notifyUpdateSettings", t);
        }
        // true only when native returns 0; null settings give false without any native call.
        return rv == 0;
    }

    private native int notifyUpdateSettings(byte[] data);

    private native int startServer(byte[] data);

    /**
     * startServer blocks for the life of the native server. When it returns, state goes back to
     * unset only for RESULT_OK, and the service always gets the exit code. A Throwable is only
     * logged, and then the service is not told.
     */
    @Override
    public void run() {
        Logger.debug("WSPXServer run");
        byte[] buf = mc.buildPbc();
        if (buf == null) {
            Log.e("MAA", "settings is null, cancel start server");
            return;
        }
        int rv;
        try {
            rv = startServer(buf);
            Log.w(TAG, "WSPX exit, rv=" + rv);
            if (rv == RESULT_OK) {
                state.set(STATE_UNSET);
            }
            service.onWspxServerExit(rv);
        } catch (Throwable t) {
            Log.e(TAG, "call startServer", t);
        }
    }

    /**
     * Returns STATE_ERROR when abnormal, or the current state if already launched. Otherwise it
     * returns RESULT_OK once a port is bound, RESULT_EXITED if the thread dies or the first wait
     * is interrupted, or RESULT_TIMEOUT.
     */
    public final int startSync(RuleConfigBuilder mc, long wait) {
        if (ndkFlag) {
            return STATE_ERROR;
        }
        if (state.get() != STATE_UNSET) {
            Log.w(TAG, "startSync: already started");
            return state.get();
        }
        this.mc = mc;
        // Reset before launch so the wait loop and onBindPortCreated react to this run's bind, not
        // to a port left from an earlier run.
        port.set(-1);
        start();

        state.set(waitForStart(wait));
        return state.get();
    }

    /**
     * Marks the server started right after Thread.start without waiting for a port, so isStarted
     * can be true before the bind callback arrives.
     */
    public final int startAsync(RuleConfigBuilder mc) {
        if (ndkFlag) {
            return STATE_ERROR;
        }
        if (state.get() != STATE_UNSET) {
            return state.get();
        }
        this.mc = mc;
        start();
        state.set(STATE_STARTED);
        return state.get();
    }

    // timeout: ms
    @SuppressWarnings("SameParameterValue")
    private int waitForStart(long timeout) {
        try {
            // Gives the new thread a 10 ms head start; an interrupt here ends the wait as exited.
            join(10);
        } catch (InterruptedException e) {
            Logger.error(TAG, "WSPX thread exit", e);
            return RESULT_EXITED;
        }
        Integer rv = RESULT_TIMEOUT;
        final long step = 50;
        // Number of 50 ms polls. Example: timeout 3000 gives 60 polls, about 3 s plus the first 10
        // ms; a timeout under 50 gives 0 polls and returns RESULT_TIMEOUT without checking
        // anything.
        int count = (int) timeout / (int) step;
        int i = 0;
        while (i < count) {
            // Checked before the port, so a thread that bound and then exited reports
            // RESULT_EXITED.
            if (!isAlive()) {
                rv = RESULT_EXITED;
                break;
            }
            if (port.get() > 0) {
                rv = RESULT_OK;
                break;
            }
            try {
                // join returns early if the thread ends. An interrupt is ignored and still uses up
                // that poll.
                join(step);
            } catch (InterruptedException ignored) {
            }
            ++i;
        }
        return rv;
    }

    private native void setCompressionType(int type);

    /**
     * Skips the call when abnormal and wraps any native Throwable in an NdkException.
     */
    private void setCompression(int type) throws NdkException {
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        try {
            setCompressionType(type);
        } catch (Throwable t) {
            throw new NdkException("setBypassRemoteProxy", t);
        }
    }

    private native void setAccessLogPath(String path);

    public static String getLoopbackHost() {
        return LOOPBACK;
    }

    private native void startHijackDetection(String[] addrs);

    /**
     * Runs only when the library is loaded, the NDK is not abnormal and the server is started;
     * otherwise it returns silently, logging only in the not-started case.
     */
    public final void beginHijackDetection(String[] addrs) throws NdkException {
        if (!libraryLoaded) {
            return;
        }
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        if (!isStarted()) {
            Logger.info("NDK is not start");
            return;
        }
        try {
            startHijackDetection(addrs);
        } catch (Throwable t) {
            throw new NdkException("startHijackDetection", t);
        }
    }

    private native void setBypassRemoteProxy(boolean bypass);

    @SuppressWarnings("unused")
    public final void setBypassRemote(boolean on) throws NdkException {
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        // The native flag is the inverse of the argument: on=true sends bypass=false.
        boolean bypass = !on;
        try {
            setBypassRemoteProxy(bypass);
        } catch (Throwable t) {
            throw new NdkException("setBypassRemoteProxy", t);
        }
    }

    private native void setDebugLogSettings(int logLevel, String logFile);

    /**
     * Returns silently when the library isn't loaded, before the abnormal check.
     */
    public final void setDebugLog(int logLevel, String logFile) throws NdkException {
        if (!libraryLoaded) {
            return;
        }
        if (ndkFlag) {
            Logger.debug("NDK is in an abnormal state.", new Object[0]);
            return;
        }
        try {
            setDebugLogSettings(logLevel, logFile);
        } catch (Throwable t) {
            throw new NdkException("setDebugLogSettings", t);
        }
    }

}
