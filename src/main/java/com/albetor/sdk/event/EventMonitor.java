/*
 * Keeps one event log per process and per start: init picks a directory named after the process
 * under the app's files directory and names a new file after the start time. recordError and
 * recordEvent append events to that file through an EventStore. cleanupOldFiles hands earlier
 * files to EventUploader or deletes them. All state lives in the single instance from getInstance,
 * and each record or cleanup call does nothing until init has completed. forward sends
 * already-serialized JSON straight to EventUploader and touches no file.
 */
package com.albetor.sdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.albetor.sdk.proxy.ProxyInfo;
import com.albetor.sdk.util.FileUtil;
import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.ProcessUtils;

import java.io.File;
import java.util.Locale;

/**
 * Records proxy events into per-process event files.
 */
public final class EventMonitor {
    private static final String TAG = Logger.makeTag("");
    /**
     * Upper bound on earlier log files uploaded per cleanup; any further files in the sorted
     * listing are deleted instead.
     */
    private static final int MAX_FILES_TO_KEEP = 5;
    private Context context;
    private String appKey;
    private String eventDir;

    private ProxyInfo proxyInfo;
    private String appVersion;
    /**
     * Start time in milliseconds, used both in the current file's name and by cleanupOldFiles to
     * recognise that file and leave it alone.
     */
    private long fileTimestamp;

    /**
     * Set only at the very end of init, so a failed directory creation leaves it false and a later
     * init call can try again.
     */
    private boolean initialized = false;
    private EventStore eventStore;

    public static EventMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * After one successful run, further calls only log. If the event directory cannot be created
     * it returns before the store exists, and every recording method then stays a no-op.
     */
    public final void init(Context context, String appKey) {
        if (initialized) {
            Logger.debug(TAG, "event monitor already initialized");
            return;
        }

        this.context = ProcessUtils.getAppContext(context);
        this.appVersion = ProcessUtils.getAppVersion(this.context);
        this.appKey = appKey;

        String procName = ProcessUtils.getProcessName(this.context);
        if (TextUtils.isEmpty(procName)) {
            procName = "unknown";
        }

        // The path is files dir/com.maa.sdk/event/<process name>, so each process writes into its
        // own directory and cleans up only its own files.
        File file = new File(this.context.getFilesDir(), "com.maa.sdk" +
                File.separator + "event" + File.separator + procName);
        this.eventDir = file.getAbsolutePath();
        if (!file.exists() && !file.mkdirs()) {
            Logger.warn(TAG, "%s mkdirs fail", eventDir);
            return;
        }

        // 每个进程以启动时间作为文件名，每次打开新的文件做写操作
        fileTimestamp = System.currentTimeMillis();
        // For a start time of 12345 the name is event_12345.log; the file is not created here, and
        // the first append creates it.
        File newFile = new File(file, String.format(Locale.US, "event_%s.log", String.valueOf(fileTimestamp)));

        proxyInfo = ProxyInfo.getInstance(this.context);
        eventStore = new EventStore(newFile);
        initialized = true;
    }

    public static void forward(String jsonEvents) {
        EventUploader.send(jsonEvents);
    }

    public final void recordError(Throwable t) {
        if (!initialized) {
            return;
        }
        MonitorEvent event = new ErrorEventBuilder(t, proxyInfo, appVersion).build();
        eventStore.store(event);
    }

    public final void recordEvent(int domain, int code, String message) {
        if (!initialized) {
            return;
        }

        // The no-argument Builder stamps the current time and proxy version. Events written here
        // carry type 2, which EventStore's deduplicating rewrite discards.
        MonitorEvent event = new MonitorEvent.Builder()
                .setType(2)
                .setCode(code)
                .setMessage(message)
                .setAppInfo(appVersion)
                .build();
        eventStore.store(event);
    }

    /**
     * Needs a completed init because it relies on eventDir and fileTimestamp; an empty or
     * unreadable directory ends it early.
     */
    public final void cleanupOldFiles() {
        if (!initialized) {
            Logger.debug(TAG, "Event monitor not initialized");
            return;
        }

        EventUploader simpleUploader = new EventUploader();
        File dir = new File(eventDir);
        File files[] = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        FileUtil.sort(files);
        final int count = files.length;
        // accepted counts only uploaded files, so the current file never uses up one of the five
        // slots. Example: nine files including the current one give five uploads and three
        // deletions.
        for (int i = 0, accepted = 0; i < count; i++) {
            // Skip the file this process is currently writing to
            if (files[i].getName().contains(String.valueOf(fileTimestamp))) {
                continue;
            }

            if (accepted < MAX_FILES_TO_KEEP) {
                accepted++;
                simpleUploader.upload(context, files[i], appKey);
                continue;
            }

            files[i].delete();
        }
    }


    /**
     * Holder class, so INSTANCE is created when getInstance first loads it, and JVM class
     * initialization makes that creation thread-safe.
     */
    static final class SingletonHolder {
        private static EventMonitor INSTANCE = new EventMonitor();

        private SingletonHolder() {
        }
    }
}
