/*
 * A FrameLayout that finds a scrollable view inside its first child after inflation and watches
 * vertical drags on it. onInterceptTouchEvent takes over a drag only when that target is at its
 * top (pull down) or, with load-more enabled, at its bottom (pull up), and records the direction.
 * onTouchEvent then decides on release whether the drag went far enough to start a refresh or a
 * load-more. mRefreshing and mLoadingMore block new drags and each other until finishRefresh or
 * finishRefreshLoadMore clears them, and the two progress bars added at inflation show which one
 * runs.
 */
package com.ixnoria.up.now.live.ui.widget.PullRefreshLayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * 下拉刷新 / 上拉加载的容器，包住布局里的列表。列表到顶后继续下拉、松手时拉过 48dp 就显示顶部进度并回调 onRefresh；
 * setLoadMore(true) 时列表到底后上拉同样触发 onRefreshLoadMore。setMyData(true) 时列表滚到底自动加载更多。
 * 结束时调用方调 finishRefresh / finishRefreshLoadMore 收起进度。
 */
public class MaterialRefreshLayout extends FrameLayout {
    /**
     * The minimum movement before a drag counts, taken from the system view configuration.
     */
    private final int mTouchSlop;
    /**
     * 48dp in pixels, e.g. 144 at density 3. A release must go strictly beyond it.
     */
    private final int mTriggerDistance;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    private View mTarget;
    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    /**
     * Set when a drag is intercepted and read by onTouchEvent; reset on release or cancel.
     */
    private int mDragDirection; // 1 下拉，-1 上拉，0 未拖动

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is searched. The progress bars are added after this, so
        // they are never picked as the content.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        mTarget = content == null ? null : findScrollTarget(content);
        // With no scrollable descendant, both directions are checked against the content view
        // itself.
        if (mTarget == null) {
            mTarget = content;
        }
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(getContext());
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFooter = new ProgressBar(getContext());
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Auto load-more works only for a RecyclerView target, since only it gets this scroll
        // listener.
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to scrolling toward the end, and canScrollVertically(1)
                    // being false means the end is reached. startLoadMore still checks mLoadMore
                    // and the busy flags.
                    if (mAutoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Depth-first search that checks the view itself, then its children in order, and returns the
     * first RecyclerView, AbsListView, ScrollView or NestedScrollView. Returns null when none
     * exists.
     */
    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /** 是否允许上拉加载更多。 */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /** 列表滚到底时是否自动加载更多（还需 setLoadMore(true)）。 */
    public void setMyData(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void finishRefresh() {
        mRefreshing = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        // onfinish is called on every finishRefresh, even if no refresh was running.
        if (mListener != null) {
            mListener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
    }

    private void startRefresh() {
        // Refresh and load-more exclude each other; a call while either one runs does nothing.
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Needs setLoadMore(true), and is refused while either operation runs. This check keeps
        // auto load-more from firing on every scroll event at the bottom.
        if (!mLoadMore || mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        if (mFooter != null) {
            mFooter.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            mListener.onRefreshLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While either operation runs, or with no target, drags are left entirely to the children.
        if (mTarget == null || mRefreshing || mLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drag distance is measured from the down point, not frame by frame.
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull-down counts only when the target cannot scroll up any further. Returning
                // true routes the rest of the gesture to onTouchEvent.
                if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) {
                    mDragDirection = 1;
                    return true;
                }
                // A pull-up also needs setLoadMore(true).
                if (dy < -mTouchSlop && mLoadMore && !mTarget.canScrollVertically(1)) {
                    mDragDirection = -1;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zero means this layout did not intercept, e.g. a touch that reached this layout with no
        // child taking it.
        if (mDragDirection == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Example at density 3: releasing 150px below the down point after a pull-down
                // passes 144 and starts a refresh; 140px does nothing.
                float dy = event.getY() - mDownY;
                if (mDragDirection == 1 && dy > mTriggerDistance) {
                    startRefresh();
                } else if (mDragDirection == -1 && -dy > mTriggerDistance) {
                    startLoadMore();
                }
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
        }
        // Consumes every event of an intercepted drag, including releases that trigger nothing.
        return true;
    }
}
