/*
 * Shows the user's followed anchors in a one-column RecyclerView filled from the follow-list API.
 * onAttach stores the host MainActivity, and onCreateView inflates the layout and reads the stored
 * user id. The first time the fragment becomes visible, setUserVisibleHint wires the views and
 * initDate requests page 1. Pull-to-refresh reloads page 1, and addData appends a later page,
 * skipping ids already held. The one list object backs the adapter and MainBackAnimalHelper, and
 * the sticky RoomFocus subscriber and getListFocusNum read or edit it in place;
 * isFirstFollowListLoad decides when getPosition may send the follow enter event.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.OneRecomend;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.event.RoomFocus;
import com.ixnoria.up.now.live.helper.MainBackAnimalHelper;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp_Hot;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusListFragment extends AbstractPageFragment {
    String url;
    private MainActivity mainActivity;
    private RecyclerView lv;
    private ViewGroup vgFootLayout;
    private MyMainAdapterImp adapter;
    /**
     * Page number put into the request URL; initDate resets it to 1 and addData derives it from
     * how many rows are held.
     */
    private int page = 1;
    private RoomFocusLIstBean roomFocusLIstBean;
    /**
     * Rows shown on screen; this same object goes to the adapter through addDatas and to
     * MainBackAnimalHelper, so it is cleared and refilled rather than reassigned.
     */
    private ArrayList<RoomFocusLIstBean.ResultDataBean> list;
    String selfid;
    private MaterialRefreshLayout materialRefreshLayout;
    private View rootView;
    /**
     * Cleared on the first visible call so that view wiring and the first request happen once per
     * fragment instance.
     */
    private boolean first = true;
    private RelativeLayout rl_list_null_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a second register call if the view is created again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.fragment_focusanchorlist, null);
        // mainActivity is already set here because onAttach runs before onCreateView; an empty
        // string is passed as the default value.
        selfid = (String) SPUtils.get(mainActivity, UserInfoConstant.USER_ID, "");
        list = new ArrayList<>();
        init();
        // Gives the top bar the full width and a height taken from StatusBarHeightUtil for the
        // current activity.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarHeightUtil.getStateBar3(FocusListFragment.this.getActivity()));
        rootView.findViewById(R.id.main_activity_tab_top_layout).setLayoutParams(lp);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Builds the page-1 URL; the trailing millisecond timestamp makes each built URL differ from
     * the one before.
     */
    private void init() {
        url = IpAddressContant.API_BASE + "action=follow-list&userid="
                + selfid + "&type=hot&page=" + page
                + "&pagesize=20&version=10208&"
                + System.currentTimeMillis();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value the super call just stored, and together with first
        // it limits the initial load to one run.
        if (getUserVisibleHint() && first) {
            first = false;
            initView();
            initDate();
        }
    }

    private void initDate() {
        // A reload always starts again from page 1 and rebuilds the URL with a fresh timestamp.
        page = 1;

        LogUtils.debug("关注列表 数据请求开始");

        url = IpAddressContant.API_BASE + "action=follow-list&userid="
                + selfid + "&type=hot&page=" + page
                + "&pagesize=20&version=10208&"
                + System.currentTimeMillis();
        new VolleyRequest(getActivity(), url, url)
                .send(new VolleyListener() {
                    @Override
                    public void okResp(BaseResp resp) {
                        try {
                            if (resp.isSuccess()) {
                                lv.setVisibility(View.VISIBLE);
                                roomFocusLIstBean = new Gson().fromJson(resp.getS(),
                                        RoomFocusLIstBean.class);
                                if (roomFocusLIstBean.getResultData() != null) {

                                    // Each DM config entry is saved by type: "0" goes under
                                    // roomdmtitle and any other type under alldmtitle, so if
                                    // several entries share a kind the last one wins.
                                    for (RoomFocusLIstBean.DMConfigBean bean : roomFocusLIstBean
                                            .getDMConfig()) {
                                        if ("0".equals(bean.getType())) {
                                            SPUtils.put(getContext(),
                                                    "roomdmtitle",
                                                    bean.getTitle());
                                        } else {
                                            SPUtils.put(getContext(),
                                                    "alldmtitle",
                                                    bean.getTitle());
                                        }
                                    }
                                    // Replaces the whole contents with the new page 1, so rows
                                    // from earlier load-more pages are dropped on refresh.
                                    list.clear();
                                    list.addAll(roomFocusLIstBean.getResultData());

                                    // The enter event goes out only on the first successful load.
                                    // The flag is cleared afterwards so that getPosition can send
                                    // again.
                                    if (isFirstFollowListLoad) {
                                        UserBehaviorUtils.send_follow_enter(String.valueOf(getListFocusNum()));
                                        isFirstFollowListLoad = false;
                                    }
                                    // The empty layout shows when the server returns a list with
                                    // zero rows.
                                    if (roomFocusLIstBean.getResultData().size() > 0) {
                                        rl_list_null_layout.setVisibility(View.GONE);
                                    } else {
                                        rl_list_null_layout.setVisibility(View.VISIBLE);
                                    }
                                    // The first successful load creates the layout manager and
                                    // adapter; later loads only notify, relying on the list having
                                    // been refilled above.
                                    if (adapter == null) {
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                        lv.setLayoutManager(gridLayoutManager);
                                        adapter = new MyMainAdapterImp_Hot(mainActivity,
                                                R.layout.lv_item_homepager, "hot", 1, true);
                                        adapter.addDatas(list);
                                        lv.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // With no result data the empty layout is shown, but the list
                                    // and the RecyclerView keep their previous content.
                                    rl_list_null_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A failed response shows the server message and swaps the list
                                // for the empty layout.
                                ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                                lv.setVisibility(View.GONE);
                                rl_list_null_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            LogUtils.info("exception  " + e.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResp(BaseResp resp) {
                    }
                });
    }


    /**
     * Resends the follow enter event with the current open-room count, but only once the first
     * load has sent it and cleared the flag; before that, nothing is sent here.
     */
    public void getPosition() {
        if (list != null && !isFirstFollowListLoad) {
            UserBehaviorUtils.send_follow_enter(String.valueOf(getListFocusNum()));
        }
    }

    private void addData() {
        // The next page follows from the rows held at 20 per page: 40 rows give page 3, and 45
        // rows also give page 3, so rows 41 to 45 come back again and MergeList drops them by id.
        page = ((list.size() / 20) + 1);
        url = IpAddressContant.API_BASE + "action=follow-list&userid=" + selfid + "&type=hot&page=" + page + "&pagesize=20&version=10208&" + System.currentTimeMillis();
        new VolleyRequest(getActivity(), url, url).send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    if (resp.isSuccess()) {
                        LogUtils.info("更多数据   " + resp.getS());
                        RoomFocusLIstBean roomHotLIstBean = new Gson()
                                .fromJson(resp.getS(),
                                        RoomFocusLIstBean.class);
                        // Null result data is read as no further pages and a toast says so.
                        if (roomHotLIstBean.getResultData() != null) {
                            MergeList(list,
                                    roomHotLIstBean.getResultData());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showTaost(mainActivity,
                                    DianjingApp
                                            .getString2(R.string.not_more_date));
                        }
                    } else {
                        ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                    }
                } catch (Exception e) {
                    Log.i("exception", "" + e);
                }
                // Runs after both success and failure so the view is redrawn from the current
                // list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The load-more indicator closes 1.5 seconds after any response, success or error.
                materialRefreshLayout.postDelayed(new Runnable() { // 增加网络延时
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 1500);
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                materialRefreshLayout.postDelayed(new Runnable() { // 增加网络延时
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    private void initView() {
        // Bottom tab layout owned by MainActivity; it is handed to MainBackAnimalHelper through
        // setTarget below.
        vgFootLayout = mainActivity.GetMainBottomTabLayout();
        lv = (RecyclerView) rootView.findViewById(R.id.lv_homepage);
        rl_list_null_layout = (RelativeLayout) rootView.findViewById(R.id.rl_list_null_layout);
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.page_home_refresh);
        materialRefreshLayout.setMyData(true);
        materialRefreshLayout.setLoadMore(false);//禁止加载更多
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() { // 增加网络延时
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 1500);
            }

            @Override
            public void onfinish() {
                super.onfinish();
                initDate();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialLoadMoreLayout) {
                super.onRefreshLoadMore(materialLoadMoreLayout);
                addData();
            }
        });

        // Receives the same list object that initDate clears and refills.
        new MainBackAnimalHelper(lv, materialRefreshLayout, list).setTarget(vgFootLayout);
    }


    /**
     * Appends, in server order, each new row whose id is not already in oldList; for example held
     * ids 1, 2 plus new ids 2, 3 leave 1, 2, 3. Each check scans oldList, so the work grows with
     * both list sizes.
     */
    private void MergeList(List<RoomFocusLIstBean.ResultDataBean> oldList,
                           List<RoomFocusLIstBean.ResultDataBean> newList) {
        if (newList.isEmpty())
            return;
        int len = newList.size();
        for (int i = 0; i < len; i++) {
            if (!IsExistFromList(newList.get(i).getId(), oldList)) {
                oldList.add(newList.get(i));
            }
        }
    }

    /**
     * Linear scan that stops at the first row whose id equals the given one; an empty list gives
     * false.
     */
    private boolean IsExistFromList(String id, List<RoomFocusLIstBean.ResultDataBean> oldList) {
        int len = oldList.size();
        boolean result = false;
        for (int i = 0; i < len; i++) {
            if (oldList.get(i).getId().equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 处理关注消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRoomid(RoomFocus event) {
        // Sets isfollow to "1" on every row for the followed room; because the subscription is
        // sticky, a RoomFocus posted before registration is also delivered. The adapter is not
        // notified here.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getRoomid()
                        .equals(event.getRoomid())) {
                    list.get(i).setIsfollow("1");
                }
            }
        }
    }

    /**
     * Receives sticky OneRecomend events and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRecomment(OneRecomend event) {

    }
    private boolean isFirstFollowListLoad=true;    // 防止刷新多次发送

    /**
     * Counts rows whose isopen is "1"; rows with "1", "0", "1" give 2, and a null list gives 0.
     */
    private int getListFocusNum() {
        if (list == null) return 0;
        int focusNum = 0;
        for (RoomFocusLIstBean.ResultDataBean bean:list){
            if (bean.getIsopen().equals("1")){
                focusNum++;
            }
        }
        return focusNum;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        // Page name reported through AbstractPageFragment for this tab.
        return "follow";
    }
}
