/*
 * Takes a frame from a local video as a Bitmap, and writes a Bitmap as PNG into the app's cache
 * directory.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import java.io.File;

/**
 * 本地视频的缩略图。
 */
public class VideoHelper {

    /**
     * @param kind MediaStore.Video.Thumbnails 的 MINI_KIND(1) 或 MICRO_KIND(3)
     * @return 取不到画面时为 null
     */
    public static Bitmap getVideoThumbnail(String path, int kind) {
        if (path == null) {
            return null;
        }
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    /**
     * 把缩略图存为 PNG，放在应用的外部缓存目录（没有时用内部缓存目录）下，name 以 "/" 开头。
     *
     * @return 写好的文件，写失败时为 null
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used instead.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The paths are joined as plain strings, so dir "/a/cache" plus name "/t.png" gives
        // "/a/cache/t.png"; a name without the leading slash would be glued onto the folder name.
        File file = new File(dir.getPath() + name);
        return BitmapHelper.saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG, false) ? file : null;
    }
}
