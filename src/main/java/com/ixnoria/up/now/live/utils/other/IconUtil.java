/*
 * Switches the launcher icon by enabling one of six activity aliases and disabling the other five.
 * It then kills the background processes of every installed home app so that launchers reload the
 * icon.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class IconUtil {

    /**
     * Each name is passed as the class name of a ComponentName in the context's package, so it
     * must match a declared activity-alias name exactly.
     */
    public static final String ACTIVITY_ALIAS_Main_Normal = "main.normal";
    public static final String ACTIVITY_ALIAS_Main_qixi = "main.qixi";
    public static final String ACTIVITY_ALIAS_Main_zhongqiu = "main.zhongqiu";
    public static final String ACTIVITY_ALIAS_Main_guoqin = "main.guoqin";
    public static final String ACTIVITY_ALIAS_Main_cunjie = "main.cunjie";
    public static final String ACTIVITY_ALIAS_Main_duanwu = "main.duanwu";

    /**
     * Only the alias equal to activityAlias ends up enabled. An unknown or null name leaves all
     * six disabled. DONT_KILL_APP keeps this app running while the components change.
     */
    public static void setIcon(Context context, String activityAlias) {
        Log.e("log", String.valueOf(activityAlias));
        PackageManager packageManager = context.getPackageManager();

        // Each block resets enable to DISABLED before its test, so a match in an earlier block
        // never carries over to a later alias.
        int enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_Normal.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        ComponentName componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_Normal);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_cunjie.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_cunjie);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_duanwu.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_duanwu);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_guoqin.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_guoqin);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_qixi.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_qixi);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        if (ACTIVITY_ALIAS_Main_zhongqiu.equals(activityAlias)) {
            enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        componentName = new ComponentName(context, ACTIVITY_ALIAS_Main_zhongqiu);
        packageManager.setComponentEnabledSetting(componentName, enable, PackageManager.DONT_KILL_APP);

        // The intent matches activities that handle MAIN with the HOME and DEFAULT categories,
        // which are the installed launchers.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> launchers = packageManager.queryIntentActivities(i, 0);

        for (ResolveInfo launchInfo : launchers) {
            // Entries without activityInfo are skipped. killBackgroundProcesses requires the
            // KILL_BACKGROUND_PROCESSES permission and only affects processes that are in the
            // background.
            if (launchInfo.activityInfo != null) {
                mActivityManager.killBackgroundProcesses(launchInfo.activityInfo.packageName);
            }
        }
    }
}
