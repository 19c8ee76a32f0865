/*
 * Runs the client side of a local proxy built on a WSPXServer engine. start reads the persisted
 * config, prepares assets and monitors, then either starts the engine at once or first waits for
 * an auth round trip. AuthManager answers through onAuthSuccess and onAuthFailure, which swap the
 * shared AtomicReference config, persist it through PrefsStore and start or retune the engine, IP
 * dispatch, DNS hijack detection, access-log reporting and diagnosis. The stateFlags value and
 * accelerateMode together decide whether getProxyAddress hands out a loopback address, and each
 * change is broadcast to registered ProxyListener callbacks. Network changes arrive through an
 * Observer, and stop tears everything down once per instance.
 */
package com.albetor.sdk.service;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.albetor.ndk.RuleConfigBuilder;
import com.albetor.ndk.WSPXServer;
import com.albetor.sdk.auth.AuthManager;
import com.albetor.sdk.config.AccessLogConfig;
import com.albetor.sdk.config.ConfigUtil;
import com.albetor.sdk.config.DiagnosisConfig;
import com.albetor.sdk.config.DnsConfig;
import com.albetor.sdk.config.ProxyRule;
import com.albetor.sdk.config.ServiceConfig;
import com.albetor.sdk.dispatch.IpDispatch;
import com.albetor.sdk.hijack.DnsHijackDetector;
import com.albetor.sdk.log.LogDispatcher;
import com.albetor.sdk.log.UrlCache;
import com.albetor.sdk.crash.BaseCrashReporter;
import com.albetor.sdk.crash.CrashReporter;
import com.albetor.sdk.log.crash.CrashStopTask;
import com.albetor.sdk.event.EventMonitor;
import com.albetor.sdk.log.filelog.AccessLogReporter;
import com.albetor.sdk.filelog.StringDigest;
import com.albetor.sdk.log.stat.StatsReporter;
import com.albetor.sdk.net.diagnosis.DiagnosisCallback;
import com.albetor.sdk.net.diagnosis.DiagnosisData;
import com.albetor.sdk.net.diagnosis.DiagnosisHandle;
import com.albetor.sdk.net.diagnosis.DiagnosisResult;
import com.albetor.sdk.net.diagnosis.NetDiagnosis;
import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.PrefsStore;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyException;
import com.albetor.sdk.proxy.ProxyUtils;
import com.albetor.sdk.proxy.WorkThread;
import com.albetor.sdk.remote.ProxyConfig;
import com.albetor.sdk.remote.ProxyListener;
import com.albetor.sdk.util.AssetUtil;
import com.albetor.sdk.util.DeviceInfo;
import com.albetor.sdk.util.FileUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.NetworkMonitor;
import com.albetor.sdk.util.NetworkUtil;
import com.albetor.sdk.util.ProcessUtils;
import com.albetor.sdk.util.WspxException;
import com.albetor.sdk.util.schedule.PeriodicTask;
import com.albetor.sdk.util.schedule.ScheduledTask;
import com.albetor.sdk.util.schedule.Scheduler;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

/**
 * Two locks are in play. Most lifecycle methods (start, stop, onAuthSuccess, onAuthFailure,
 * onNetworkChanged, setAccelerate, getProxyAddress) synchronize on the instance. Every listener
 * broadcast synchronizes on the listeners list instead, so a broadcast can run from a thread that
 * does not hold the instance lock.
 */
@SuppressWarnings("unused")
public final class ProxyService {

    public final void reportAbnormal(int abnormal) {
        Logger.warn(TAG, "MaaFusing abnormalCount: %d, all request count: %d", abnormal, this.requestCount);
        if (0 == this.requestCount) {
            return;
        }
    }
    /**
     * The stored count is read only by the log line in reportAbnormal; nothing else in this class
     * consults it.
     */
    public final void setRequestCount(int count) {
        this.requestCount = count;
    }
    /* ---- stop ---- */
    private static final short STOP_SERVICE_START_FAIL = 1;
    private static final short STOP_CONFIG_PARSE_ERROR = 2;
    private static final short STOP_CLOSE_SDK = 3;
    private static final short STOP_PRIOR_AUTH_FAIL = 4;

    // just for logging
    private static String getStopReason(final int r) {
        // Code 0 is what a caller outside these stop paths would pass; the positive codes are the
        // internal reasons used by startWspxServer, onConfigParseError, startAfterPriorAuth and
        // onAuthFailure.
        switch (r) {
           case 0: return "client";
           case STOP_SERVICE_START_FAIL: return "service start fail";
           case STOP_CONFIG_PARSE_ERROR: return "prior auth config parse error";
           case STOP_CLOSE_SDK: return "close sdk";
           case STOP_PRIOR_AUTH_FAIL: return "prior auth fail";
           default: return "unknown";
        }
    }

    /* ---- Step: init ---- */

    ProxyService(final Context context, final boolean debugMode) {
        // Every later use of the context, including prefs, paths and the asset unzip, goes through
        // this converted application context rather than the one the caller passed.
        this.context = ProcessUtils.getAppContext(context);
        this.debugMode = debugMode;
        this.pathStore = new DeviceInfo(this.context);
        this.config = new AtomicReference<ServiceConfig>();
        this.settings = PrefsStore.getInstance(this.context);
        // AuthManager and WSPXServer each receive this instance before the constructor finishes,
        // so their constructors must not call back into state that is assigned further down.
        this.authManager = new AuthManager(this);
        this.wspxServer = new WSPXServer(this);
        this.listeners = new RemoteCallbackList<ProxyListener>();

        // The service starts in the normal state with no accelerate override, so isBypassDirect
        // depends only on network availability until something changes the state.
        this.stateFlags = new AtomicInteger();
        this.stateFlags.set(STATE_NORMAL);
        this.accelerateMode = new AtomicInteger();
        this.accelerateMode.set(FLAG_NONE);
        // StatsReporter is initialised with the app key already stored in PrefsStore, not with the
        // key that start later receives in ProxyConfig.
        StatsReporter.getInstance().init(this.context, settings.getAppKey());
        ProxyUtils.init(context, settings);
        // Support is evaluated once here and cached, so isSupported never re-checks the device.
        this.supported = ProxyUtils.isSupported(context);
        this.dispatcher = new WorkThread("Service-Dispatcher");
        // Registration comes last, after every final field has been assigned.
        ServiceRegistry.register(this);
    }
    /* ---- engine ---- */
    /**
     * Returns true if proxy is started
     */
    private boolean started;
    private final WSPXServer wspxServer;
    private final boolean supported;
    public final boolean isSupported() {
        return this.supported;
    }

    /**
     * Reads the state persisted in PrefsStore, not the live stateFlags value.
     */
    public final int getStoredState() {
        return this.settings.getState(0);
    }

    /**
     * Returns the access log path held by LogDispatcher.
     */
    public static String getDeviceId() {
        return LogDispatcher.getInstance().getAccessLogPath();
    }

