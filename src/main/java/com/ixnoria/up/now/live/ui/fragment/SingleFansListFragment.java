/*
 * Shows a fans list requested with two user ids, fetched ten entries per page from the follow API
 * and added to a SingleListFansAdapter. onCreateView reads the ids from the arguments, inflates
 * the layout once and resets the loaded data. lazyInitView then sets up a new adapter and loads
 * the first page. Later pages load when the adapter's load-more footer appears, and addData uses
 * the count already in list to pick the next page or stop.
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

public class SingleFansListFragment extends LazyFragment {
    /**
     * These fields are read from the fragment arguments set by getInstance, so each fragment keeps
     * its own ids, also after recreation.
     */
    private String selfidf;
    private String otherId;
    private RecyclerView recyclerView;
    private List<UserFollowListBean.ResultDataBean> list;
    private boolean isFromVideoPage;

    private View view;

    /**
     * Create instances here, because onCreateView reads these three argument keys. Without them
     * the ids stay null and appear as "null" in the request URL.
     */
    public static SingleFansListFragment getInstance(String selfid, String otherid, boolean isFromVideoPage) {
        SingleFansListFragment fragment = new SingleFansListFragment();
        Bundle args = new Bundle();
        args.putString("selfid", selfid);
        args.putString("otherid", otherid);
        args.putBoolean("isFromVideoPage", isFromVideoPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            selfidf = args.getString("selfid");
            otherId = args.getString("otherid");
            isFromVideoPage = args.getBoolean("isFromVideoPage");
        }
        if (view == null) {
            // The view is inflated once with attachToRoot false and then reused. list and addlist
            // are replaced on every call, so a recreated view starts loading again from page 1
            // with a new adapter.
            view = inflater.inflate(R.layout.fragment_singlelistfocus, container, false);
        }
        list = new ArrayList<>();
        addlist = new ArrayList<>();
        lazyInitView(view, savedInstanceState);
        return view;
    }

    private SingleListFansAdapter adapter;
    private ConstraintLayout clEmpty;
    private TextView tvEmpty;

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        clEmpty = (ConstraintLayout) view.findViewById(R.id.cl_empty_list);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty_list_test);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new view has no adapter yet, so the divider is added only on its first setup. A reused
        // view keeps its adapter, which stops a second divider from being stacked on top.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(), R.color.white), (int) getActivity().getResources().getDimension(R.dimen.dp_0_5)));
        }
        adapter = new SingleListFansAdapter(getActivity(), selfidf, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setNoMore(R.layout.view_no_more);
        // The load-more footer calls addData each time it is shown, and that is how later pages
        // are fetched; tapping the footer does nothing.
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
        // Loads page 1 right away, since list is still empty.
        addData();

    }

    public static final String TAG = "SingleFansListFragment";

    private UserFollowListBean userFollowListBean;
    private List<UserFollowListBean.ResultDataBean> addlist;

    private void addData() {
        int pageSize = 10;
        // The page is one past the number of full pages already loaded. With 20 items the page is
        // 3. With 25 items the last page came back short, so the method returns and asks for
        // nothing more. An empty list asks for page 1.
        int page = list.size() / pageSize + 1;

        if (list.size() % pageSize != 0) return;

        String url = IpAddressContant.FOLLOW_API_URL + "action=fans-list&selfid=" + selfidf + "&otherid=" + otherId +
                "&page=" + page + "&pagesize=" + pageSize;
        VolleyRequest volleyRequest = new VolleyRequest(getActivity(), url, url);

        volleyRequest.send(new VolleyListener() {

            @Override
            public void okResp(BaseResp baseResp) {

                try {
                    if (baseResp.isSuccess()) {
                        LogUtils.info("更多数据   " + baseResp.getS());
                        userFollowListBean = new Gson().fromJson(baseResp.getS(), UserFollowListBean.class);
                        if (userFollowListBean.getResultData() == null) {
                            ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.not_more_date));
                        } else {
                            // New items pass through addlist into list, which drives the page
                            // count, and into the adapter. addlist is cleared after each response,
                            // so it holds only one page at a time. The empty hint appears only
                            // when the first page returns an empty array; a null result shows a
                            // no-more toast instead.
                            addlist.addAll(userFollowListBean.getResultData());
                            list.addAll(addlist);
                            // 第一页且没有数据时显示空列表提示
                            if (page == 1 && list.size() == 0) {
                                clEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText(R.string.you_have_not_follow_yet);
                            }
                            adapter.addAll(addlist);
                            addlist.clear();
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtils.showTaost(getActivity(), baseResp.getResultMsg());
                    }
                } catch (Exception e) {
                    Log.i("exception", e + "");
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });
    }

    @Override
    public String getPageName() {
        return "follow_list";
    }
}
