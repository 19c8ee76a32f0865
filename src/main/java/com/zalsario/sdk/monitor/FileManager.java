/*
 * Reads an app asset into a string, with private helpers that read a file into bytes or count its
 * reads, and a delete by path. Each method first rejects a null input with a log line. Read errors
 * are logged under "MAA" instead of thrown, so callers get a sentinel such as null, an empty
 * string or -1. The methods share no state and do not call each other.
 */
package com.zalsario.sdk.monitor;

import android.content.Context;

import com.albetor.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileManager {
    private static final String TAG = "MonitorFile";

    /**
     * Returns null for a null context or name, the asset text decoded with the platform default
     * charset on success, and an empty string if opening the asset fails.
     */
    public static String readAsset(Context context, String assetFile) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        //判空操作
        if (context == null || assetFile == null) {
            Logger.log("MAA", "FileManager.getJavaFile(): Inputs is null");
            return null;
        }
        try {
            inputStream = context.getResources().getAssets().open(
                    assetFile);
            byte[] buff = new byte[4096];
            int len = 0;
            outputStream = new ByteArrayOutputStream();
            while (true) {
                // A failed read is logged, both streams are closed and len becomes 0, which ends
                // the loop with the bytes read so far.
                try {
                    len = inputStream.read(buff);
                } catch (IOException e) {
                    Logger.logThrowable("MAA", e);
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e1) {
                        Logger.logThrowable("MAA", e1);
                    }
                    len = 0;
                }
                if (len <= 0) {
                    break;
                }
                outputStream.write(buff, 0, len);
            }
            // Closing a ByteArrayOutputStream keeps its bytes, so after a failed read this still
            // returns the partial text.
            return outputStream.toString();
        } catch (Exception e) {
            Logger.logThrowable("MAA", e);
        } finally {
            // outputStream is only created after the open succeeded, so inputStream is non-null
            // whenever this branch runs.
            if (outputStream != null) {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e1) {
                    Logger.logThrowable("MAA", e1);
                }
            }
        }
        return "";
    }

    /**
     * Returns the whole file as bytes, or null for a null argument, a path that is not a regular
     * file, or an IOException.
     */
    private static byte[] readFile(File file) {
        //判空操作
        if (file == null) {
            Logger.log("MAA", "FileManager.readFile(): Inputs is null");
            return null;
        }
        if (!file.isFile()) {
            Logger.log("MAA", "File doesn't exist ！");
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int len = 0;
                while ((len = fis.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                return outputStream.toByteArray();
            } catch (IOException e) {
                Logger.logThrowable("MAA", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.logThrowable("MAA", e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts reads that return data, not bytes: a 2500-byte file read in full 1024-byte chunks
     * gives 3 (1024, 1024, 452), and an empty file gives 0. Returns -1 for a null argument, a
     * non-file path or an IOException.
     */
    private static int lenOfFile(File file) {
        //判空操作
        if (file == null) {
            Logger.log("MAA", "FileManager.lenOfFile(): Inputs is null");
            return -1;
        }
        if (!file.isFile()) {
            Logger.log("MAA", "File doesn't exist ！");
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                int flen = 0;
                while ((len = fis.read(buffer)) != -1) {
                    flen += 1;
                }
                len = flen;
                return len;
            } catch (IOException e) {
                Logger.logThrowable("MAA", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger.logThrowable("MAA", e);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Deletes the file at path if it exists and returns nothing, so the caller cannot tell whether
     * the delete failed; an empty directory is removed too, since exists and delete accept
     * directories.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            Logger.log("MAA", "FileManager.deleteFile(): Inputs is null");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        String fileName = file.getName();

        if (file.delete()) {
            String.format("deleted file :\u3000%s", fileName);
        }
    }
}
