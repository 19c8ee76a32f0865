/*
 * Builds the message screen from fragment_message for an AppDelegate host, sets its title, and
 * offers setup calls for pull-to-refresh, a vertical RecyclerView and an empty-state layout.
 */
package com.ixnoria.up.now.live.ui.banner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;

public class MessageDeletage extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
        ((TextView) get(R.id.tv_title)).setText(R.string.rong_im_viFun_official);

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Load-more is turned off before the listener is attached, so the listener only receives
     * pull-down refreshes.
     */
    public void initRefresh(MaterialRefreshListener listener) {
        MaterialRefreshLayout viewById = (MaterialRefreshLayout) get(R.id.pullRefreshLayout);
        viewById.setLoadMore(false);
        viewById.setMaterialRefreshListener(listener);
    }

    /**
     * Sets a vertical, non-reversed linear layout so messages stack top to bottom.
     */
    public void initRecycleView() {
        ((RecyclerView) get(R.id.recycleView)).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    public RecyclerView getRecycle() {
        return get(R.id.recycleView);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * empty-list layout.
     */
    public void setEmptyVisibity(int showEmpty) {
        get(R.id.rl_list_null_layout).setVisibility(showEmpty);
    }
}
