/*
 * Callbacks for MaterialRefreshLayout; only onRefresh has to be implemented, while the load-more
 * and finish hooks default to doing nothing.
 */
package com.ixnoria.up.now.live.ui.widget.PullRefreshLayout;

/**
 * MaterialRefreshLayout 的回调：下拉刷新 onRefresh，上拉加载 onRefreshLoadMore，
 * 刷新结束（finishRefresh 收起头部）时 onfinish。
 */
public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onfinish() {
    }
}
