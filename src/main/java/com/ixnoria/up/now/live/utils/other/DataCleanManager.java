/*
 * Measures and empties the app's internal and external cache directories. Both public methods walk
 * the same two roots recursively, and a null or missing root counts as empty. Clearing removes
 * only what is inside each root and keeps the root directories. Sizes are shown in binary units up
 * to GB.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置页的“清除缓存”：应用的内部与外部缓存目录。
 */
public class DataCleanManager {

    /** 缓存总大小，例如 "1.25MB" */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length. A directory adds the sizes of its children, and a listing
        // that returns null adds zero.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied before its own delete, because File.delete fails on a
            // directory that is not empty. Failed deletes are not reported.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB. For example,
        // 1310720 bytes becomes 1.25 in MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Counts under 1 KB print as whole numbers, such as "512B".
        if (unit == 0) {
            return size + units[0];
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
