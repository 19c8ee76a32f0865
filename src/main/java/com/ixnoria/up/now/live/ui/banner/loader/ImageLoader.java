/*
 * Base for banner page loaders: subclasses supply how an image is fetched into a view, and they
 * may override the view factory, whose default crops to fill.
 */
package com.ixnoria.up.now.live.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 横幅每一页的图片加载方式：createImageView 建图片视图，displayImage 把 path 指向的图显示出来。
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Each call builds a fresh view, and subclasses override this to change scaling.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
