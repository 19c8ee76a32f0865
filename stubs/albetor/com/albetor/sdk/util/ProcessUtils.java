// Stand-in for the proxy SDK's ProcessUtils: process, package and network facts of this device.
package com.albetor.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Process;

import com.albetor.ndk.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class ProcessUtils {
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]*:[0-9a-fA-F:.]*$");

    private ProcessUtils() {
    }

    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static File getDataDir(Context context) {
        String dir = context.getApplicationInfo().dataDir;
        return dir != null ? new File(dir) : context.getFilesDir().getParentFile();
    }

    public static String getNativeLibraryDir(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        return dir == null ? "" : dir + File.separator;
    }

    /** Where a debug build of the native library may be dropped (external files/lib), or null. */
    public static String getSdcardLibDir(Context context) {
        File dir = context.getExternalFilesDir("lib");
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The name of this process: from ActivityManager by pid, else /proc/self/cmdline. */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        InputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, "UTF-8").trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** DNS servers of the active network; an empty (mutable) list when none are known. */
    public static List<String> getDnsServers(Context context) {
        List<String> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 23) {
            return result;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
            if (lp != null) {
                for (InetAddress address : lp.getDnsServers()) {
                    result.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            Logger.warn("get dns servers: %s", e);
        }
        return result;
    }

    public static boolean isIpAddress(String host) {
        return host != null && (IPV4.matcher(host).matches() || IPV6.matcher(host).matches());
    }

    public static String[] split(String text, String separator) {
        return text == null ? null : text.split(Pattern.quote(separator));
    }
}
