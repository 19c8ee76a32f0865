/*
 * Static image helpers: decode a resource, write a bitmap to a file at full quality, and ask the
 * media scanner to index a file.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixnoria.live.up.base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取、保存和通知媒体库。
 */
public class BitmapHelper {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 把图片写到文件（必要时先建目录）。bitmap 为 null 或写失败时返回 false。
     *
     * @param recycle 写完后是否回收 bitmap
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, boolean recycle) {
        // A recycled bitmap is treated like null; in both cases nothing is written and the recycle
        // flag is ignored.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The mkdirs() result is not checked; if the directory still does not exist, opening
            // the stream throws and the method returns false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest setting, and PNG ignores this value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Recycling happens in finally, so with recycle true the bitmap is unusable afterwards
            // whether or not the write succeeded.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 请媒体库扫描这个文件，相册里才能看到。
     */
    public static void scanFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
