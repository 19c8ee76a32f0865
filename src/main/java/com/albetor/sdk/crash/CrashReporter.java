package com.albetor.sdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.report.filelog.LogKeys;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.ProcessUtils;
import com.wangsu.muf.crashcatch.CrashHandler;
import com.wangsu.muf.crashcatch.Crashable;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class CrashReporter extends BaseCrashReporter {
    static final String TAG = Logger.tag("");
    /**
     * Whether to enable crash handler
     */
    private static boolean enabled = true;

    private final CrashStore store;
    private final ReportSender sender;
    private final String processName;
    private final ArrayList<String> reportedKeys = new ArrayList<>();
    /**
     * The default {@link UncaughtExceptionHandler} before this library creates
     * new one
     */
    private UncaughtExceptionHandler defaultHandler;


    ProxyService service;

    public CrashReporter(Context context, boolean start, ProxyService sdkService) {
        super();
        store = new CrashStore(context);
        sender = new ReportSender(context, sdkService);
        service = sdkService;
        // When start is false, no handler is installed. When enabled, the crash handler covers
        // Java and native crashes; otherwise only a Java uncaught handler is installed.
        if (start) {
            if (enabled) {
                startCrashHandler(context);
            } else {
                installUncaughtHandler();
            }
        }
        processName = ProcessUtils.getProcessName(context);
    }

    /**
     * handle the exception,call it in any places to dump an exception even
     * close the {@link #enabled} switch.
     *
     * @param t the caught exception
     */
    @Override
    public final void handleException(Throwable t) {
        handleExceptionWithMessage(t, null);
    }

    /**
     * handle the exception,call it in any places to dump an exception even
     * close the {@link #enabled} switch.
     *
     * @param t       the caught exception
     * @param message append message for this exception
     */
    @Override
    public final void handleExceptionWithMessage(Throwable t, String message) {
        if (t == null) return;
        try {
            CrashInfo crash = CrashInfo.create(t, true, message, processName);
            String stack = crash.report.stack;
            // With an empty stack nothing is dispatched and no key is recorded.
            if (TextUtils.isEmpty(stack)) {
                return;
            }
            String formatStack = LogKeys.keyOf(stack);
            // The key is derived from the stack, so an identical stack is dispatched only once per
            // reporter instance; keys are never cleared.
            if (!reportedKeys.contains(formatStack)) {
                reportedKeys.add(formatStack);
                dispatchCrash(crash);
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "wspx caught exception handle error");
        }
    }

    /**
     * Persists the uncaught exception so that it can be reported later.
     *
     * @param t the caught exception
     */
    @Override
    public final void saveException(Throwable t) {
        if (t == null) return;
        try {
            // Uncaught crashes are only stored here; sendCachedCrashes uploads them later.
            CrashInfo crash = CrashInfo.create(t, false, "", processName);
            store.saveCrash(crash);
        } catch (Throwable e) {
            Logger.warn(TAG, "save uncaught exception error");
        }
    }

    /**
     * Sends cached crashes to the server; only the first five are uploaded,
     * the rest are removed.
     */
    @Override
    public final void sendCachedCrashes() {
        List<CrashInfo> list = store.loadCrashes();
        int i = 0;
        for (CrashInfo crash : list) {
            // Only the first five loaded crashes are dispatched and the rest are deleted unsent;
            // for eight cached crashes, five are dispatched and three removed.
            if (i < 5) {
                dispatchCrash(crash);
            } else {
                store.removeCrash(crash);
            }
            i++;
        }
    }

    private void dispatchCrash(CrashInfo crash) {
        boolean sendable = true;
        // A crash without a report, device id or device key cannot be sent, so it is deleted from
        // the store instead.
        if (crash.report == null ||
                TextUtils.isEmpty(crash.deviceId) ||
                TextUtils.isEmpty(crash.deviceKey)) {
            sendable = false;
        }
        if (!sendable) {
            store.removeCrash(crash);
        } else {
            sender.send(crash, store);
        }
    }

    /**
     * install {@link UncaughtExceptionHandler} to report crash
     */
    private void installUncaughtHandler() {
        UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            // If one of our handlers is already installed, installing another would chain it
            // behind the first and save each crash twice.
            if (handler instanceof UncaughtHandler) {
                return;
            }
            defaultHandler = handler;
        }
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
    }

    private void forwardUncaughtException(Thread t, Throwable throwable) {
        if (defaultHandler != null)
            defaultHandler.uncaughtException(t, throwable);
    }

    @Override
    public final void handleNdkCrash(String content) {
        Logger.warn(TAG, "onNDKCrashed: %s", content);
        try {
            CrashInfo crash = CrashInfo.createNdk(content, processName);
            // The crash is stored before dispatch, and dispatch deletes it again if it lacks
            // device data.
            store.saveCrash(crash);
            dispatchCrash(crash);
        } catch (Throwable t) {
            Logger.error(TAG, "handle onNDKCrashed error", t);
        }
    }

    final class UncaughtHandler implements UncaughtExceptionHandler {
        private CrashReporter outer = CrashReporter.this;

        UncaughtHandler() {
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Logger.error(TAG, "caught uncaught exception", e);
            if (e == null) {
                return;
            }
            try {
                // Save before forwarding, because the previous handler may end the process.
                outer.saveException(e);
                outer.forwardUncaughtException(t, e);
            } catch (Throwable ex) {
                Logger.warn(TAG, "save uncaught exception error");
            }
        }
    }

    /**
     * Whether open crash report switch
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether we start crash handler; the static field is read when a
     * reporter is constructed
     */
    private static void setEnabled(boolean enabled) {
        // Only reporters constructed afterwards see the new value.
        CrashReporter.enabled = enabled;
    }

    private void startCrashHandler(Context context) {
        CrashHandler.start(context, new Crashable() {
            @Override
            public void onNdkCrash(String content) {
                Logger.warn(TAG, "CrashHandler onNdkCrash : %s", content);
                onMufNdkCrash(content);
            }

            @Override
            public void onJavaCrash(Thread t, Throwable e) {
                Logger.warn(TAG, "CrashHandler onJavaCrash");
                saveException(e);
            }

            @Override
            public void onLog(String content) {
                // log output of the crash handler is ignored
            }
        });
    }

    private void onMufNdkCrash(String content) {
        // The service is notified even when the content is empty.
        if (service != null) {
            service.onNdkCrashed();
        }
        if (TextUtils.isEmpty(content)) {
            Logger.warn(TAG, "MUF onNDKCrashed: content is empty");
        } else {
            Logger.info(TAG, "MUF onNDKCrashed: %s", content);
            handleNdkCrash(content);
        }
    }
}
