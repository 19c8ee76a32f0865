/*
 * Makes the status bar transparent with the layout drawn beneath it, and can switch the status-bar
 * icons to dark; the three public entry points only combine setTranslucentStatus and
 * setStatusBarDarkFont.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明并让内容延伸到状态栏下（标题栏自己加上状态栏高度），浅色标题栏用深色图标。
 */
public class StatusBarHelper {

    /** 页面创建时调用，默认透明状态栏 */
    public static void initStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    /** 页面统一的状态栏风格：深色图标 */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarDarkFont(activity);
    }

    /** 透明状态栏加深色图标 */
    public static void setStatusBar(Activity activity) {
        setTranslucentStatus(activity);
        // Both calls OR their flags into the decor's current visibility, so neither one undoes the
        // other and either order gives the same result.
        setStatusBarDarkFont(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the system-bar-background flag is added because the
        // window paints the color passed to setStatusBarColor only with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The new flags are ORed into the existing ones, so a flag already set, such as the light
        // status bar, is kept; LAYOUT_FULLSCREEN lets the layout extend under the status bar and
        // LAYOUT_STABLE keeps the insets fixed.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Android 6.0 起才能把状态栏图标设成深色 */
    public static void setStatusBarDarkFont(Activity activity) {
        // Below API 23 nothing changes and the icons keep the system default.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
