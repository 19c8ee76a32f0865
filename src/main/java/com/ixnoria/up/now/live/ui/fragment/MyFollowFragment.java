/*
 * Shows the list of users that the user given by the host activity's "selfid" extra follows,
 * loaded ten at a time from the user action endpoint. getData fetches page 1 and replaces the
 * list. addData runs on the pull-to-load-more gesture, fetches the next page and appends it. Both
 * pass new entries through MergeList into followlist, dropping any whose id is already present;
 * followlist is the list FollowListAdapter was built with, so notifyDataSetChanged redraws from
 * it. The view is built once and cached in curView, and tapping a row opens that user's profile.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserFollowListBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.FollowListAdapter;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFollowFragment extends TTBasedFragment {
    /**
     * Holds the inflated layout across onCreateView calls, so the view and the data already loaded
     * are reused instead of rebuilt.
     */
    private View curView = null;
    private List<UserFollowListBean.ResultDataBean> followlist;
    private FollowListAdapter listAdapter;
    private ListView lvFollowList = null;
    private MaterialRefreshLayout materialRefreshLayout = null;
    private Handler mHandler = new Handler();
    private ViewGroup vgLoading = null;
    private String selfid;
    private String strlevel;
    private RelativeLayout rlnull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the host activity's intent extras; selfid goes into every request
        // URL and is also handed to the adapter.
        selfid = getActivity().getIntent().getStringExtra("selfid");
        strlevel = getActivity().getIntent().getStringExtra("levelstr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached view is detached from the container it was
        // last added to before being returned again; no new request is sent on this path.
        if (curView != null) {
            ViewGroup parent = (ViewGroup)curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
            return curView;
        }
        // With a non-null root, inflate attaches the layout to topContentView and returns that
        // root, so curView is topContentView and the lookups below search inside it.
        curView = inflater.inflate(R.layout.fragment_my_follow, topContentView);
        followlist = new ArrayList<>();
        lvFollowList = (ListView)curView.findViewById(R.id.my_follow_list_view);
        materialRefreshLayout = (MaterialRefreshLayout)curView.findViewById(R.id.page_follow_refresh);
        vgLoading = (ViewGroup)curView.findViewById(R.id.loading_status);
        rlnull = (RelativeLayout)curView.findViewById(R.id.my_follow_rl_list_null_layout);
        // The success callback of getData uses listAdapter, which initRes creates just below, so
        // the response must be handled only after initRes has run.
        ShowProgress();
        getData();
        initRes();
        initClickEvent();
        return curView;
    }

    private void getData() {
        if (getActivity() != null) {
            // Always asks for page 1 with pagesize 10; this serves both the first load and the
            // pull-to-refresh reload.
            String action = IpAddressContant.USER_ACTION_URL + "action=follow-list&selfid=" + selfid + "&otherid=0&page=" + 1 + "&pagesize=10";
            VolleyRequest request = new VolleyRequest(getActivity(), action, action);
            request.sendRequest(new VolleyListener() {
                @Override
                public void okResp(BaseResp resp) {
                    LogUtils.debug("关注列表  " + resp.getS());
                    if (resp.isSuccess()) {
                        try {
                            UserFollowListBean temp = new Gson().fromJson(resp.getS(), UserFollowListBean.class);
                            if (temp.getResultData() != null) {
                                // Clearing before merging turns this into a replace. MergeList
                                // still drops repeats within the response itself, because it
                                // checks against the list it is filling.
                                followlist.clear();
                                MergeList(followlist, temp.getResultData());
                                listAdapter.notifyDataSetChanged();
                                // Exactly one of the list and the empty-state layout is shown,
                                // depending on whether anything was merged.
                                lvFollowList.setVisibility(followlist.isEmpty() ? View.GONE : View.VISIBLE);
                                rlnull.setVisibility(followlist.isEmpty() ? View.VISIBLE : View.GONE);
                                HideProgress();
                            }
                        } catch (Exception e) {
                            // A parse failure is shown as an empty list rather than as an error
                            // message.
                            HideProgress();
                            lvFollowList.setVisibility(View.GONE);
                            rlnull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        HideProgress();
                        ToastUtils.showTaost(MyFollowFragment.this.getActivity(), resp.getResultMsg());
                    }
                }

                @Override
                public void onErrorResp(BaseResp resp) {
                    HideProgress();
                    // A failed reload keeps rows that are already loaded on screen; the empty
                    // layout replaces the list only when nothing was loaded.
                    if (followlist.isEmpty()) {
                        lvFollowList.setVisibility(View.GONE);
                        rlnull.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showTaost(DianjingApp.getContext(), DianjingApp.getString2(R.string.net_error));
                }
            });

        }
    }

    /*
    上拉记载数据主函数
     */
    private void addData() {
        // The next page number comes from the count already held, assuming full pages of 10: 20
        // items gives page 3, and 25 items also gives page 3. Any rows repeated from an earlier
        // page are then filtered out by MergeList.
        int page = followlist.size() / 10 + 1;
        String action = IpAddressContant.USER_ACTION_URL + "action=follow-list&selfid=" + selfid + "&otherid=0&page=" + page + "&pagesize=10";
        VolleyRequest request = new VolleyRequest(getActivity(), action, action);
        request.sendRequest(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (!resp.isSuccess()) {
                    ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                    return;
                } else {
                    try {
                        UserFollowListBean temp = new Gson().fromJson(resp.getS(), UserFollowListBean.class);
                        if (temp != null) {
                            if (temp.getResultData() != null) {
                                MergeList(followlist, temp.getResultData());
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        ToastUtils.showTaost(DianjingApp.getContext(), DianjingApp.getString2(R.string.data_error));
                        LogUtils.logException(e);
                    }
                }

                // The load-more footer is dismissed 1.5 s after a successful response is handled,
                // and 5 s after a network error, below.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 1500);

            }

            @Override
            public void onErrorResp(BaseResp resp) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 5000);
            }
        });
    }

    //初始化UI控件
    private void initRes() {
        // llBack, tvTopRight and tvTopCenter are inherited header views; back closes the host
        // activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.focus));
        // The adapter is given followlist, which the fetch callbacks change before calling
        // notifyDataSetChanged.
        listAdapter = new FollowListAdapter(getActivity(), followlist, selfid, getActivity(), true);
        lvFollowList.setAdapter(listAdapter);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // onRefresh only closes the spinner after 3 s; the reload itself happens in
                // onfinish, which calls getData.
                materialRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onfinish() {
                super.onfinish();
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Each load-more gesture requests one more page.
                addData();
            }
        });
    }

    //初始化点击事件
    private void initClickEvent() {
        lvFollowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    // Serializes the tapped entry with JsonUtil and opens the profile screen with
                    // it; position is used directly as an index into followlist.
                    OtherMessageActivityNew.jumpToUserInfoActivity(getActivity(), JsonUtil.toJson(followlist.get(position)), "");
                }
            }
        });
        lvFollowList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row position as a toast and returns false, so the long press is not
                // marked as consumed.
                ToastUtils.showTaost(DianjingApp.getContext(), "" + position);
                return false;
            }
        });
    }

    /**
     * Appends each entry of dList whose id is not already in srcList, keeping dList's order; an
     * empty dList leaves srcList unchanged. The check runs against srcList as it grows, so an id
     * repeated within dList is added only once: ids [a,b,a] merged into [b] give [b,a].
     */
    private void MergeList(List<UserFollowListBean.ResultDataBean> srcList, List<UserFollowListBean.ResultDataBean> dList) {
        if (dList.isEmpty())
            return;
        int size = dList.size();
        for (int i = 0; i < size; i++) {
            if (!IsExistFromList(dList.get(i).getId(), srcList)) {
                srcList.add(dList.get(i));
            }
        }
    }

    /**
     * Linear scan comparing ids with equals; it returns true at the first match.
     */
    private boolean IsExistFromList(String userid, List<UserFollowListBean.ResultDataBean> srcList) {
        boolean result = false;
        int size = srcList.size();
        for (int i = 0; i < size; i++) {
            if (srcList.get(i).getId().equals(userid)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Toggles the loading overlay found in onCreateView, so it must be called only after that
     * lookup.
     */
    public void ShowProgress() {
        vgLoading.setVisibility(View.VISIBLE);
    }

    public void HideProgress() {
        vgLoading.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "follow_list";
    }
}
