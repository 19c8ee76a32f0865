/*
 * A vertical LinearLayout, built in code, around a SwipeRefreshLayout that hosts a RecyclerView. A
 * pull-down goes through refresh(), which sets the refresh flag and calls the listener.
 * RecyclerViewOnScroll is given this view in the constructor, so it can reach loadMore,
 * scrolledToBottom and the flag accessors. Callers have to call setPullLoadMoreCompleted when data
 * arrives, since it is the only method that clears mIsRefresh.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout 里放一个 RecyclerView。
 * 下拉回调 onRefresh，滚到最后一条回调 onLoadMore（由 RecyclerViewOnScroll 判断），数据回来后调 setPullLoadMoreCompleted。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final RecyclerView mRecyclerView;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private PullLoadMoreListener mPullLoadMoreListener;
    private ScrollListener mScrollListener;
    private boolean mHasMore = true;
    /**
     * Set by refresh and cleared only by setPullLoadMoreCompleted. While it is true, further swipe
     * gestures do not call the listener again.
     */
    private boolean mIsRefresh;
    /**
     * Set from outside through setIsLoadMore and cleared by setPullLoadMoreCompleted.
     */
    private boolean mIsLoadMore;
    /**
     * Kept in step with the swipe layout's enabled state only when changed through
     * setPullRefreshEnable. The push flag below is only stored and reported.
     */
    private boolean mPullRefreshEnable = true;
    private boolean mPushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // The RecyclerView is the swipe layout's only child, which the swipe layout uses as its
        // scroll target.
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops a second onRefresh while a refresh is still pending.
                if (!mIsRefresh) {
                    refresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
    }

    public void setLinearLayout() {
        // A RecyclerView lays out no items without a layout manager, and the constructor sets
        // none, so call this before data arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /** 开始刷新：置刷新状态并回调 onRefresh。 */
    public void refresh() {
        // Set before the callback, so a listener that finishes synchronously and calls
        // setPullLoadMoreCompleted leaves the flag cleared. It does not show the spinner; call
        // setRefreshing(true) for a refresh started from code.
        mIsRefresh = true;
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();
        }
    }

    /** 加载更多：回调 onLoadMore（调用方已置好 isLoadMore）。 */
    public void loadMore() {
        // Unlike refresh, this sets no flag.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onLoadMore();
        }
    }

    /** 一次刷新或加载结束。 */
    public void setPullLoadMoreCompleted() {
        mIsRefresh = false;
        mIsLoadMore = false;
        // Hides the spinner whether it came from a swipe or from setRefreshing(true).
        setRefreshing(false);
    }

    public void scrolledToBottom() {
        if (mScrollListener != null) {
            mScrollListener.scrolledToBottom();
        }
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public boolean getPullRefreshEnable() {
        return mPullRefreshEnable;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        // Disabling the swipe layout stops pull-down gestures from starting a refresh.
        // setSwipeRefreshEnable toggles the gesture without changing the stored flag.
        setSwipeRefreshEnable(enable);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public boolean getPushRefreshEnable() {
        return mPushRefreshEnable;
    }

    public void setPushRefreshEnable(boolean enable) {
        mPushRefreshEnable = enable;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollListener {
        void scrolledToBottom();
    }
}
