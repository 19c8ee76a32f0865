/*
 * A ViewPager whose swipe paging can be switched off. When mScrollable is false, both intercept
 * and touch handling return false without reaching ViewPager, so children get the touches and
 * swipes never move pages.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势翻页的 ViewPager：setScrollable(false) 后不响应左右滑动（代码里 setCurrentItem 仍可用）。
 */
public class ScrollViewPage extends ViewPager {
    private boolean mScrollable = true;

    public ScrollViewPage(Context context) {
        super(context);
    }

    public ScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also leaves a touch on the pager itself unconsumed, so it passes back to
        // the parent.
        return mScrollable && super.onTouchEvent(ev);
    }
}
