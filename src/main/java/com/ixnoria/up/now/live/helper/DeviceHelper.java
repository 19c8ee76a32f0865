/*
 * Static device helpers: read the version code, turn audio routing back to normal, and wake and
 * unlock the screen for an incoming call. When a service lookup returns null, the method does
 * nothing.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import com.ixnoria.live.up.base.utils.LogUtils;

/**
 * 设备相关：版本号，1v1 来电时唤醒屏幕、解锁，以及 app 在后台时交出音视频设备。
 */
public class DeviceHelper {

    /** 点亮屏幕保持的时间 */
    private static final long WAKE_TIME = 10 * 1000;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A result of 0 means the package could not be found.
            return 0;
        }
    }

    /**
     * 直播页在 onPause 里已经停止采集，这里没有别的摄像头要释放，只记一条日志。
     */
    public static void closeCamera(Activity activity) {
        LogUtils.log("DeviceHelper", "closeCamera " + activity.getClass().getSimpleName());
    }

    /**
     * 结束后台页面占用的通话模式，麦克风随之释放。
     */
    public static void closeMicrophone(Activity activity) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 关闭免提外放。
     */
    public static void closeSpeaker(Activity activity) {
        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setSpeakerphoneOn(false);
        }
    }

    /**
     * 点亮屏幕一段时间。
     */
    public static void wakeUp(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // Nothing happens when the screen is already on; otherwise a new lock is created on each
        // call.
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "live:wakeup");
        // The timed acquire releases itself after 10 s, so a call at second 0 keeps the screen
        // bright until second 10 and no release call is needed.
        wakeLock.acquire(WAKE_TIME);
    }

    /**
     * 请求解开锁屏（没有密码时直接解开）。
     */
    public static void unlock(Activity activity) {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (km == null || !km.isKeyguardLocked()) {
            return;
        }
        // requestDismissKeyguard exists only from API 26, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            // With a null callback the outcome is not reported back, including when the user
            // cancels a secure lock.
            km.requestDismissKeyguard(activity, null);
        }
    }
}
