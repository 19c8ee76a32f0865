/*
 * Plays animated images on a SimpleDraweeView through Fresco: three entry points turn a resource,
 * URL or local file into a URI and hand it to play. play builds a controller that auto-plays and,
 * when the final image arrives, stores its Animatable in the instance and fires the optional
 * listener. stopWebpAnmi stops and forgets the last stored animation, so one instance tracks only
 * its most recent load across all the views it served.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

/**
 * 用 Fresco 在 SimpleDraweeView 上播放动图（WebP/GIF）：图片加载好后自动开始播放。
 * 一个实例记着最近一次播放的动画，stopWebpAnmi 停止它。
 */
public class WebpAnimate {

    private final Context mContext;
    private Animatable mAnimatable;

    public interface AnimateStartListener {
        /** 动画已加载并开始播放 */
        void animateStart();
    }

    public WebpAnimate(Context context) {
        // The application context is kept, so an instance does not hold an Activity alive.
        mContext = context.getApplicationContext();
    }

    /** 播放资源里的动图 */
    public void webpAnimateStartWithRes(Context context, SimpleDraweeView view, int resId) {
        play(view, UriUtil.getUriForResourceId(resId), null);
    }

    /** 播放网络上的动图 */
    public void webpAnimateStartWithUrl(Context context, SimpleDraweeView view, String url) {
        if (url != null) {
            play(view, Uri.parse(url), null);
        }
    }

    /** 播放已下载的文件；文件不在时改从 url 加载 */
    public void webpAnimateStartWithFile(Context context, SimpleDraweeView view, String url, File file, AnimateStartListener listener) {
        // A local file wins when present; with neither a file nor a url nothing is loaded.
        if (file != null && file.exists()) {
            play(view, Uri.fromFile(file), listener);
        } else if (url != null) {
            play(view, Uri.parse(url), listener);
        }
    }

    public void stopWebpAnmi() {
        if (mAnimatable != null && mAnimatable.isRunning()) {
            mAnimatable.stop();
        }
        // Cleared even when not running, so a second call does nothing.
        mAnimatable = null;
    }

    private void play(SimpleDraweeView view, Uri uri, final AnimateStartListener listener) {
        if (view == null) {
            return;
        }
        // Passing the view's current controller lets Fresco reuse it rather than build a fresh
        // one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // For a still image animatable is null, yet the listener still fires.
                        mAnimatable = animatable;
                        if (listener != null) {
                            listener.animateStart();
                        }
                    }
                })
                .build();
        view.setController(controller);
    }
}
