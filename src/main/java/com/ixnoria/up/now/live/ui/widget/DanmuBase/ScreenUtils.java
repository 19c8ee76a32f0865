/*
 * Static helpers that read display metrics. The dp conversions round to the nearest pixel by
 * adding 0.5 before truncating.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕宽高与 dp 换算（四舍五入到整像素）。不带 Context 的 dp2px 用系统密度。
 */
public class ScreenUtils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Example: 10dp at density 2.75 is 27.5, plus 0.5 is 28.0, which truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        // Needs no Context; it reads density from the system resources rather than an app Context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
