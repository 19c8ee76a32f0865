/*
 * Queries ActivityManager and PackageManager about this app: the current process name, whether the
 * main process is in the foreground, its task stack, bringing its task to the front, and whether
 * another package is installed. Each method reads the system afresh and keeps no state between
 * calls.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 进程与前后台。
 */
public class PackageUtils {

    /** 当前进程名，例如主进程为包名，子进程为 "包名:ipc" */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            // The current process is found by matching its pid in the running list; when the list
            // is null or lacks it, API 28 and later ask Application directly and older systems
            // fall back to the package name, which is the main process's name.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    /** 本应用的主进程是否在前台 */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the entry named exactly as the package, the main process, is checked, and only
            // IMPORTANCE_FOREGROUND counts, so a merely visible or service-level process gives
            // false.
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 本应用当前任务栈底的页面；没有任务时为 null */
    @SuppressWarnings("deprecation")
    public static ComponentName getBaseActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for the single most recent task; on current systems the list
        // holds only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am != null ? am.getRunningTasks(1) : null;
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).baseActivity;
    }

    /** 把本应用的任务切到前台；没有任务时按启动图标的方式打开 */
    @SuppressWarnings("deprecation")
    public static void moveToForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am != null ? am.getRunningTasks(10) : null;
        if (tasks != null) {
            // Up to ten tasks are scanned for one whose top activity belongs to this package;
            // moveTaskToFront needs the REORDER_TASKS permission, and MOVE_TASK_WITH_HOME places
            // the home screen behind the task.
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.topActivity != null && context.getPackageName().equals(task.topActivity.getPackageName())) {
                    am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is required because context may not be an Activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
