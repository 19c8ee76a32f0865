// Stand-in for the proxy SDK's CrashInfo: one crash record, kept as JSON by CrashStore.
package com.albetor.sdk.crash;

import android.util.Log;

import com.albetor.sdk.report.filelog.LogKeys;
import com.albetor.sdk.service.ProxyService;
import com.albetor.sdk.service.ServiceRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfo {
    public String key;
    public Report report;
    public String deviceId;
    public String deviceKey;
    public String processName;
    public long time;
    /** The stack runs through the proxy SDK. */
    public boolean sdkCrash;
    public boolean reported;
    /** Caught (handled) exceptions don't mark an SDK crash. */
    public boolean ignored;

    public static final class Report {
        public String stack;
        public String message;
        public boolean ndk;
    }

    private static CrashInfo create(String stack, String message, boolean ndk, String processName) {
        CrashInfo info = new CrashInfo();
        info.time = System.currentTimeMillis();
        info.processName = processName;
        info.report = new Report();
        info.report.stack = stack;
        info.report.message = message;
        info.report.ndk = ndk;
        info.key = info.time + "_" + LogKeys.keyOf(stack == null ? "" : stack);
        ProxyService service = ServiceRegistry.get();
        if (service != null) {
            info.deviceId = service.getPathStore().getUniqueId();
            info.deviceKey = service.getPathStore().getDisplayId();
        }
        return info;
    }

    static CrashInfo create(Throwable t, boolean caught, String message, String processName) {
        String stack = Log.getStackTraceString(t);
        CrashInfo info = create(stack, message, false, processName);
        info.sdkCrash = stack.contains("com.albetor.");
        info.ignored = caught;
        return info;
    }

    static CrashInfo createNdk(String content, String processName) {
        CrashInfo info = create(content, null, true, processName);
        info.sdkCrash = true;
        return info;
    }

    static CrashInfo parse(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        CrashInfo info = new CrashInfo();
        info.key = o.getString("key");
        info.deviceId = o.optString("deviceId", null);
        info.deviceKey = o.optString("deviceKey", null);
        info.processName = o.optString("processName", null);
        info.time = o.optLong("time");
        info.sdkCrash = o.optBoolean("sdkCrash");
        info.reported = o.optBoolean("reported");
        info.ignored = o.optBoolean("ignored");
        JSONObject r = o.optJSONObject("report");
        if (r != null) {
            info.report = new Report();
            info.report.stack = r.optString("stack", null);
            info.report.message = r.optString("message", null);
            info.report.ndk = r.optBoolean("ndk");
        }
        return info;
    }

    String serialize() {
        try {
            JSONObject o = new JSONObject();
            o.put("key", key).put("deviceId", deviceId).put("deviceKey", deviceKey).put("processName", processName)
                    .put("time", time).put("sdkCrash", sdkCrash).put("reported", reported).put("ignored", ignored);
            if (report != null) {
                o.put("report", new JSONObject().put("stack", report.stack).put("message", report.message)
                        .put("ndk", report.ndk));
            }
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
