/*
 * Shows the user's fans in a pull-to-refresh list, loading ten per page from the user action
 * endpoint, with a loading overlay and an empty-state layout. onCreate reads selfid from the
 * activity intent. onCreateView builds the views and the adapter around the shared fanslist, then
 * calls getData for page one. The refresh layout's onfinish reloads the first page, and load-more
 * calls addData, which derives the next page number from the list size. Both paths merge results
 * through MergeList so that no fan id appears twice, and a tap on a row opens that fan's profile.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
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
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.UserFansListBean;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.adapter.FansListAdapter;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFansFragment extends TTBasedFragment {

    private View curView = null;
    private ListView lvFansList = null;
    private FansListAdapter fansListAdapter;
    /**
     * Shared with FansListAdapter; it is changed only in place (clear and add) so the adapter
     * keeps seeing the same list.
     */
    private List<UserFansListBean.ResultDataBean> fanslist;
    private String selfid, strlevel;

    private MaterialRefreshLayout materialRefreshLayout = null;
    private Handler mHandler = new Handler();
    private RelativeLayout rlnull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selfid = getActivity().getIntent().getStringExtra("selfid");
        strlevel = getActivity().getIntent().getStringExtra("levelstr");
    }

    private ViewGroup vgLoading = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view after detaching it from its old parent, so returning to the
        // fragment does not refetch or rebuild the list.
        if (curView != null) {
            if (curView.getParent() != null) {
                ((ViewGroup) curView.getParent()).removeView(curView);
            }
            return curView;
        }
        // Created before initRes because the adapter is constructed around this list.
        fanslist = new ArrayList<>();

        curView = inflater.inflate(R.layout.fragment_my_fans, topContentView);

        rlnull = (RelativeLayout) curView.findViewById(R.id.my_fans_rl_list_null_layout);
        lvFansList = (ListView) curView.findViewById(R.id.my_fans_view);
        vgLoading = (ViewGroup) curView.findViewById(R.id.loading_status);
        materialRefreshLayout = (MaterialRefreshLayout) curView.findViewById(R.id.page_fans_refresh);
        // The overlay stays up until getData's callback hides it.
        ShowProgress();
        initRes();
        initClickEvent();
        getData();
        return curView;
    }

    private void getData() {
        // Returns when the fragment is no longer attached, since the request needs the activity as
        // its context.
        if (getActivity() == null)
            return;
        // Always asks for page 1 with page size 10; otherid is sent as 0.
        String urlStr = IpAddressContant.USER_ACTION_URL + "action=fans-list&selfid=" + selfid + "&otherid=" + 0 + "&page=" + "1" + "&pagesize=" + "10";
        new VolleyRequest(getActivity(), urlStr, urlStr).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    if (resp.isSuccess()) {

                        UserFansListBean mFansListBean = new Gson().fromJson(resp.getS(), UserFansListBean.class);
                        List<UserFansListBean.ResultDataBean> fans = mFansListBean.getResultData();

                        if (fans != null) {
                            // Cleared before merging so a reload replaces the list. Visibility of
                            // the list and the empty layout is then chosen from the merged size.
                            fanslist.clear();
                            MergeList(fanslist, fans);
                            fansListAdapter.notifyDataSetChanged();
                            lvFansList.setVisibility(fanslist.isEmpty() ? View.GONE : View.VISIBLE);
                            rlnull.setVisibility(fanslist.isEmpty() ? View.VISIBLE : View.GONE);
                            HideProgress();
                        }
                    } else {
                        HideProgress();
                        ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling is treated as no data: the overlay is
                    // hidden and the empty layout shown.
                    HideProgress();
                    lvFansList.setVisibility(View.GONE);
                    rlnull.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrorResp(BaseResp resp) {
                HideProgress();
                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
            }
        });

    }

    private void addData() {
        int j = fanslist.size();
        // Next page is size / 10 + 1 with integer division: 10 fans gives page 2, and 25 fans
        // gives page 3, which re-fetches items 21 to 25. MergeList drops them again by id.
        int j2 = j / 10 + 1;
        String urlStr = IpAddressContant.USER_ACTION_URL + "action=fans-list&selfid=" + selfid + "&otherid=" + 0 + "&page=" + j2 + "&pagesize=" + "10";
        new VolleyRequest(getActivity(), urlStr, urlStr).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    if (resp.isSuccess()) {

                        UserFansListBean mFansListBean = new Gson().fromJson(resp.getS(), UserFansListBean.class);
                        List<UserFansListBean.ResultDataBean> fans = mFansListBean.getResultData();

                        if (fans != null) {
                            MergeList(fanslist, fans);
                            fansListAdapter.notifyDataSetChanged();
                        }
                        // The load-more indicator closes 1.5 seconds after a successful page. A
                        // failed result or exception closes it at once, and a network error after
                        // 5 seconds.
                        materialRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                materialRefreshLayout.finishRefreshLoadMore();

                            }

                        }, 1500);
                    } else {
                        ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                } catch (Exception e) {
                    materialRefreshLayout.finishRefreshLoadMore();
                }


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

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.fans));
        fansListAdapter = new FansListAdapter(getActivity(), fanslist, selfid, getActivity(), true);
        lvFansList.setAdapter(fansListAdapter);


        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down only closes its spinner after 3 seconds; the reload itself is done in
                // onfinish.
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
                // Reloads page one, replacing the current list through getData's clear and merge.
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                addData();
            }
        });
    }

    private void initClickEvent() {
        lvFansList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows come first in the ListView, so their count is subtracted to get an
                // index into fanslist; a negative result means a header was tapped and is ignored.
                int checkPosition = position - lvFansList.getHeaderViewsCount();
                if (checkPosition >= 0) {
                    String friendid = fanslist.get(checkPosition).getId();
                    Intent intentOtherMsgNew = new Intent(DianjingApp.getContext(), OtherMessageActivityNew.class);
                    // The whole fan entry is passed to the profile screen as JSON under
                    // "roommsgFromList".
                    intentOtherMsgNew.putExtra("roommsgFromList", JsonUtil.toJson(fanslist.get(checkPosition)));
                    startActivity(intentOtherMsgNew);
                }

            }
        });
    }

    /**
     * 合并列表
     */
    private void MergeList(List<UserFansListBean.ResultDataBean> dest, List<UserFansListBean.ResultDataBean> src) {
        // Empty input leaves dest unchanged.
        if (src.isEmpty()) {
            return;
        }
        // Appends each src entry whose id is not already in dest, keeping dest's order. Because
        // dest grows during the loop, a repeated id inside src is added only once, for example
        // dest [a, b] and src [b, c, c] give [a, b, c].
        int nLens = src.size();
        for (int i = 0; i < nLens; i++) {
            String id = src.get(i).getId();
            if (!IsExistFromList(id, dest)) {
                dest.add(src.get(i));
            }
        }
    }

    /**
     * id是否在列表中
     */
    private boolean IsExistFromList(String id, List<UserFansListBean.ResultDataBean> list) {
        // Linear scan comparing ids with equals, so each merge costs about dest size times src
        // size comparisons.
        int nLens = list.size();
        for (int i = 0; i < nLens; i++) {
            if (list.get(i).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void ShowProgress() {
        // Shows the loading overlay found in onCreateView; it must not be called before that.
        vgLoading.setVisibility(View.VISIBLE);
    }

    public void HideProgress() {
        vgLoading.setVisibility(View.GONE);
    }


    @Override
    public String getPageName() {
        // Fixed name this screen reports to the base fragment.
        return "fans_list";
    }
}
