/*
 * Renders the Activity's decor view into a new ARGB_8888 bitmap of the same size.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 当前页面窗口内容的截图。
 */
public class ScreenShotUtils {

    /** 页面还没有尺寸时为 null */
    public static Bitmap shot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the view is 0x0, and Bitmap.createBitmap throws on a zero
        // dimension.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
