/*
 * Looks up the platform's status_bar_height dimension by name.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

/**
 * 状态栏高度（像素），取系统的 status_bar_height。
 */
public class StatusBarHeightUtil {

    public static int getStateBar3(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown resource, giving height 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