    /**
     * Returns the debug log path held by LogDispatcher.
     */
    public static String getDeviceKey() {
        return LogDispatcher.getInstance().getDebugLogPath();
    }
    /* ---- state ---- */

    private static final short STATE_NORMAL = 0;
    private static final short STATE_SDK_DISABLED = 1;
    private static final short STATE_PROXY_RESET = 1 << 1;
    private static final short STATE_AUTH_FAILED = 1 << 2;
    private static final short STATE_NDK_CRASHED = 1 << 3;
    private static final short STATE_STOPPED = 1 << 4;
    private static final short STATE_NETWORK_3GWAP = 1 << 5;

    /**
     * Although the state constants are distinct bits, every writer replaces the whole value with
     * set, so only one state is held at a time. isBypassDirect treats any value other than
     * STATE_NORMAL as a reason to bypass. Within this class only the constructor, and
     * onAuthSuccess when the previous state was exactly STATE_SDK_DISABLED, put it back to
     * STATE_NORMAL.
     */
    private final AtomicInteger stateFlags;
    /**
     * FLAG_NONE until setAccelerate runs, then FLAG_ONE after setAccelerate(true) or FLAG_TWO
     * after setAccelerate(false). FLAG_TWO makes getProxyAddress return null, and FLAG_ONE makes
     * isAccelerated return false whatever the network or rule says.
     */
    private final AtomicInteger accelerateMode;
    private static final short FLAG_NONE = 0;
    private static final short FLAG_ONE = 1;
    private static final short FLAG_TWO = 2;

    private static final String TAG = Logger.tag("");
    /* ---- address ---- */
    public final boolean isDebugMode() {
        return this.debugMode;
    }
    public final ProxyConfig getProxyConfig() {
        return this.proxyConfig;
    }

    /**
     * Decided once in start. When true, the engine is not started until onAuthSuccess reaches
     * startAfterPriorAuth, and an auth failure or config parse error before that point stops the
     * service.
     */
    private boolean priorToAuth;
    private final boolean debugMode;
    /**
     * Assigned at the beginning of start; the getters that dereference it, such as
     * isVerifyServerCert, need start to have run first.
     */
    private ProxyConfig proxyConfig;


    /* ---- connectivity ---- */

    private final AtomicReference<ServiceConfig> config;
    /**
     * Holds the null reference until start installs the cached or default config; afterwards only
     * applyConfig replaces it, and only with a successfully parsed config.
     */
    private final PrefsStore settings;
    private final AuthManager authManager;

    private final Context context;
    public final Context getContext() {
        return this.context;
    }

    public final boolean isVerifyServerCert() {
        return this.proxyConfig.verifyServerCert;
    }

    public final boolean isHijackCheck() {
        return this.proxyConfig.hijackCheck;
    }

    public final PrefsStore getSettings() {
        return this.settings;
    }

    public final DeviceInfo getPathStore() {
        return this.pathStore;
    }

    private final DeviceInfo pathStore;

    public final ServiceConfig getConfig() {
        return this.config.get();
    }

    /**
     * Falls back to a freshly created NetworkUtil when NetworkMonitor has no current network yet,
     * so callers never receive null.
     */
    public final NetworkUtil getNetworkInfo() {
        final NetworkUtil networkUtil = NetworkMonitor.currentNetwork();
        return (null == networkUtil) ? NetworkUtil.create(context, null) : networkUtil;
    }

    /* ---- listener ---- */

    public final void registerListener(final ProxyListener listener) {
        // Registration locks the same list object as the broadcasts, so a listener cannot be added
        // or removed in the middle of a beginBroadcast/finishBroadcast pair.
        synchronized (this.listeners) {
            this.listeners.register(listener);
        }
    }
    public final void unregisterListener(final ProxyListener listener) {
        synchronized (this.listeners) {
            this.listeners.unregister(listener);
        }
    }
    private final RemoteCallbackList<ProxyListener> listeners;

    /* ---- dispatcher ---- */
    private final WorkThread dispatcher;
    /**
     * Tasks run one after another on the single Service-Dispatcher thread, in the order they were
     * posted.
     */
    public final void postTask(final Runnable task) {
        this.dispatcher.getHandler().post(task);
    }
    /* ---- init (start service) ---- */

