/*
 * A FrameLayout that moves the Activity's content into itself and scrolls itself to negative X, so
 * the content follows a rightward drag started near the left edge. onInterceptTouchEvent claims
 * such drags from children, and onTouchEvent tracks the finger with scrollTo. On release a
 * Scroller animates either off-screen or back to 0. computeScroll drives that animation and, once
 * the off-screen scroll completes, finishes the Activity with no transition. mDownX and mDragging
 * are shared between the two touch methods.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 右滑关闭页面：attachToActivity 把页面内容包进本布局；从左边缘向右拖动，松手时超过一半宽度就滑出并关闭页面，否则弹回。
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity mActivity;
    private View mContentView;
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * A 30dp edge band, e.g. 90px at density 3; drags that start further right are ignored.
     */
    private int mEdgeSize;
    private int mDownX;
    private int mDownY;
    private int mLastX;
    private boolean mDragging;
    /**
     * Set only when a release passed the halfway point; computeScroll checks it to finish the
     * Activity.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        mEdgeSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 把 activity 的根视图放进本布局，再把本布局装回 DecorView。
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Removed from the decor before being added here, because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // This layout now sits where the content was, so scrolling it moves the whole page.
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point and the last point both begin at the down position, and
                // onTouchEvent reads them.
                mDownX = mLastX = (int) ev.getX();
                mDownY = (int) ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) ev.getX() - mDownX;
                int dy = (int) ev.getY() - mDownY;
                // 只接从左边缘开始、以横向为主的右滑
                if (mDownX < mEdgeSize && dx > mTouchSlop && Math.abs(dy) < dx) {
                    // Example with a 24px slop: down at x=10, then a move to x=40 with a y change
                    // of 5 gives dx 30 > 24 and 5 < 30, so the drag is taken.
                    mDragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before attachToActivity there is no content, so the view acts as a plain FrameLayout.
        if (mContentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture only when it starts inside the edge band, so touches no child
                // took still reach the MOVE branch.
                return mDownX < mEdgeSize;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                // Covers touches no child consumed, where interception never ran, so dragging has
                // to start here.
                if (!mDragging && mDownX < mEdgeSize && x - mDownX > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // 整个布局向左滚负值，内容跟手右移，不能左移过原位
                    scrollTo(Math.min(0, getScrollX() - (x - mLastX)), 0);
                }
                // Updated on every move, so each scrollTo applies only the newest finger movement.
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    int scrollX = getScrollX();
                    // Example with width 1080: a release at scrollX -600 is past 540 and scrolls
                    // the remaining -480 to -1080, then finishes; at -400 it scrolls +400 back to
                    // 0.
                    if (-scrollX > getWidth() / 2) {
                        mFinishing = true;
                        mScroller.startScroll(scrollX, 0, -getWidth() - scrollX, 0, 250);
                    } else {
                        mScroller.startScroll(scrollX, 0, -scrollX, 0, 250);
                    }
                    // invalidate leads to computeScroll on the next draw, which starts stepping
                    // the Scroller.
                    invalidate();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps requesting frames until the Scroller reports it is done.
            postInvalidate();
            if (mScroller.isFinished() && mFinishing && mActivity != null) {
                mActivity.finish();
                // Passing 0, 0 removes the exit animation, since the page has already slid away.
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
