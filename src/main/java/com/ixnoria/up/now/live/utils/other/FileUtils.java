/*
 * Helpers for an app-specific external subdirectory and for working out an image's type from the
 * file's contents.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 应用文件目录与图片类型。
 */
public class FileUtils {

    /**
     * 应用外部文件目录下的子目录（不存在时建好），例如 ".../files/models"。外部存储不可用时为 null。
     */
    public static String getModelPath(Context context, String name) {
        // An empty type name gives the root of the app's external files directory.
        File root = context.getApplicationContext().getExternalFilesDir("");
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 按文件内容判断的图片 MIME 类型，例如 "image/jpeg"；不是图片时为 ""。
     */
    public static String getBitmapType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the header without allocating pixels. A file that cannot be
        // decoded leaves outMimeType null, which gives "".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType != null ? options.outMimeType : "";
    }
}