    public final synchronized int start(final ProxyConfig config) {
        // A second start call returns 0 without re-running any setup. A failed start leaves
        // started false, so the caller may try again.
        if (this.started) {
            return 0;
        }

        this.proxyConfig = config;
        final EventMonitor eventMonitor = EventMonitor.getInstance();
        // EventMonitor is initialised before the try block so the catch handlers and the finally
        // block can always record to it.
        eventMonitor.init(context, config.logPath);
        try {
            // Any ShareMaaLog file left in the data directory from an earlier run is deleted
            // before setup begins.
            final File mmslog = new File(ProcessUtils.getDataDir(this.context), "ShareMaaLog");
            if (mmslog.exists()) {
                FileUtil.delete(mmslog);
            }

            ProxyUtils.setup(context);
            ProxyUtils.setup(context, this.proxyConfig.appKey);

            // Failing to unpack the wspx asset aborts start with error code -18 through the
            // ProxyException handler; failing to unpack SSL only logs a warning and start
            // continues.
            if (!AssetUtil.unzipWspx(this.context)) {
                throw new ProxyException("unzip wspx.png failed", -18);
            }

            if (!AssetUtil.unzipSsl(this.context, false)) {
                Logger.warn(TAG, "initial SSL fail when TLS is not supported");
            }

            // without a usable cached config the default config takes effect
            final String json = this.settings.getConfigJson();
            // An empty stored string or one that ServiceConfig.parse cannot read both fall through
            // to a default ServiceConfig, so getConfig is non-null from here on.
            ServiceConfig serviceConfig = TextUtils.isEmpty(json) ? null : ServiceConfig.parse(json);
            if (null == serviceConfig) {
                serviceConfig = new ServiceConfig();
            }
            // compareAndSet installs the cached config only if none is present yet, so a config
            // already set by an earlier attempt is kept.
            this.config.compareAndSet(null, serviceConfig);
            // Listeners hear the URL regex and WebView setting from the cached config straight
            // away, before any auth round trip.
            onFilteredUrlRegex(getConfig().urlRegex, getConfig().urlRegexType, getConfig().urlRegexRaw);
            onWebViewProxyEnabled(getConfig().webViewProxyEnabled);
            ServiceConfig cacheConfig = getConfig();
            UrlCache.update(cacheConfig.accessLogConfig.getUrl());
            // From here on, network changes reach onNetworkChanged through networkObserver, even
            // before the engine runs.
            NetworkMonitor.register(this.context, this.networkObserver);
            // The crash reporter receives this service; stop later replaces it with a
            // CrashStopTask.
            BaseCrashReporter.install(new CrashReporter(this.context, true, this));

            // A relative monitorPath from the config is joined onto the DeviceInfo base directory;
            // an empty value leaves the monitor path unchanged.
            final String target = cacheConfig.monitorPath;
            if (!TextUtils.isEmpty(target)) {
                final String path = this.pathStore.getBaseDir() + target;
                this.pathStore.setMonitorPath(path);
            }
            final String logPath = this.proxyConfig.logPath;
            if (!TextUtils.isEmpty(logPath)) {
                this.pathStore.setLogPath(logPath);
            }

            LogDispatcher.getInstance().initialize(this);

            boolean priorAuth;
            // Prior auth is forced when the SDK was disabled, or when either crash flag was
            // persisted, for example by onNdkCrashed. Otherwise it is forced when the caller wants
            // server certificates verified and no config has ever been cached. Failing all of
            // these, the caller's own priorAuth flag decides. Example: no crash flags,
            // verifyServerCert true and an empty stored config gives true.
            if (this.settings.isSdkDisabled()) {
                priorAuth = true;
                Logger.info(TAG, "priority to auth: enableSDK is false");
            } else if (this.settings.isCrashed()) {
                priorAuth = true;
                Logger.info(TAG, "priority to auth: crash found");
            } else if (this.settings.isSdkCrashed()) {
                priorAuth = true;
                Logger.info(TAG, "priority to auth: sdk crash found");
            } else {
                final String originalConfig = this.settings.getConfigJson();
                priorAuth = this.proxyConfig.verifyServerCert && TextUtils.isEmpty(originalConfig);
                if (priorAuth) {
                    Logger.info(TAG, "priority to auth: user verify server cert and auth config not found");
                } else {
                    priorAuth = this.proxyConfig.priorAuth;
                }
            }

            this.priorToAuth = priorAuth;
            Logger.info(TAG, "priorToAuth: %b", this.priorToAuth);

            // On the prior-auth path only an auth request is sent here, and the engine is started
            // later by startAfterPriorAuth. The startTime recorded here is what onStartCompleted
            // measures from.
            if (this.priorToAuth) {
                this.proxyConfig.startTime = System.currentTimeMillis();
                this.authManager.requestAuth(0);
            } else {
                // On the direct path the engine starts first. Auth is requested only when
                // lastAuthTime from the cached config has expired; otherwise the access log is
                // refreshed a second time.
                this.startWspxServer();
                refreshAccessLog();
                final long latestAuth = this.getConfig().lastAuthTime;
                if (this.authManager.isAuthExpired(latestAuth)) {
                    this.authManager.requestAuth(0);
                } else {
                    refreshAccessLog();
                }
            }
            ProxyUtils.finishSetup();

            // Clears the exit reason stored in PrefsStore once startup has got this far.
            settings.setExitReason("");
            this.started = true;
            // Returns 1 when the service is waiting on prior auth and 0 when the engine was
            // started directly; the catch handlers return a ProxyException's own error code, or -6
            // for any other throwable.
            return  (this.priorToAuth) ? 1 : 0;
        } catch (final ProxyException e) {
            Log.e(TAG, "Failed to initialize the proxy: " + e.getMessage());
            eventMonitor.recordError(e);
            return e.getErrorCode();
        } catch (final Throwable e) {
            Log.e(TAG, "Failed to start the proxy: " + e.getMessage(), e);
            eventMonitor.recordError(e);
            return -6;
        } finally {
            // Runs on success and on failure alike. getConfig can still be null here if the
            // failure came before the config was installed, hence the check.
            if (null != getConfig()) {
                EventMonitor.forward(getConfig().monitorPath);
            }
            eventMonitor.cleanupOldFiles();
        }
    }

    private void prepareService() throws ProxyException {
        final File mmslog = new File(ProcessUtils.getDataDir(this.context), "ShareMaaLog");
        if (mmslog.exists()) {
            FileUtil.delete(mmslog);
        }
        ProxyUtils.setup(context);
        ProxyUtils.setup(context, this.proxyConfig.appKey);
        if (!AssetUtil.unzipWspx(this.context)) {
            throw new ProxyException("unzip wspx.png failed", -18);
        }
        if (!AssetUtil.unzipSsl(this.context, false)) {
            Logger.warn(TAG, "initial SSL fail when TLS is not supported");
        }
        loadCachedConfig();
        onFilteredUrlRegex(getConfig().urlRegex, getConfig().urlRegexType, getConfig().urlRegexRaw);
        onWebViewProxyEnabled(getConfig().webViewProxyEnabled);
        final ServiceConfig cacheConfig = getConfig();
        UrlCache.update(cacheConfig.accessLogConfig.getUrl());
        NetworkMonitor.register(this.context, this.networkObserver);
        BaseCrashReporter.install(new CrashReporter(this.context, true, this));
        final String target = cacheConfig.monitorPath;
        if (!TextUtils.isEmpty(target)) {
            final String path = this.pathStore.getBaseDir() + target;
            this.pathStore.setMonitorPath(path);
        }
        final String logPath = this.proxyConfig.logPath;
        if (!TextUtils.isEmpty(logPath)) {
            this.pathStore.setLogPath(logPath);
        }
        LogDispatcher.getInstance().initialize(this);
    }

    private boolean shouldPriorAuth() {
        if (this.settings.isSdkDisabled()) {
            Logger.info(TAG, "priority to auth: enableSDK is false");
            return true;
        }
        if (this.settings.isCrashed()) {
            Logger.info(TAG, "priority to auth: crash found");
            return true;
        }
        if (this.settings.isSdkCrashed()) {
            Logger.info(TAG, "priority to auth: sdk crash found");
            return true;
        }
        final String originalConfig = this.settings.getConfigJson();
        if (this.proxyConfig.verifyServerCert && TextUtils.isEmpty(originalConfig)) {
            Logger.info(TAG, "priority to auth: user verify server cert and auth config not found");
            return true;
        }
        return this.proxyConfig.priorAuth;
    }

    /* ---- destroy ---- */

    public final synchronized void stop(final int reason) {
        // The stopping flag is set once and never cleared in this class, so only the first stop
        // call on an instance does any work.
        if (this.stopping.get()) {
            return;
        }

        this.stopping.set(true);
        Log.w(TAG, "stopping: " + getStopReason(reason));

        // Setting STATE_STOPPED before broadcasting means isBypassDirect is already true, so a
        // listener that asks getProxyAddress during the broadcast receives null.
        this.stateFlags.set(STATE_STOPPED);
        notifyAddressChanged();

        // The network observer goes first, so onNetworkChanged cannot act on an engine that is in
        // the middle of shutting down.
        NetworkMonitor.unregister(); // stop monitoring

        // An engine shutdown error is reported but does not prevent the scheduler shutdown and the
        // crash-reporter swap that follow.
        try {
            this.wspxServer.shutdown();
        } catch (final WspxException e) {
            Logger.error(TAG, "call WSPX shutdown", e);
            BaseCrashReporter.getInstance().handleException(e);
        }

        Scheduler.getInstance().shutdown();
        BaseCrashReporter.install(new CrashStopTask());
        Log.w(TAG, "stopped, wspx may not shutdown completed");
    }


