/*
 * ViewPager that pages vertically while reusing its horizontal paging logic. The page transformer
 * cancels each page's horizontal offset and applies an equal vertical one. Touch coordinates are
 * swapped before the parent sees them, so a vertical drag reads as a horizontal swipe. With
 * scrolling disabled, the pager neither intercepts touches nor handles them.
 */
package com.ixnoria.up.now.live.liveroom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager（直播间上下滑切换房间）：页面变换把横向位移换成纵向，触摸事件交换 x/y 后交给 ViewPager。
 * setScrollEnable(false) 时不响应滑动。
 */
public class VerticalViewPager extends ViewPager {
    private boolean mScrollEnable = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            // Example: the next page, at position 1, is shifted left by its own width, which
            // cancels its horizontal slot, and down by its height, so it sits directly below the
            // current page.
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向滑动，改成纵向
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        // No overscroll effect is shown at the first or last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The coordinates are scaled as well as swapped, so a point a quarter of the way down maps
        // to a quarter of the way across. Before layout, when width or height is 0, the event is
        // returned unchanged.
        if (width > 0 && height > 0) {
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original coordinates, because the scaled swap is its own
        // inverse. Child views therefore receive the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled, the touch is reported as unhandled and is never passed to the
        // pager.
        return mScrollEnable && super.onTouchEvent(swapXY(ev));
    }
}
