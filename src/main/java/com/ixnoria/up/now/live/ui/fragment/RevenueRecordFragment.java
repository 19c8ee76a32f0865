/*
 * Shows a paged list of revenue records, loaded page by page from HttpApiProxy.getRevenueRecord. A
 * DataSource factory creates a page-keyed source, and LivePagedListBuilder turns it into LiveData.
 * Each new PagedList is passed to RevenueRecordAdapter. The first page's result decides whether
 * the empty view is shown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ListMode;
import com.ixnoria.up.now.live.bean.RevenueRecord;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.http.RetrofitCallbackWraper;
import com.ixnoria.up.now.live.ui.adapter.RevenueRecordAdapter;
import com.ixnoria.up.now.live.ui.delegate.RevenueRecordDelegate;

public class RevenueRecordFragment extends BaseFragmentPresenter<RevenueRecordDelegate> {

    private static final String TAG = "RevenueRecordFragment";
    /**
     * Used both as the page size and as the initial load hint, so the first request is expected to
     * return a single page of 20.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected Class<RevenueRecordDelegate> getDelegateClass() {
        return RevenueRecordDelegate.class;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        back();
                        break;
                }
            }
        }, R.id.iv_back);
    }

    private void initRecycleView() {
        final RevenueRecordAdapter adapter = new RevenueRecordAdapter(new DiffUtil.ItemCallback<RevenueRecord>() {
            @Override
            public boolean areItemsTheSame(RevenueRecord oldItem, RevenueRecord newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(RevenueRecord oldItem, RevenueRecord newItem) {
                return false;
            }
        });

        // With placeholders enabled, the list may reserve slots for items that have not loaded
        // yet.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .build();
        LiveData<PagedList<RevenueRecord>> listLiveData = new LivePagedListBuilder<>(new RecordDataSourceFactory(), config).build();
        // The observer is tied to this fragment's lifecycle, so new lists reach the adapter only
        // while the fragment is active.
        listLiveData.observe(this, new Observer<PagedList<RevenueRecord>>() {
            @Override
            public void onChanged(@Nullable PagedList<RevenueRecord> modes) {
                adapter.submitList(modes);
            }
        });

        RecyclerView recyclerView = viewDelegate.getRecycleView();
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        ((DividerItemDecoration) decoration).setDrawable(getResources().getDrawable(R.drawable.shape_line_e1));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing when viewDelegate is null, so a late response cannot touch views that are gone.
     */
    private void setEmpty(boolean isEmpty) {
        if (viewDelegate != null)
            viewDelegate.get(R.id.empty).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }


    @Override
    public String getPageName() {
        return "revenue_record";
    }

    private class RecordDataSourceFactory extends DataSource.Factory<Integer, RevenueRecord> {

        @Override
        public DataSource<Integer, RevenueRecord> create() {

            return new PageKeyedDataSource<Integer, RevenueRecord>() {
                // Each data source keeps its own page counter starting at 1. Requests are driven
                // by this counter rather than by params.key, so calls fetch pages 1, 2, 3 in
                // order.
                int mCurPage = 1;

                @Override
                public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, RevenueRecord> callback) {
                    loadInitData(mCurPage, callback);
                    Log.d(TAG, "loadInitial " + mCurPage);
                }

                @Override
                public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, RevenueRecord> callback) {
                    Log.d(TAG, "loadBefore " + mCurPage);
                }

                @Override
                public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, RevenueRecord> callback) {
                    // The counter advances before the request, so the first loadAfter asks for
                    // page 2.
                    mCurPage++;
                    loadMore(mCurPage, callback);
                    Log.d(TAG, "loadAfter " + mCurPage);
                }
            };
        }

        private void loadInitData(final int page, final PageKeyedDataSource.LoadInitialCallback<Integer, RevenueRecord> callback) {
            HttpApiProxy.getRevenueRecord(page, new RetrofitCallbackWraper<ListMode<RevenueRecord>>() {
                @Override
                public void onSuccess(ListMode<RevenueRecord> response) {
                    Log.d(TAG, "loadInitData reponse : " + page + "  length is " + (CheckHelper.isListEmpty(response.getArray_data()) ? 0 : response.getArray_data().size()));
                    // Only the first page decides emptiness: an empty or missing first page shows
                    // the empty view, otherwise it is hidden.
                    setEmpty(CheckHelper.isListEmpty(response.getArray_data()));
                    // Reports page - 1 as the previous key and page + 1 as the next, which is 0
                    // and 2 for the first page.
                    callback.onResult(response.getArray_data(), page - 1, page + 1);
                }
            });
        }

        private void loadMore(int page, final PageKeyedDataSource.LoadCallback<Integer, RevenueRecord> callback) {
            HttpApiProxy.getRevenueRecord(page, new RetrofitCallbackWraper<ListMode<RevenueRecord>>() {
                @Override
                public void onSuccess(ListMode<RevenueRecord> response) {
                    Log.d(TAG, "loadMore reponse : " + page + "  length is " + (CheckHelper.isListEmpty(response.getArray_data()) ? 0 : response.getArray_data().size()));
                    // The page just fetched is given back as the next key; the following request
                    // still uses the incremented counter.
                    callback.onResult(response.getArray_data(), page);
                }
            });
        }
    }

}
