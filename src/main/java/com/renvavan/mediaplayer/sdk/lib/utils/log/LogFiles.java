/*
 * Static helpers for the log folder: pick a storage root, total a folder's size recursively, list
 * its files oldest first by modification time, and read free space on the data partition.
 * FileLogger uses them to place, rotate and prune its files.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Common functionality for the log files directory.
 */
public class LogFiles
{

    /**
     * Uses the app's external files directory when external storage is mounted or not removable,
     * else the application data directory. Returns null for a null context or when neither path is
     * available.
     */
    public static File getStorageDir(Context context)
    {
        if (context == null)
        {
            return null;
        }
        String dirPath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable())
        {
            File dir = context.getExternalFilesDir(null);
            if (null != dir)
            {
                dirPath = dir.getPath();
            }
        }
        if (dirPath == null)
        {
            // Fall back to the application's data directory.
            dirPath = context.getApplicationInfo().dataDir;
        }

        if (dirPath == null)
        {
            return null;
        }
        return new File(dirPath);
    }

    /**
     * 获得本地存储文件夹大小
     */
    public static long getFolderSize(String filePath)
    {
        // Adds up file lengths and recurses into subdirectories. A path that is not a directory,
        // or cannot be listed, counts as 0.
        long size = 0;
        File folder = new File(filePath);
        if (folder.isDirectory())
        {
            File[] files = folder.listFiles();
            if (files == null)
            {
                return size;
            }
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    size += getFolderSize(file.getPath());
                } else
                {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * 获得按照时间排序的文件列表
     */
    public static File[] listFilesSorted(String filePath)
    {
        // Sorts the listing in place, oldest first. Returns null when the path is not a directory
        // or listing fails.
        File floder = new File(filePath);
        if (floder.isDirectory())
        {
            File[] sortedFiles = floder.listFiles();
            if (sortedFiles == null)
            {
                return null;
            }
            Arrays.sort(sortedFiles, new ModifiedTimeComparator());
            return sortedFiles;
        } else
        {
            return null;
        }
    }

    /**
     * Orders files by last modified time, oldest first.
     */
    static class ModifiedTimeComparator implements Comparator<File>
    {
        public int compareModified(File f1, File f2)
        {
            // The long difference is reduced to its sign, so a wide gap between timestamps cannot
            // overflow the int result.
            long result = f1.lastModified() - f2.lastModified();
            return result > 0 ? 1 : result == 0 ? 0 : -1;
        }

        @Override
        public int compare(File file1, File file2)
        {
            return compareModified(file1, file2);
        }

        @Override
        public boolean equals(Object file)
        {
            return true;
        }
    }

    public static long getAvailableBytes()
    {
        // Free space is the available block count times the block size, on the partition that
        // holds the data directory.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;    //剩余空间容量
    }
}
