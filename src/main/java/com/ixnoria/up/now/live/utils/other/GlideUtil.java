/*
 * Loads images into ImageView instances through Glide from local paths, File objects, URLs or
 * drawable ids, optionally with a placeholder, circle crop or rounded corners, and clears Glide's
 * disk and memory caches. Every display method except load wraps the request in a try block that
 * catches both Exception and OutOfMemoryError and does nothing with them, so the caller gets no
 * result or error back.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnoria.up.now.live.DianjingApp;

import java.io.File;

import org.lanbenex.giftlibrary.widget.GlideCircleTransform;

public class GlideUtil {

    public static void disPlayImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load("file://" + url).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    public static void diaPlayImage(Context context, File url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    public static void disPlayByUrl(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * id is a drawable resource that Glide shows while the URL is still loading.
     */
    public static void disPlayByUrl(Context context, String url, ImageView imageView, int id) {
        try {
            Glide.with(context).load(url).placeholder(id).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    public static void disPlayImageCircleByUrl(Context context, String url, ImageView imageView) {
        try {
            // The circle transform is built from the application context, not from the context
            // passed in.
            Glide.with(context).load(url).transform(new GlideCircleTransform(DianjingApp.getContext())).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    public static void disPlayImageCircleByUrl(Context context, String url, ImageView imageView, int placeHolder) {
        try {
            Glide.with(context).load(url).placeholder(placeHolder).transform(new GlideCircleTransform(DianjingApp.getContext())).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * round is handed to GlideRoundTransform together with the caller's context.
     */
    public static void disPlayImageRoundByUrl(Context context, String url, ImageView imageView, int round) {
        try {
            Glide.with(context).load(url).transform(new GlideRoundTransform(context, round)).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Same rounded transform as disPlayImageRoundByUrl, but the source is a drawable resource id
     * instead of a URL.
     */
    public static void disPlayImageRondById(Context context, int id, ImageView imageView, int round) {
        try {
            Glide.with(context).load(id).transform(new GlideRoundTransform(context, round)).into(imageView);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Returns true once clearing has been started, not when it has finished. On the main thread
     * the work moves to a new background thread because Glide's clearDiskCache must not run on the
     * main thread.
     */
    public static boolean clearCacheDiskSelf(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {//判断当前线程是否在主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears only when called on the main thread, which Glide's clearMemory requires. From any
     * other thread it does nothing and returns false.
     */
    public static boolean clearCacheMemory(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {//判断当前线程是否在主线程
                Glide.get(context.getApplicationContext()).clearMemory(); //清理内存缓存  可以在UI主线程中进行
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets defaultIcon first, so an empty or null url leaves the default showing. Otherwise Glide
     * loads over it, bound to the application instance rather than to an activity, and caches both
     * source and transformed images on disk.
     */
    public static void load(String url, int defaultIcon, ImageView intoView) {
        intoView.setImageResource(defaultIcon);

        if (!TextUtils.isEmpty(url)) {
            Glide.with(DianjingApp.getInstance())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(intoView);
        }

    }
}
