/*
 * Base ViewPager transformer that first applies the delegate in mPageTransformer, which starts as
 * NonPageTransformer.INSTANCE, and then the subclass's pageTransform, so subclass effects are
 * layered on top of the delegate's result.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    public static final float DEFAULT_CENTER = 0.5f;
    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View page, float position) {
        // Setting the delegate to null skips it, leaving only the subclass transform.
        if (mPageTransformer != null){
            mPageTransformer.transformPage(page, position);
        }
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);
}
