/*
 * Deletes one local file by path.
 */
package com.ixnoria.up.now.live.utils.storage;

import java.io.File;

/**
 * 本地附件文件（礼物特效、模型等下载文件）。
 */
public class AttachmentStore {

    /** 删除文件；路径为空或文件不存在时返回 false */
    public static boolean delete(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // Also false when delete fails; File.delete removes a directory only if it is empty.
        return file.exists() && file.delete();
    }
}
