/*
 * A NestedScrollView whose interception can be switched off. When mNeedScroll is false it never
 * intercepts, so touches go to the child views; gestures that reach its own onTouchEvent directly
 * are still handled normally.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉拦截的 NestedScrollView：setNeedScroll(false) 后不再抢子视图（如内嵌列表）的滑动事件。
 */
public class JudgeNestedScrollView extends NestedScrollView {
    private boolean mNeedScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedScroll(boolean needScroll) {
        mNeedScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the superclass is not consulted at all, so its intercept tracking for
        // this event is skipped too.
        return mNeedScroll && super.onInterceptTouchEvent(ev);
    }
}
