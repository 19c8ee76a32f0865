/*
 * Creates the beauty-effect model directory on a pool thread so that startup does not wait on disk
 * work.
 */
package com.ixnoria.up.now.live.helper;

import android.content.Context;

import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.utils.other.FileUtils;

/**
 * 美颜特效的启动准备：在后台建好模型文件目录（FileUtils.getModelPath 的 "models"），
 * DownTrackHelper 把人脸跟踪模型下载到这里，XiaoYinWrapper 连接引擎时从这里读。
 * 引擎本身由 AppContext.getEngine() 在第一次使用时创建。
 */
public class XYHelper {

    public static void init(Context context) {
        // Only the application context is captured, so the queued task holds no reference to a
        // caller's activity.
        final Context app = context.getApplicationContext();
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The returned path is ignored; the call is made only for its effect on disk.
                FileUtils.getModelPath(app, "models");
            }
        });
    }
}
