/*
 * Banner loader that shows the whole image: it loads with Glide like the plain loader but
 * overrides the view factory to use fit-centre scaling.
 */
package com.ixnoria.up.now.live.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 收益分享图：整张图完整显示（不裁剪）。
 */
public class GlideImageLoaderShare extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Replaces the base centre-crop view so nothing is cut off, though empty space may remain
     * around the image.
     */
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
