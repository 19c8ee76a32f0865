/*
 * Loads each banner image straight from its path with Glide into the base class's view, which
 * crops to fill.
 */
package com.ixnoria.up.now.live.ui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 直播间活动横幅：按地址直接加载，铺满裁剪。
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