    /**
     * Returns the engine's own result, or false when it throws; onConfigParsed persists a new
     * config only when this returns true.
     */
    public final boolean updateWspxSetting() {
        try {
            return wspxServer.updateSettings();
        } catch (WspxException e) {
            Logger.error(TAG, "updateWSPXSetting error", e);
            BaseCrashReporter.getInstance().handleException(e);
        }
        return false;
    }


    /* ---- Step: auth ---- */

    private RuleConfigBuilder wspxCallback;

    private void startWspxServer() throws ProxyException {
        // A fresh RuleConfigBuilder is built for every start and handed to the engine.
        this.wspxCallback = new RuleConfigBuilder(ProxyService.this);
        final int errorCode;
        // In async mode the call returns without waiting; in sync mode it waits up to
        // WSPX_WAIT_TIME_MS, 2000 ms. Either way a nonzero code is treated as failure.
        if (this.proxyConfig.asyncStart) {
            Logger.info(TAG, "start wspx server async");
            errorCode = this.wspxServer.startAsync(this.wspxCallback);
        } else {
            long startTime = System.currentTimeMillis();
            Logger.info(TAG, "WSPX startTime: %s", ProxyUtils.formatTime(new Date(startTime), "yyyy-MM-dd HH:mm:ss:SSS"));
            Logger.info(TAG, "start wspx server sync, wait_time=%dms", WSPX_WAIT_TIME_MS);
            errorCode = this.wspxServer.startSync(this.wspxCallback, (long) WSPX_WAIT_TIME_MS);
            long endTime = System.currentTimeMillis();
            Logger.info(TAG, "WSPX endTime: %s", ProxyUtils.formatTime(new Date(endTime), "yyyy-MM-dd HH:mm:ss:SSS"));
            // Example: a start at 10,000 ms that returns at 10,730 ms takes 730 ms, which exceeds
            // the 500 ms threshold, so the debug line is written.
            long totalTime = (endTime - startTime);
            if (totalTime > OVER_TIME_THRESHOLD_MS) {
                Logger.debug(TAG, "WSPX overTime startTime: %d, endTime: %d, interval time: %d", startTime, endTime, totalTime);
            }
        }

        // A failed start stops the service with STOP_SERVICE_START_FAIL before throwing. stop is
        // synchronized on this same instance, and Java monitors are reentrant, so the call from
        // inside start does not block.
        if (0 != errorCode) {
            this.stop(STOP_SERVICE_START_FAIL);
            throw ProxyUtils.createException(errorCode);
        }
        // After a successful start the current access log path is recorded and committed to
        // StringDigest, which cleanCache later compares against.
        StringDigest.getInstance().record(LogDispatcher.getInstance().getAccessLogPath());
        StringDigest.getInstance().commit();
        Logger.info(TAG, "start service done");
        Logger.info(TAG, "Accelerate: %b", !this.isAccelerated());
    }

    /**
     * Returns -1 only when the cached config allows the override to be removed and the caller's
     * ProxyConfig asks for removal; otherwise it returns the type from the access log config.
     * Needs start to have installed a config.
     */
    public final int getAccelerateType() {
        ServiceConfig cachedConfig = getConfig();
        if (cachedConfig.accelerateRemovable && proxyConfig != null && proxyConfig.removeAccelerate) {
            return -1;
        }
        return cachedConfig.accessLogConfig.getAccelerateType();
    }

    /* ---- address ---- */

    /** diagnosis can do auto/manual diagnosis, so it can exist 2 instances */
    private DiagnosisHandle autoDiagnosis, manualDiagnosis;

    /**
     * Read through getDiagnosisResult; none of the diagnosis flows in this class write to it.
     */
    private final AtomicReference<DiagnosisResult> diagnosisResult = new AtomicReference<DiagnosisResult>();

    public final DiagnosisResult getDiagnosisResult() {
        return this.diagnosisResult.get();
    }
    /**
     * Refused while bypassing directly, and for any serviceType other than 1 or 2. On success it
     * records the mode, passes isOpen to the engine through setWspxEnabled, and tells listeners to
     * re-query the address.
     */
    public final synchronized boolean setAccelerate(boolean isOpen) {

        if (isBypassDirect()) {
            Logger.info(TAG, "sdk not enabled");
            return false;
        }

        final ServiceConfig cache = getConfig();
        if (cache.serviceType != 2 && cache.serviceType != 1) {
            Logger.info(TAG, "service type is not valid");
            return false;
        }

        if (isOpen) {
            this.accelerateMode.set(FLAG_ONE);
        } else {
            this.accelerateMode.set(FLAG_TWO);
        }

        setWspxEnabled(isOpen);
        notifyAddressChanged();
        return true;
    }

    /**
     * Yields null when bypassing directly, when accelerate mode is FLAG_TWO, or when the engine
     * reports no bound port (-1); otherwise the loopback host and the bound port.
     */
    public final synchronized Address getProxyAddress() {
        if (isBypassDirect()) {
            return null;
        }
        if (this.accelerateMode.get() == FLAG_TWO) {
            return null;
        }
        if (WSPXServer.getBoundPort() == -1) {
            return null;
        }
        return new Address(WSPXServer.getLoopbackHost(), WSPXServer.getBoundPort());
    }

    /**
     * Reads the bypass flag of the rule chosen for the current network type.
     */
    private boolean isBypassViaProxy() {
        return this.getCurrentRule().bypass;
    }

