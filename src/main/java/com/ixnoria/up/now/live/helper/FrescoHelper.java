/*
 * Starts Fresco with a pipeline config that limits the decoded bitmap memory cache and turns on
 * downsampling; initialize must run before any Fresco view or pipeline is used.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoHelper {
    private FrescoHelper (){}

    /**
     * 30 × 1024 × 1024 = 31,457,280 bytes, used both as the cache's total size and as the eviction
     * queue's total size.
     */
    private static int cacheSize = 30 * 1024 * 1024;

    public static void initialize(Context context) {
        Fresco.initialize(context, getImagePipelineConfig(context));
    }

    private static ImagePipelineConfig getImagePipelineConfig(Context context) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                cacheSize, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,  // 内存缓存中图片的最大数量。
                cacheSize,   // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,  // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

        // Set memory cache parameters
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            // Returns the same params object on every call, so the limits stay fixed for the app's
            // lifetime.
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setDownsampleEnabled(true);
        builder.setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams);
        return builder.build();
    }
}
