/*
 * Provides screen measurement and dp-to-pixel helpers, plus a network presence check. dpToPx uses
 * the system density read once when the class loads, while dipToPx reads the given context's
 * density on each call.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayHelper {
    private static Boolean cachedFlag = null;
    public static final float density = Resources.getSystem().getDisplayMetrics().density;



    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Fills a new DisplayMetrics from the default display, reached through the application
        // context's window manager.
        manager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5
        // + 0.5 = 5.0, so the result is 5 px.
        return (int) (dp * density + 0.5f);
    }


    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * 转为像素
     *
     * @param context 上下文.
     * @param dip     长度.
     * @return 像素.
     */
    public static int dipToPx(Context context, int dip) {
        final float scale = getDensity(context);
        // Rounds the same way as dpToPx, but uses this context's density.
        return (int) (dip * scale + 0.5);
    }


    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts any non-null active network info as a connection; its connected state is not
        // read.
        return manager.getActiveNetworkInfo() != null;
    }
}
