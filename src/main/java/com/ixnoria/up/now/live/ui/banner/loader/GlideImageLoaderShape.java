/*
 * Loads each banner image through GlideUtil with rounded corners and keeps the base class's
 * centre-crop view.
 */
package com.ixnoria.up.now.live.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.ixnoria.up.now.live.utils.other.GlideUtil;

/**
 * 首页热门横幅：图片切成 8 像素圆角。
 */
public class GlideImageLoaderShape extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf turns a null path into the text "null" rather than throwing.
        GlideUtil.disPlayImageRoundByUrl(context, String.valueOf(path), imageView, 8);
    }
}
