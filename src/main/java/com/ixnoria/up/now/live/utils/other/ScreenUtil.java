/*
 * Reads the screen height in pixels from the current resources' display metrics.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public class ScreenUtil {

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
