// Stand-in for SmartRefreshLayout 1.1 (not served): a layout around one content view; pulling the content down
// past the header height starts a refresh, finishing it springs the content back. No header view is drawn.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mHeaderHeight = DensityUtil.a(100);
    /** 头部高度之外还能继续下拉的距离 */
    private final int mExtendHeight = DensityUtil.a(150);
    private final int mTouchSlop;
    private SimpleMultiPurposeListener mListener;
    private float mDownY;
    private boolean mDragging;
    /**
     * Only refresh state is kept here; the library also has a footer with load-more and its own
     * states, which this stub lacks.
     */
    private boolean mRefreshing;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mListener = listener;
    }

    @Override
    public RefreshLayout d(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) return;
                mRefreshing = false;
                // The header argument is null here, as in moveTo; the library passes its
                // RefreshHeader instance to these callbacks.
                if (mListener != null) mListener.onHeaderFinish(null, true);
                animateTo(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildAt(0);
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (!mRefreshing && atTop && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    mDownY = ev.getY() - mOffset * 2;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // 子 View 没接住 DOWN 时 MOVE 直接到这里，同样判断是否开始下拉
                if (!mDragging) onInterceptTouchEvent(ev);
                if (mDragging) {
                    // 阻尼：手指移动的一半，最多到头部高度加可延伸高度
                    int offset = (int) Math.max(0, Math.min((ev.getY() - mDownY) / 2, mHeaderHeight + mExtendHeight));
                    moveTo(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight) {
                        mRefreshing = true;
                        animateTo(mHeaderHeight);
                        if (mListener != null) mListener.onRefresh(this);
                    } else {
                        animateTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateTo(int target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offset, boolean isDragging) {
        mOffset = offset;
        View content = getChildAt(0);
        if (content != null) content.setTranslationY(offset);
        if (mListener != null) {
            mListener.onHeaderMoving(null, isDragging, offset / (float) mHeaderHeight, offset, mHeaderHeight, mExtendHeight);
        }
    }
}
