/*
 * A stateless ViewPager page transformer, shared through INSTANCE, that sets each page's
 * horizontal scale to 0.999 and changes nothing else.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        // Near-identity scale, no visible transformation
        page.setScaleX(0.999f);
    }
}
