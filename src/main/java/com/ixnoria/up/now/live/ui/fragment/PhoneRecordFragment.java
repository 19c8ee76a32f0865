/*
 * Shows a pull-to-refresh, load-more list of phone records backed by PhoneRecordModel, which this
 * fragment observes. Refresh and load-more gestures both call the model's get(). When the model
 * notifies, update() redraws the adapter, sets load-more from hasMore() and closes the spinners.
 * The model is built in the constructor, dropped in onDestroyView and rebuilt in bindEvenListener
 * if the view is made again.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.view.View;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.imodel.PhoneRecordModel;
import com.ixnoria.up.now.live.ui.adapter.PhoneRecordAdapter;
import com.ixnoria.up.now.live.ui.delegate.PhoneRecordDeletage;
import com.ixnoria.up.now.live.ui.widget.PullLoadMoreRecyclerView;

import java.util.Observable;
import java.util.Observer;

public class PhoneRecordFragment extends BaseFragmentPresenter<PhoneRecordDeletage> implements PullLoadMoreRecyclerView.PullLoadMoreListener, PullLoadMoreRecyclerView.ScrollListener, Observer {
    private PhoneRecordAdapter mAdapter;
    private PhoneRecordModel mModel;

    public PhoneRecordFragment() {
        mModel = new PhoneRecordModel(this);
    }

    @Override
    protected Class getDelegateClass() {
        return PhoneRecordDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        }, R.id.iv_back);
        viewDelegate.getPullLoadMoreRecycleView().setLinearLayout();
        viewDelegate.getPullLoadMoreRecycleView().setOnPullLoadMoreListener(this);
        viewDelegate.getPullLoadMoreRecycleView().setScrollListener(this);
        // onDestroyView nulls the model, so a re-created view needs a fresh one here before the
        // adapter reads its list.
        if (mModel == null) {
            mModel = new PhoneRecordModel(this);
        }
        // The adapter gets the model's record list itself, so notifyDataSetChanged in update() is
        // enough to show the rows the model adds.
        mAdapter = new PhoneRecordAdapter(mModel.getPhoneRecords());
        viewDelegate.getPullLoadMoreRecycleView().setAdapter(mAdapter);
        // Starts the first load at once, showing the refresh indicator while the model fetches.
        viewDelegate.getPullLoadMoreRecycleView().setRefreshing(true);
        viewDelegate.getPullLoadMoreRecycleView().refresh();
    }

    @Override
    public void update(Observable observable, Object o) {
        mAdapter.notifyDataSetChanged();
        viewDelegate.getPullLoadMoreRecycleView().setPushRefreshEnable(mModel.hasMore());

        if (viewDelegate.getPullLoadMoreRecycleView().isLoadMore() || viewDelegate.getPullLoadMoreRecycleView().isRefresh()) {
            viewDelegate.getPullLoadMoreRecycleView().setPullLoadMoreCompleted();
            // After any completed load, pull-to-refresh is turned off; only load-more remains, and
            // only while hasMore() is true.
            viewDelegate.getPullLoadMoreRecycleView().setPullRefreshEnable(false);
        }
        justFooterVisiable();
    }

    private void justFooterVisiable() {
        int hight = viewDelegate.getPullLoadMoreRecycleView().getMeasuredHeight();
        int diff = getResources().getDimensionPixelSize(R.dimen.dp_74);
        // Example: a measured height of 1000px, dp_74 as 200px and rows of 900px give 1000 > 1100,
        // which is false, so the adapter's footer flag is set true and the delegate's footer is
        // hidden.
        if (hight > diff + mAdapter.getNormalChildrenHeight(getContext())) {
            mAdapter.setFooterStatus(false);
            viewDelegate.setFooterVisiable(View.VISIBLE);
        } else {
            mAdapter.setFooterStatus(true);
            viewDelegate.setFooterVisiable(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mModel.deleteObservers();
        mModel = null;
    }

    @Override
    public void onRefresh() {
        mModel.get();
    }

    @Override
    public void onLoadMore() {
        // A load-more that starts during a refresh is ignored, leaving the refresh's get() as the
        // only pending fetch.
        if (!viewDelegate.getPullLoadMoreRecycleView().isRefresh()) {
            mModel.get();
        }
    }

    @Override
    public void scrolledToBottom() {
        justFooterVisiable();
    }

    @Override
    public String getPageName() {
        return "1v1_phone_record";
    }

}
