/*
 * Builds the pull-to-refresh list of another user's fans and keeps it filled from the fans-list
 * endpoint. The constructor inflates the views and loads page one at once. getData replaces the
 * shared fanslist with the first page, while addData appends the next page on load-more. Both
 * paths merge by id into the one list the adapter reads and then notify the adapter, so items that
 * come back again on overlapping pages are dropped.
 */
package com.ixnoria.up.now.live.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserFansListBean;
import com.ixnoria.up.now.live.ui.adapter.FansListAdapter;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看他人粉丝列表的页面
 */
public class SeeOtherViewPagerFans {

    private Context ctx;

    private View rootView;

    private ListView xListView;
    private MaterialRefreshLayout materialRefreshLayout;
    private FansListAdapter listAdapter;

    private String aimid;
    private Activity activity;
    private String selfid;
    private String strlevel;

    /**
     * Backing list handed to the adapter; it changes only through clear or MergeList, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<UserFansListBean.ResultDataBean> fanslist;

    private Handler mHandler = new Handler();

    public SeeOtherViewPagerFans(Context ctx, String selfid, String aimid, Activity activity, String strlevel) {
        super();
        this.ctx = ctx;
        this.selfid = selfid;
        this.aimid = aimid;
        this.activity = activity;
        this.strlevel = strlevel;
        fanslist = new ArrayList<UserFansListBean.ResultDataBean>();
        // The adapter is created before initView because initView attaches it to the ListView.
        listAdapter = new FansListAdapter(ctx, fanslist, selfid, activity, false);
        // initView must run before getData, since the response callback uses
        // materialRefreshLayout, which is null until initView sets it.
        initView();
        getData();
    }


    private void initView() {
        rootView = View.inflate(ctx, R.layout.view_pager_others_follow, null);
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.page_other_refresh);
        xListView = (ListView) rootView.findViewById(R.id.xlist_seeother);
        xListView.setAdapter(listAdapter);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down only ends the refresh animation here. A zero delay still defers
                // finishRefresh to the view's message queue, so it runs after this callback
                // returns; the reload itself happens in onfinish.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void onfinish() {
                super.onfinish();
                // Reloads page one, which replaces the current list.
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                addData();
            }
        });

    }

    public View getView() {
        return rootView;
    }

    /**
     * 获取第一页粉丝数据
     */
    private void getData() {
        String url = IpAddressContant.ACTION_URL + "action=fans-list&selfid=" + selfid + "&otherid=" + aimid + "&page=1&pagesize=10";
        new VolleyRequest(ctx, url, url).request(new VolleyListenerImp<UserFansListBean>(ctx, UserFansListBean.class, DianjingApp.getString2(R.string.user_fans_list)) {
            @Override
            public void dataOk(UserFansListBean userFansListBean) {
                if (userFansListBean != null) {
                    if (userFansListBean.getResultData() != null) {
                        // The layout is made visible only once a non-null result list arrives.
                        materialRefreshLayout.setVisibility(View.VISIBLE);
                        // Clearing before merging makes a reload replace the list instead of
                        // appending to it, so an empty first page leaves the list empty.
                        fanslist.clear();
                        MergeList(fanslist, userFansListBean.getResultData());
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 加载下一页粉丝数据
     */
    private void addData() {
        // The next page is derived from how many items are held, at ten per page. With 10 items
        // this gives page 2 and with 20 it gives page 3. With 15 it also gives page 2, so that
        // page is fetched again and MergeList drops the five items already present by id.
        int page = fanslist.size() / 10 + 1;
        String url = IpAddressContant.ACTION_URL + "action=fans-list&selfid=" + selfid + "&otherid=" + aimid + "&page=" + page + "&pagesize=10";

        new VolleyRequest(ctx, url, url).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {

                if (baseResp.isSuccess()) {
                    // This listener receives the raw response, so the body string is parsed here
                    // with Gson.
                    UserFansListBean userFansListBean = new Gson().fromJson(baseResp.getS(), UserFansListBean.class);
                    if (userFansListBean.getResultData() != null) {
                        MergeList(fanslist, userFansListBean.getResultData());
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 错误信息
                    ToastUtils.showTaost(ctx, baseResp.getResultMsg());
                }

                // The load-more indicator is finished whether or not the request succeeded, and
                // onErrorResp does the same, so it stops on every outcome.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 0);

            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 0);
            }
        });
    }

    // 按id合并，已存在的不重复添加
    private void MergeList(List<UserFansListBean.ResultDataBean> fanslist, List<UserFansListBean.ResultDataBean> userFansList) {

        // An empty page adds nothing and returns early.
        if (userFansList.isEmpty()) {
            return;
        }
        int count = userFansList.size();
        for (int i = 0; i < count; i++) {
            // Each incoming item is checked against the list as it grows, so an id repeated within
            // the same page is also added only once. This costs one linear scan per item.
            if (!IsExistFromList(userFansList.get(i).getId(), fanslist)) {
                fanslist.add(userFansList.get(i));
            }
        }
    }

    private boolean IsExistFromList(String id, List<UserFansListBean.ResultDataBean> fanslist) {
        int count = fanslist.size();
        for (int i = 0; i < count; i++) {
            // Ids are compared as strings with equals, so only an exact match counts as already
            // present.
            if (fanslist.get(i).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
