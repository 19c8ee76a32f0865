/*
 * Converts dp to pixels using the context's display density, and reads the screen width in pixels.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

/**
 * dp 与像素换算。
 */
public class Dp2PxUtils {

    public static float dp2px(Context context, float dp) {
        // For example, 10 dp at density 3 gives 30 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
