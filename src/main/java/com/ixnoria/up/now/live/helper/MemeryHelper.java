/*
 * Drops the in-memory image caches of Glide and, once it has been set up, Fresco; release and
 * releaseMemory just call clearMemory.
 */
package com.ixnoria.up.now.live.helper;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;

/**
 * 页面销毁后释放图片内存缓存（Glide 与 Fresco），须在主线程调用。
 */
public class MemeryHelper {

    public static void clearMemory() {
        try {
            Glide.get(DianjingApp.getInstance()).clearMemory();
            // Fresco's pipeline is touched only after initialization, so a process that never set
            // Fresco up skips this step.
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        } catch (RuntimeException e) {
            // Runtime errors from either library are logged and swallowed so they never reach the
            // caller.
            LogUtils.logException(e);
        }
    }

    /** WebView 销毁后调用 */
    public static void release() {
        clearMemory();
    }

    public static void releaseMemory() {
        clearMemory();
    }
}