    /**
     * True when the network is unavailable, or when stateFlags holds any value other than
     * STATE_NORMAL, such as stopped, auth failed, crashed, reset, WAP or SDK disabled.
     */
    private boolean isBypassDirect() {
        if (!getNetworkInfo().isAvailable()) {
            return true;
        }

        if (stateFlags.get() != STATE_NORMAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false whenever accelerate mode is FLAG_ONE. Otherwise it returns true if either a
     * direct bypass or the current rule's bypass applies. Callers log the negation of this value.
     */
    public final boolean isAccelerated() {
        if (this.accelerateMode.get() == FLAG_ONE) {
            return false;
        }

        Logger.info(TAG, "isBypassDirect:%b", isBypassDirect());
        Logger.info(TAG, "isBypassViaProxy:%b", isBypassViaProxy());
        return isBypassDirect() || isBypassViaProxy();
    }

    public final ProxyRule getCurrentRule() {
        final NetworkUtil networkUtil = getNetworkInfo();
        return getConfig().getRule(networkUtil.getType());
    }

    /** Returns false for the auth host and for the host of the access log server. */
    public final boolean shouldProxy(final String host) {
        // This fixed host is never proxied, whatever the config says.
        if (host.equals("auth.provider.example")) {
            return false;
        }
        final String url = getConfig().accessLogConfig.getUrl();
        return TextUtils.isEmpty(url) || !host.equals(Uri.parse(url).getHost());
    }



    /* ---- Step: request ---- */

    private static final int WSPX_WAIT_TIME_MS = 2 * 1000;
    private static final double HALF_RATIO = 0.5;
    /**
     * Used only to decide whether a synchronous engine start is slow enough to log.
     */
    private static final int OVER_TIME_THRESHOLD_MS = 500;

    private int requestCount;
    /* ---- initiative ---- */

    private final AtomicBoolean stopping = new AtomicBoolean(false);


    /**
     * Ignored once stopping. The order matters: the new config is applied and listeners are told
     * first, then the SDK flags are updated, and finally the parse outcome decides which
     * continuation runs.
     */
    public final synchronized void onAuthSuccess(final String configJson) {
        if (this.stopping.get()) {
            return;
        }
        ProxyUtils.onAuthSuccess(this);
        // When parsing fails, the previous config stays in place, so the enableSdk read below
        // comes from that earlier config.
        final boolean parsed = applyConfig(configJson);
        final boolean enableSdk = getConfig().enableSdk;
        notifyMonitorState();
        notifyCertChanged();
        Logger.info(TAG, "enableSDK: %b", enableSdk);
        // Captured before the state is reset, so onConfigParsed can tell that the SDK had been
        // disabled and re-broadcast the address.
        final boolean wasDisabled = this.stateFlags.get() == STATE_SDK_DISABLED;
        // Only the SDK-disabled state is cleared here; auth-failed, crashed or reset states remain
        // in force even when the SDK is enabled.
        if (enableSdk) {
            if (wasDisabled) {
                this.stateFlags.set(STATE_NORMAL);
            }
            this.settings.setSdkDisabled(false);
            this.settings.setAuthFailure("");
            ProxyUtils.onSdkEnabled(this);
        } else {
            this.settings.setSdkDisabled(true);
            ProxyUtils.onSdkTerminated(this);
            Log.w(TAG, "SDK terminated");
        }
        if (parsed) {
            onConfigParsed(configJson, wasDisabled);
        } else {
            onConfigParseError();
        }
        Logger.info(TAG, "accelerate: %b", !this.isAccelerated());
    }

    /**
     * Handles two cases. If the engine is running, the new config is pushed to it. If it is not
     * running and prior auth was chosen, the engine is started now. If neither holds, nothing
     * beyond the config refresh happens.
     */
    private void onConfigParsed(final String json, final boolean wasDisabled) {
        Logger.info(TAG, "onConfigParseOK");
        refreshConfigState();
        if (this.wspxServer.isStarted()) {
            this.scheduleAuth();
            final ServiceConfig current = getConfig();
            if (current.enableSdk) {
                updateIpDispatch();
                startDnsHijackDetect();
                // The JSON is cached only when the engine accepts the new settings, so a config
                // the engine rejected is not reused on the next start.
                if (updateWspxSetting()) {
                    this.settings.setConfigJson(json);
                    refreshAccessLog();
                    final DiagnosisConfig diagnosisConfig = current.diagnosisConfig;
                    if (diagnosisConfig != null && diagnosisConfig.isAutoDiagnosis()) {
                        startNetDiagnosis(true, false);
                    }
                }
                // A listener is told to fetch the address again only when this auth brought the
                // SDK back from the disabled state.
                if (wasDisabled) {
                    notifyAddressChanged();
                }
            } else {
                // A config that disables the SDK is persisted without asking the engine, and the
                // engine is then put into the disabled state.
                this.settings.setConfigJson(json);
                disableSdk();
            }
            return;
        }
        if (this.priorToAuth) {
            startAfterPriorAuth(json);
        }
    }

    private void startAfterPriorAuth(final String json) {
        // Both crash flags are cleared, since a successful auth resolves the crash conditions that
        // forced prior auth in start.
        this.settings.setCrashed(false);
        this.settings.setSdkCrashed(false);
        final ServiceConfig serviceConfig = getConfig();
        // When the authorised config disables the SDK, it is persisted and the service stops for
        // good instead of starting the engine.
        if (!serviceConfig.enableSdk) {
            this.settings.setConfigJson(json);
            this.stop(STOP_CLOSE_SDK);
            return;
        }
        try {
            updateIpDispatch();
            // IP dispatch starts before the engine. If the engine fails to start, it has already
            // stopped the service, and the ProxyException skips the config persistence and
            // everything after it.
            startWspxServer();
            this.settings.setConfigJson(json);
            refreshAccessLog();
            scheduleAuth();
            startDnsHijackDetect();
            final DiagnosisConfig diagnosisConfig = serviceConfig.diagnosisConfig;
            if (diagnosisConfig != null && diagnosisConfig.isAutoDiagnosis()) {
                startNetDiagnosis(true, false);
            }
        } catch (final ProxyException e) {
            Logger.error(TAG, "Failed to start service", e);
        } catch (final Exception e) {
            BaseCrashReporter.getInstance().handleException(e);
        }
    }

    /**
     * ProxyUtils is notified even while stopping; only the state handling below is skipped.
     */
    public final synchronized void onAuthFailure(final String reason) {
        Logger.info(TAG, "onAuthFailure: %s", reason);
        ProxyUtils.onAuthFailure(this, reason);
        if (this.stopping.get()) {
            return;
        }

        // With the engine running, auth keeps being retried on schedule. Only a failure that
        // AuthManager confirms sets STATE_AUTH_FAILED, which makes isBypassDirect true, and hands
        // false to setWspxEnabled.
        if (this.wspxServer.isStarted()) {
            this.scheduleAuth();
            if (this.authManager.isFailureConfirmed()) {
                Log.e(TAG, String.format(Locale.US, "Auth failure: %s", reason));
                this.settings.setAuthFailure(reason);
                this.stateFlags.set(STATE_AUTH_FAILED);
                setWspxEnabled(false);
            }
            notifyMonitorState();
            notifyCertChanged();
            ProxyUtils.onSdkEnabled(this);
        } else if (this.priorToAuth) {
            ProxyUtils.onSdkTerminated(this);
            this.stop(STOP_PRIOR_AUTH_FAIL);
        } else {
            Logger.warn(TAG, "onAuthFailure: impossible situation");
        }

        Logger.info(TAG, "accelerate: %b", !this.isAccelerated());
    }

    /**
     * Passes 0 and the filter to setDebugLog, and reports whether the engine accepted them.
     */
    private boolean enableDebugLog(final String filterUrl) {
        try {
            this.wspxServer.setDebugLog(0, filterUrl);
            return true;
        } catch (WspxException e) {
            return false;
        }
    }

    private void disableDebugLog() {
        try {
            this.wspxServer.setDebugLog(4, "");
        } catch (WspxException e) {
            // ignored
        }
    }

    /**
     * A non-empty filter goes to setDebugLog with 0; an empty or null filter sends 4 with an empty
     * filter. Errors from the engine are swallowed.
     */
    public final void setDebugFilter(final String filterUrl) {
        if (!TextUtils.isEmpty(filterUrl)) {
            enableDebugLog(filterUrl);
            return;
        }
        try {
            this.wspxServer.setDebugLog(4, "");
        } catch (WspxException e) {
            // ignored
        }
    }

    private void stopOnPriorAuthFail() {
        this.stop(STOP_PRIOR_AUTH_FAIL);
    }

    private static ScheduledTask schedule(final PeriodicTask task) {
        return Scheduler.getInstance().scheduleTask(task);
    }

    /**
     * Both getPeriod and getInterval return the same value. scheduleAuth reads getPeriod back to
     * decide whether an existing schedule can be kept.
     */
    static final class PeriodicAuthTask extends PeriodicTask {
        private final ProxyService service;
        private final long periodMs;

        public PeriodicAuthTask(final ProxyService service, final long period) {
            this.service = service;
            this.periodMs = period;
        }
        @Override
        protected final long getPeriod() {
            return this.periodMs;
        }
        @Override
        protected final void run() {
            // Periodic requests pass 2 to requestAuth, unlike the 0 passed from start and the 1
            // passed on a network change.
            this.service.authManager.requestAuth(2);
        }
        @Override
        protected final long getInterval() {
            return this.periodMs;
        }
    }
    /**
     * All throwables are caught so that a failure in onNetworkChanged is reported rather than
     * thrown back into NetworkMonitor's notification. The argument is cast to
     * NetworkMonitor.Change.
     */
    private final Observer networkObserver = new Observer() {
        @Override
        public final void update(final Observable o, final Object arg) {
            try {
                onNetworkChanged((NetworkMonitor.Change) arg);
            } catch (Throwable e) {
                BaseCrashReporter.getInstance().handleException(e);
            }
        }
    };
    /**
     * The only handle to the active periodic auth task; scheduleAuth replaces it whenever the
     * period changes.
     */
    private ScheduledTask authSchedule;
    private void scheduleAuth() {
        try {
            // authPeriod is in minutes, and multiplying by 60000L keeps the arithmetic in long.
            // Example: 30 gives 1,800,000 ms.
            final long periodMs = getConfig().authPeriod * 60000L;
            if (null != this.authSchedule) {
                final PeriodicAuthTask lastTask = (PeriodicAuthTask) this.authSchedule.getTask();
                final long lastPeriod = lastTask.getPeriod();
                // An unchanged period keeps the running task, so repeated auth successes do not
                // restart the countdown.
                if (periodMs == lastPeriod) {
                    return;
                }
                Logger.info(TAG, "Auth period changed");
                this.authSchedule.cancel();
            }
            Logger.info(TAG, "auth period start with %d ms", periodMs);
            final PeriodicAuthTask task = new PeriodicAuthTask(this, periodMs);
            this.authSchedule = Scheduler.getInstance().scheduleTask(task);
        } catch (Throwable e) {
            Logger.error(TAG, "schedual auth error", e);
            BaseCrashReporter.getInstance().handleException(e);
        }
    }


    public final void startHijackDetection(final String[] hostArray) {
        // Logs are flushed before detection begins on the engine with the given hosts.
        Logger.flush();

        try {
            this.wspxServer.beginHijackDetection(hostArray);
        } catch (WspxException e) {
            Logger.error(TAG, "startHijackDetection error", e);
            BaseCrashReporter.getInstance().handleException(e);
        }
    }


    /**
     * Starts detection only when the config enables DNS settings; each call runs init, setConfig
     * and start again on the shared detector.
     */
    private void startDnsHijackDetect() {
        final DnsConfig dnsConfig = getConfig().dnsConfig;
        if(!ConfigUtil.isEnabled(dnsConfig)){
            Logger.info(TAG, "Dns hijack detect disabled");
            return;
        }
        Logger.info(TAG, "Dns hijack detect enabled");
        try {
            DnsHijackDetector.getInstance().init(this);
            DnsHijackDetector.getInstance().setConfig(dnsConfig);
            DnsHijackDetector.getInstance().start();
        } catch (Throwable e) {
            Logger.error(TAG, "start dns hijack detect error", e);
            BaseCrashReporter.getInstance().handleException(e);
        }

    }


    /**
     * Synchronized with the other lifecycle methods and ignored once stopping. A switch to WAP
     * sets its own state and returns early, without touching the engine.
     */
    private synchronized void onNetworkChanged(final NetworkMonitor.Change change) {
        if(this.stopping.get()) {
            return;
        }
        if (change.toWap) {
            Logger.debug(TAG, "onNetworkChangeTo3gwap, reset proxy");
            this.stateFlags.set(STATE_NETWORK_3GWAP);
            notifyAddressChanged();
            return;
        }
        final NetworkUtil state = getNetworkInfo();

        if (this.wspxServer.isStarted()) {
            // Work is done only when the network is connected and the monitor reports an actual
            // change.
            if (state.isConnected() && change.changed) {
                final ServiceConfig serviceConfig = this.getConfig();
                // With authOnNetworkChange set, a fresh auth takes the place of the network reset;
                // the reset otherwise follows IP dispatch when dispatch exists and is enabled, or
                // happens right away.
                if (serviceConfig.authOnNetworkChange) {
                    this.authManager.requestAuth(1);
                } else {
                    if (ipDispatch != null && serviceConfig.ipDispatchEnabled) {
                        // Dispatch runs on the Scheduler with a delay of 0, off the caller's
                        // thread, and the engine network is reset in the callback whether or not
                        // the dispatch succeeded.
                        Scheduler.getInstance().schedule(new Runnable() {
                            @Override
                            public final void run() {
                                ipDispatch.dispatch(2, new IpDispatch.DispatchCallback() {
                                    @Override
                                    public final void onDispatched(final boolean ok) {
                                        resetWspxNetwork();
                                    }
                                });
                            }
                        }, 0L);
                    } else {
                        this.resetWspxNetwork();
                    }
                }
            }
        } else {
            // Before the engine starts, a change is expected only on the prior-auth path; any
            // other case is logged.
            if (!priorToAuth) {
                Logger.warn(TAG, "Invalid operate on network changed");
            }
        }

    }

    final void resetWspxNetwork() {
        try {
            this.wspxServer.notifyNetworkChanged();
        } catch (WspxException e) {
            BaseCrashReporter.getInstance().handleException(e);
        }
    }

    private void setDiagnosisResult(final DiagnosisResult result) {
        this.diagnosisResult.set(result);
    }

    /**
     * The auto path starts NetDiagnosis.startAuto and discards its completion string. The manual
     * path forwards each stage to listeners with fixed progress values 10, 40, 90 and 100,
     * flagging them with useAutoSlot, and keeps the handle so it can be cancelled later.
     */
    public final void startNetDiagnosis(final boolean isAuto, final boolean useAutoSlot) {
        Logger.info(TAG, "startNetDiagnosis() + isAuto = %s", isAuto);
        if (isAuto) {
            try {
                NetDiagnosis.startAuto(this.context, new Proxy.NetDiagnosisListener() {
                    @Override
                    public final void onCompleted(final String result) {
                        // the auto diagnosis result is not forwarded
                    }
                }, ProxyService.this.getConfig().diagnosisConfig, this);
            } catch (Throwable e) {
                Logger.error(TAG, "start auto netdiagnosis error", e);
                BaseCrashReporter.getInstance().handleException(e);
            }
        } else {
            final ProxyService service = this;
            final DiagnosisHandle handle = NetDiagnosis.start(this.context, new DiagnosisCallback() {
                @Override
                public final void onStarted(final DiagnosisData data) {
                    service.onNetDiagnosisData(useAutoSlot, 10, data);
                }
                @Override
                public final void onNetworkChecked(final DiagnosisData data) {
                    service.onNetDiagnosisData(useAutoSlot, 40, data);
                }
                @Override public final void onServerChecked(final DiagnosisData data) {
                    service.onNetDiagnosisData(useAutoSlot, 90, data);
                }
                @Override public final void onCompleted(final DiagnosisData data) {
                    service.onNetDiagnosisData(useAutoSlot, 100, data);
                }
            }, this);
            // The handle goes into the slot picked by useAutoSlot, replacing any earlier handle in
            // that slot without cancelling it. startAuto stores no handle.
            if (useAutoSlot) {
                this.autoDiagnosis = handle;
            } else {
                this.manualDiagnosis = handle;
            }
        }
    }
    /**
     * Cancels the handle in the chosen slot if there is one; the handle stays stored after
     * cancellation.
     */
    public final void stopNetDiagnosis(boolean isAuto) {
        if (isAuto) {
            if (null != this.autoDiagnosis) {
                this.autoDiagnosis.cancel();
            }
        } else {
            if (null != this.manualDiagnosis) {
                this.manualDiagnosis.cancel();
            }
        }
    }



    public final IpDispatch getIpDispatch() {
        return this.ipDispatch;
    }
    /**
     * Created lazily by updateIpDispatch and kept after stop is called on it. onNetworkChanged
     * therefore also checks ipDispatchEnabled before using it.
     */
    IpDispatch ipDispatch;

    private void updateIpDispatch() {
        if (getConfig().ipDispatchEnabled) {
            Logger.info(TAG, "startIpDispatch");
            if (null == ipDispatch) {
                ipDispatch = new IpDispatch(this);
            }
            // Passes 0 with no callback, unlike the network-change path, which passes 2 and resets
            // the engine network when done.
            ipDispatch.dispatch(0, null);
        } else {
            if (null != ipDispatch) {
                ipDispatch.stop();
            }
        }
    }

    /**
     * Only when StringDigest reports that the access log path differs from what was recorded is
     * the digest reset and the path recorded and committed again.
     */
    private void cleanCache() {
        final String path = LogDispatcher.getInstance().getAccessLogPath();
        final StringDigest digest = StringDigest.getInstance();
        if (digest.isChanged(path)) {
            digest.reset();
            digest.record(path);
            digest.commit();
        }
    }

    private AccessLogReporter accessLogReporter;

    /**
     * Three cases. If reporting is disabled, the current reporter is dropped. If it is enabled and
     * there is no reporter, one is added. If the config differs, a new reporter is added before
     * the old one is removed, so one is registered throughout the swap.
     */
    private void startAccessLogReporter() {
        try {
            final StringDigest digest = StringDigest.getInstance();
            final AccessLogConfig config = getConfig().accessLogConfig;
            AccessLogReporter oldReporter = null;
            if (!ConfigUtil.isEnabled(config)) {
                Logger.warn("accesslog reporter disabled");
                if (accessLogReporter != null) {
                    oldReporter = accessLogReporter;
                    accessLogReporter = null;
                }
            } else {
                Logger.warn("accesslog reporter enabled");
                if (accessLogReporter == null) {
                    accessLogReporter = new AccessLogReporter(config, ProxyService.this);
                    digest.addReporter(accessLogReporter);
                } else if (!accessLogReporter.isSameConfig(config)) {
                    oldReporter = accessLogReporter;
                    accessLogReporter = new AccessLogReporter(config, ProxyService.this);
                    digest.addReporter(accessLogReporter);
                }
            }

            if (null != oldReporter) {
                digest.removeReporter(oldReporter);
            }
        } catch (Throwable e) {
            Logger.error(TAG, "start access log report error", e);
            BaseCrashReporter.getInstance().handleException(e);
        }
    }

    /**
     * The digest is cleaned first, so any reporter set up afterwards works against the current
     * access log path.
     */
    private void refreshAccessLog() {
        cleanCache();
        startAccessLogReporter();
    }



    /* ---- callback: listener ---- */
    private void onNetDiagnosisData(final boolean isAuto, final int progress, final DiagnosisData data) {
        // RemoteCallbackList allows only one broadcast at a time, and begin and finish must pair,
        // hence the lock and the finally block. A listener whose process has died raises
        // RemoteException, which is logged before the loop moves on.
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    Logger.info(TAG, "onNetDiagnosisData i = %d", i);
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        // Each listener triggers its own toJson call; a JSONException skips that
                        // listener only.
                        listener.onNetDiagnosisData(isAuto, progress, data.toJson());
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onNetDiagnosisData", e);
                    } catch (JSONException e) {
                        // data that cannot be serialized is skipped
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }

    /* ---- callback: regexp ---- */

    private void onFilteredUrlRegex(final String url, final int type, final boolean isRaw) {
        // Broadcasts the config's URL regex settings to every live listener, using the same lock
        // and begin/finish pairing as the other broadcasts.
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    Logger.info(TAG, "onFilteredUrlRegex i = %d", i);
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        listener.onFilteredUrlRegex(url, type, isRaw);
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onFilteredUrlRegex", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }

    /* ---- callback: webview ---- */

    private void onWebViewProxyEnabled(final boolean enabled) {
        // Broadcasts the config's WebView proxy flag to every live listener in the same way.
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    Logger.info(TAG, "onWebViewProxyEnabled i = %d", i);
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        listener.onWebViewProxyEnabled(enabled);
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onWebViewProxyEnabled", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }

    /**
     * Returns false and keeps the old config when parsing fails; only a parsed config replaces it
     * and is re-broadcast to listeners.
     */
    private boolean applyConfig(final String jsonText) {
        final ServiceConfig parsed = ServiceConfig.parse(jsonText);
        if (null != parsed) {
            this.config.set(parsed);
        } else {
            Logger.warn(TAG, "Parse config failed");
            return false;
        }
        this.onFilteredUrlRegex(getConfig().urlRegex, getConfig().urlRegexType, getConfig().urlRegexRaw);
        this.onWebViewProxyEnabled(getConfig().webViewProxyEnabled);
        return true;
    }
    /**
     * Re-applies the parts of the config that live outside the engine: the URL cache, the monitor
     * path and LogDispatcher.
     */
    private void refreshConfigState() {
        final ServiceConfig config = getConfig();
        UrlCache.update(config.accessLogConfig.getUrl());
        final String target = config.monitorPath;
        if (!TextUtils.isEmpty(target)) {
            final String path = this.pathStore.getBaseDir() + target;
            this.pathStore.setMonitorPath(path);
        }

        LogDispatcher.getInstance().refresh();
    }


    /* ---- callback: listener ---- */

    /**
     * Returns the first listener answer other than -1, or -1 if no listener decides.
     * */
    public final int onCheckServerTrusted(final String sni, final String pem, final int type) {
        Logger.debug(TAG,
                "onCheckServerTrusted, sni=%s, certPath=%s, certCount=%d",
                sni, pem, type
        );

        // Listeners are asked in order until one gives an answer other than -1. Example: if the
        // first returns -1 and the second returns 0, the result is 0 and the third is never asked.
        // The return inside the try still runs finishBroadcast.
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        final int result = listener.onCheckServerTrusted(sni, pem, type);
                        if (result != -1) {
                            return result;
                        }
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onCheckServerTrusted", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }

        return -1;
    }
    /**
     * Passes 0 to each listener's onProcessExit.
     */
    public final void notifyProcessExit() {
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    Logger.info(TAG, "");
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if (listener != null) {
                        try {
                            listener.onProcessExit(0);
                        } catch (final RemoteException e) {
                            Logger.error(TAG, "onProcessExit", e);
                        }
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }
    /**
     * Builds the config the same way as the inline code in start and reports whether it was
     * installed, which happens only if no config was present.
     */
    private boolean loadCachedConfig() {
        final String json = this.settings.getConfigJson();
        ServiceConfig serviceConfig;
        if (!TextUtils.isEmpty(json)) {
            serviceConfig = ServiceConfig.parse(json);
        } else {
            serviceConfig = null;
        }
        if (null == serviceConfig) {
            serviceConfig = new ServiceConfig();
        }

        return this.config.compareAndSet(null, serviceConfig);
    }
    /**
     * Listeners are only told that the address may have changed; each one is expected to call
     * getProxyAddress for the new value.
     */
    private void notifyAddressChanged() {
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    Logger.info(TAG, "onAddressChanged i = %d", i);
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if (listener != null) {
                        try {
                            listener.onProxyAddressChanged();
                        } catch (final RemoteException e) {
                            Logger.error(TAG, "onProxyAddressChanged", e);
                        }
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }

    /**
     * Forwards an access log JSON string unchanged to every listener.
     */
    public final void notifyAccessLog(String accesslogJson) {
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        listener.onAccessLog(accesslogJson);
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onAccesslog", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }


    public final void notifyMonitorState() {
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        // Reads the current config for each listener, sending its enableSdk flag
                        // and monitorPath.
                        listener.onEnableMonitor(getConfig().enableSdk, getConfig().monitorPath);
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onEnableMonitor ", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }

    private void notifyCertChanged() {
        synchronized (this.listeners) {
            final int N = this.listeners.beginBroadcast();
            try {
                for (int i = 0; i < N; ++i) {
                    final ProxyListener listener = this.listeners.getBroadcastItem(i);
                    if(null == listener) {
                        continue;
                    }
                    try {
                        // Passes the access log config URL to each listener's onCertChanged.
                        listener.onCertChanged(getConfig().accessLogConfig.getUrl());
                    } catch (final RemoteException e) {
                        Logger.error(TAG, "onEnableMonitor ", e);
                    }
                }
            } finally {
                this.listeners.finishBroadcast();
            }
        }
    }
    /*-- extension --*/

    public final void onProxyReset() {
        // started is cleared only during a stop. Outside a stop, the reset state alone makes
        // isBypassDirect true until auth success or a restart changes it.
        if (this.stopping.get()) {
            this.started = false;
        }
        this.stateFlags.set(STATE_PROXY_RESET);
        this.notifyAddressChanged();
    }

    public final void onNdkCrashed() {
        Logger.info(TAG, "onNDKCrashed reset proxy");
        // The persisted crash flag makes the next start choose prior auth; startAfterPriorAuth
        // clears it again.
        this.settings.setCrashed(true);
        this.stateFlags.set(STATE_NDK_CRASHED);
        notifyAddressChanged();
    }

    /**
     * Logs the signal number, then behaves like onProxyReset.
     */
    public final void onWspxServerExit(final int signalno) {
        Logger.info(TAG, "onWSPXServerExit %d, reset proxy", signalno);
        if (this.stopping.get()) {
            this.started = false;
        }
        this.stateFlags.set(STATE_PROXY_RESET);
        this.notifyAddressChanged();
    }

    public final void onStartCompleted() {
        // Measures from proxyConfig.startTime, which start sets on the prior-auth path, and stores
        // the elapsed milliseconds in PrefsStore.
        long sdkInitedTime = System.currentTimeMillis() - this.proxyConfig.startTime;
        PrefsStore.getInstance(this.context).setStartTime(sdkInitedTime);
        this.notifyAddressChanged();
    }

    // ----

    private void disableSdk() {
        // Sets STATE_SDK_DISABLED, the one state that a later onAuthSuccess with enableSdk true
        // resets to normal.
        Logger.info(TAG, "Sdk disabled");
        this.stateFlags.set(STATE_SDK_DISABLED);
        this.setWspxEnabled(false);
        this.notifyAddressChanged();
    }

    private void onConfigParseError() {
        Log.e(TAG, "Config parse error");
        // A running engine keeps its old config, and the periodic jobs are refreshed against it.
        // Before the engine has started, a parse failure on the prior-auth path stops the service.
        if (this.wspxServer.isStarted()) {
            this.scheduleAuth();
            this.startDnsHijackDetect();
            this.refreshAccessLog();
        } else if (this.priorToAuth) {
            this.stop(STOP_CONFIG_PARSE_ERROR);
        }
    }

    private void onNetworkChangeToWap() {
        Logger.debug(TAG, "onNetworkChangeTo3gwap, reset proxy");
        this.stateFlags.set(STATE_NETWORK_3GWAP);
        this.notifyAddressChanged();
    }

    private void markAuthFailed() {
        this.stateFlags.set(STATE_AUTH_FAILED);
        this.setWspxEnabled(false);
    }


    /**
     * Passes the flag straight to setBypassRemote on the engine; engine errors are reported and
     * not rethrown.
     */
    private void setWspxEnabled(final boolean enabled) {
        try {
            this.wspxServer.setBypassRemote(enabled);
        } catch (final WspxException e) {
            BaseCrashReporter.getInstance().handleException(e);
        }
    }

    private void recordAccessLogPath() {
        StringDigest.getInstance().record(LogDispatcher.getInstance().getAccessLogPath());
        StringDigest.getInstance().commit();
    }

}
