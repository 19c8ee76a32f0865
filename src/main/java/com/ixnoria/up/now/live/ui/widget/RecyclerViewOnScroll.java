/*
 * Scroll listener that drives a PullLoadMoreRecyclerView. On every scroll it reads the first and
 * last visible positions from whichever layout manager is in use. It allows swipe-to-refresh only
 * while the list sits at its top, and starts a load-more when the last item shows while scrolling
 * forward. It also reports each scroll event that ends at the bottom of the vertical range.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    public RecyclerViewOnScroll(PullLoadMoreRecyclerView plrv) {
        mPullLoadMoreRecyclerView = plrv;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Despite its name, this is the total item count, so the last index is this minus one.
        int visibleItemCount = layoutManager.getItemCount();
        int firstVisibleItem = 0, firstCompletelyVisibleItem = 0, lastVisibleItem = 0;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first to
        // reach this branch.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            firstCompletelyVisibleItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem == -1)
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            firstCompletelyVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem == -1)
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // For staggered grids, the last position is the largest of the per-span last
            // completely visible positions (spans reporting 7 and 9 give 9). The first position
            // comes from span 0, and firstCompletelyVisibleItem stays 0.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItem = findMax(lastPositions);
            int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            firstVisibleItem = firstPositions[0];
        }
        // The list is at its top when item 0 is the first visible and fully visible, or when the
        // first position is -1 because nothing is shown. Even then, refresh is enabled only if
        // pull refresh is allowed, and any other position disables it.
        if ((firstVisibleItem == 0 && firstCompletelyVisibleItem == firstVisibleItem) || firstVisibleItem == -1) {
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }
        // With 20 items, last visible 19 and dy of 12, loading starts unless refresh is running,
        // nothing more is available or a load is already in progress. Scrolling back, or an event
        // with dx and dy both zero, never triggers it.
        if (mPullLoadMoreRecyclerView.getPushRefreshEnable()
                && !mPullLoadMoreRecyclerView.isRefresh()
                && mPullLoadMoreRecyclerView.isHasMore()
                && lastVisibleItem == visibleItemCount - 1
                && !mPullLoadMoreRecyclerView.isLoadMore()
                && (dx > 0 || dy > 0)) {
            // The flag is set before loadMore so later scroll events skip this block until it is
            // cleared.
            mPullLoadMoreRecyclerView.setIsLoadMore(true);
            mPullLoadMoreRecyclerView.loadMore();
        }
        // This fires on every scroll event that ends at the bottom, so it can repeat.
        if(isSlideToBottom(recyclerView)){
            mPullLoadMoreRecyclerView.scrolledToBottom();
        }
    }
    /**
     * 到达底部
     * @param recyclerView
     * @return
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The view is at the bottom when visible extent plus offset reaches the range. For
        // example, an extent of 800 plus an offset of 1200 meets a range of 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    private int findMax(int[] lastPositions) {
        // Reads index 0, so the array needs at least one entry; its length is the span count.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
