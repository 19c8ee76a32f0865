/*
 * Adds nothing to Banner: its three constructors only forward their arguments to the matching
 * Banner constructors, so it behaves exactly as a Banner.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页热门列表头部的横幅，行为同 Banner。
 */
public class BannerNew extends Banner {
    public BannerNew(Context context) {
        super(context);
    }

    public BannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
