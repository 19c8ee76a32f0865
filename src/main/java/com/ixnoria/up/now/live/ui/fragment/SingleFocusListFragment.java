/*
 * Shows a paged list of follow entries fetched from the server for the ids passed to getInstance.
 * onCreateView reads the arguments and resets the local lists, then lazyInitView sets up the
 * RecyclerView, a SingleListFansAdapter and its load-more footer, and requests the first page.
 * addData requests each later page when the footer comes into view. Responses are parsed with Gson
 * and appended both to list, which drives the page arithmetic, and to the adapter, which drives
 * what is shown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserFollowListBean;
import com.ixnoria.up.now.live.ui.adapter.SingleListFansAdapter;
import com.ixnoria.up.now.live.ui.view.NormalDecoration;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleFocusListFragment extends LazyFragment {
    public static final String TAG = "SingleFocusListFragment";
    private SingleListFansAdapter adapter;
    /**
     * Every row received so far; its size decides the next page number and whether paging stops.
     */
    private List<UserFollowListBean.ResultDataBean> list;
    /**
     * Staging buffer for one response: it is filled, copied into list and the adapter, then
     * cleared.
     */
    private List<UserFollowListBean.ResultDataBean> addList;
    private UserFollowListBean userFollowListBean;
    private View view;
    private RecyclerView recyclerView;
    /**
     * These are set per instance from the arguments that getInstance stores on the fragment.
     */
    private String selfidf;
    private String otherId;
    private boolean isFromVideoPage;
    /**
     * Keeps a second divider decoration from being stacked when lazyInitView runs again on a
     * reused view.
     */
    private boolean dividerAdded;
    private ConstraintLayout clEmpty;
    private TextView tvEmpty;

    /**
     * The ids and the flag are stored as fragment arguments, which Android keeps when it recreates
     * the fragment.
     */
    public static SingleFocusListFragment getInstance(String id, String otherid, boolean isFromVideoPage)
    {
        SingleFocusListFragment fragment = new SingleFocusListFragment();
        Bundle args = new Bundle();
        args.putString("single_focus_selfid", id);
        args.putString("single_focus_otherid", otherid);
        args.putBoolean("single_focus_from_video", isFromVideoPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later calls, but the lists below are still
        // recreated, so paging starts again from page 1 while the RecyclerView and its decoration
        // remain.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_singlelistfocus, container, false);
        }
        list = new ArrayList<>();
        addList = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            selfidf = args.getString("single_focus_selfid");
            otherId = args.getString("single_focus_otherid");
            isFromVideoPage = args.getBoolean("single_focus_from_video");
        }
        lazyInitView(view, savedInstanceState);
        return view;
    }

    @Override
    public void lazyInitView(View view, Bundle bundle) {
        recyclerView  = (RecyclerView) view.findViewById(R.id.recycler_view);
        clEmpty = (ConstraintLayout) view.findViewById(R.id.cl_empty_list);
        tvEmpty = view.findViewById(R.id.tv_empty_list_test);

        List<UserFollowListBean> list1 = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!dividerAdded) {
            recyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(), R.color.white), (int) getActivity().getResources().getDimension(R.dimen.dp_0_5)));
            dividerAdded = true;
        }
        // A new adapter replaces any earlier one, so rows from an earlier view lifecycle are not
        // shown again.
        adapter = new SingleListFansAdapter(getActivity(), selfidf, isFromVideoPage);
        recyclerView.setAdapter(adapter);
        adapter.setNoMore(R.layout.view_no_more);
        // onMoreShow runs when the load-more footer scrolls into view and fetches the next page;
        // taps on the footer do nothing.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                Log.d(TAG, "----onMoreShow");
                addData();
            }

            @Override
            public void onMoreClick() {
            }
        });
        addData();

    }

    /**
     * Computes the next 1-based page from the row count at 10 rows per page: 0 rows gives page 1,
     * and 20 rows gives page 3.
     */
    private void addData() {
        int page = list.size() / 10 + 1;
        // For example, 23 rows leaves a remainder of 3, meaning the last page came back short, so
        // no request is sent.
        if (list.size() % 10 != 0) {// 如果数据已经被请求完了，则不再请求
            return;
        }
        // The query string carries both ids, the page and a fixed page size of 10, which must
        // match the divisor used above.
        String url = IpAddressContant.BASE_URL + "action=follow-list&selfid=" + selfidf + "&otherid=" + otherId + "&page="+page+"&pagesize=10";

        new VolleyRequest(getActivity(), url, url).sendRequest(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    if (baseResp.isSuccess()) {
                        LogUtils.log("更多数据   " +baseResp.getS());
                        // A malformed body makes Gson throw, and the exception is caught below.
                        userFollowListBean = new Gson().fromJson(baseResp.getS(), UserFollowListBean.class);
                        // A null result list is treated as no more data and only shows a toast;
                        // both lists and the page count stay unchanged.
                        if (userFollowListBean.getResultData() == null) {
                            ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.not_more_date));
                        }else {
                            addList.addAll(userFollowListBean.getResultData());
                            list.addAll(addList);
                            // Only an empty first page shows the empty-state layout with the
                            // not-following text.
                            if (page == 1 && list.size() == 0)
                            {
                                clEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText(R.string.you_have_not_follow_yet);

                            }
                            adapter.addAll(addList);
                            // Clearing stops these rows from being added again with the next page.
                            addList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // On a failed response the server message is shown, and the method returns
                        // before the final refresh.
                        ToastUtils.showTaost(getActivity(), baseResp.getResultMsg());
                        return;
                    }
                } catch (Exception e) {
                    Log.i("exception",e+"");
                }
                // Reached after a null result, a successful append or a caught exception, and
                // refreshes whatever rows the adapter already holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResp(BaseResp error) {
            }
        });
    }

    @Override
    public String getPageName() {
        return "fans_list";
    }
}
