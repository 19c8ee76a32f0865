/*
 * Shows the "hot" list of live rooms as a paged RecyclerView with a banner header, pull-to-refresh
 * and load-more. onAttach keeps the MainActivity, and onCreateView registers for EventBus, reads
 * the user id, creates the presenter and calls init. init builds the views and banner, sends the
 * first page-1 request and starts a 3-second retry loop that a successful response with non-null
 * ResultData stops. Each such response refills the shared list, picks a one- or two-column adapter
 * and asks the presenter for banner data, which returns through setHotBannerUi; load-more pages
 * are merged in without duplicate ids. onDestroy stops the loop and unregisters.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
import com.ixnoria.up.now.live.bean.GetBannerLIstBean;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.event.ActionParam;
import com.ixnoria.up.now.live.event.RoomFocus;
import com.ixnoria.up.now.live.helper.MainBackAnimalHelper;
import com.ixnoria.up.now.live.mvp.presenter.HotPresenterImp;
import com.ixnoria.up.now.live.mvp.presenter.IHotPresenter;
import com.ixnoria.up.now.live.mvp.view.IHotFragmentView;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.RecommendActivity;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp;
import com.ixnoria.up.now.live.ui.adapter.MyMainAdapterImp_Hot;
import com.ixnoria.up.now.live.ui.banner.BannerNew;
import com.ixnoria.up.now.live.ui.banner.listener.OnBannerListener;
import com.ixnoria.up.now.live.ui.banner.loader.GlideImageLoaderShape;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//分页数据
public class AnchorListPageFragment extends AbstractPageFragment implements IHotFragmentView {
    /**
     * Created in onCreateView; fetches banner data whose result comes back through setHotBannerUi,
     * and is destroyed in onDestroy.
     */
    private IHotPresenter mPresenter;
    private RecyclerView lv;
    private View header;
    private View rootView;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * The same list object is passed to MainBackAnimalHelper and to each adapter's addDatas and is
     * changed in place (clear, addAll, merge), so it is never reassigned after onCreateView.
     */
    private ArrayList<RoomFocusLIstBean.ResultDataBean> list;
    private MyMainAdapterImp adapter;
    private String action = "room-list";
    String url;
    String selfid;
    private RoomFocusLIstBean roomFocusLIstBean;
    private GetBannerLIstBean getBannerLIstBean;
    private MainActivity mainActivity;
    /**
     * Reset to 1 by initDate and recomputed from the list size by addData.
     */
    private int page = 1;
    private ViewGroup vgFootLayout;
    private RelativeLayout rl_list_null_layout;
    private MainBackAnimalHelper mMainBackAnimalHelper;
    /**
     * Keeps the 3-second retry loop reposting; cleared when a response with non-null ResultData
     * arrives and again in onDestroy.
     */
    private boolean mHadData = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the retry loop.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private BannerNew hotBanner;
    private View lvHeadVIew;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Registered here and unregistered in onDestroy. The pager may make the view again for
        // this same fragment, which stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.fragment_anchorlist, null);
        // mainActivity is already set here because onAttach runs before onCreateView; with no
        // stored id the default "" is used.
        selfid = (String) SPUtils.get(mainActivity, UserInfoConstant.USER_ID, "");
        list = new ArrayList<>();
        mPresenter = new HotPresenterImp(this);
        init();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    private void init() {
        initView();
        // Built with page 1 here; initDate and addData rebuild it before each request.
        url = IpAddressContant.BASE_URL + "action=" + action + "&selfid=" + selfid + "&type=hot&page=" + page + "&pagesize=20&version=" + 10208;
        setHotBanner();
        // First request goes out now; the runnable below repeats it every 3 seconds.
        initDate();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDate();
                // This check runs right after the request is sent, before its response, so the
                // next tick is still posted; okResp removes it with removeCallbacksAndMessages
                // once data arrives.
                if (mHadData)
                    mHandler.postDelayed(this, 3 * 1000);
            }
        }, 3 * 1000);
        // Built after initView so lv and materialRefreshLayout are already found; it holds the
        // shared list reference.
        mMainBackAnimalHelper = new MainBackAnimalHelper(lv, materialRefreshLayout, list);
        mMainBackAnimalHelper.setTarget(vgFootLayout);
    }


    //设置轮播图
    private void setHotBanner() {
        lvHeadVIew = View.inflate(mainActivity, R.layout.roll_head_view, null);
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        hotBanner = (BannerNew) lvHeadVIew.findViewById(R.id.banner1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hotBanner.getLayoutParams();
        lp.width = screenWidth;
        // Height keeps a 3.4:1 ratio, e.g. a 1080-pixel screen gives 1080 / 3.4 = 317.6, cast to
        // 317.
        lp.height = (int) (screenWidth / 3.4);
        hotBanner.setLayoutParams(lp);
        hotBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The index is looked up in getBannerLIstBean, which is filled by setHotBannerUi.
                getCode(selfid, position);
            }
        });
    }

    //头部刷新数据
    private void initDate() {
        // A refresh always reloads from page 1 because the response replaces the whole list.
        page = 1;
        url = IpAddressContant.BASE_URL + "action=" + action + "&selfid=" + selfid + "&type=hot&page=" + page + "&pagesize=20&version=" + 10208;
        VolleyRequest request = new VolleyRequest(getActivity(), url, url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                // A new user's first successful page opens RecommendActivity with the raw
                // response once; the flag is cleared so refreshes and retries don't open it again.
                if (resp.isSuccess() && DianjingApp.getInstance().isActive()) {
                    DianjingApp.getInstance().setActive(false);
                    Intent intent = new Intent(getActivity(), RecommendActivity.class);
                    intent.putExtra("selfid", selfid);
                    intent.putExtra("strlist", resp.getS());
                    startActivity(intent);
                }
                // A failed result hides the list and shows the empty layout and the bottom tab.
                if (!resp.isSuccess()) {
                    ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                    lv.setVisibility(View.GONE);
                    rl_list_null_layout.setVisibility(View.VISIBLE);
                    mMainBackAnimalHelper.show();
                    return;
                }
                try {
                    Gson gson = new Gson();
                    roomFocusLIstBean = gson.fromJson(resp.getS(), RoomFocusLIstBean.class);
                    if (roomFocusLIstBean.getResultData() != null) {
                        // Type "0" is stored under roomdmtitle and any other type under
                        // alldmtitle; a later entry of the same kind overwrites an earlier one.
                        for (RoomFocusLIstBean.DMConfigBean configBean : roomFocusLIstBean.getDMConfig()) {
                            if ("0".equals(configBean.getType())) {
                                SPUtils.put(getContext(), "roomdmtitle", configBean.getTitle());
                            } else {
                                SPUtils.put(getContext(), "alldmtitle", configBean.getTitle());
                            }
                        }
                        // Replaced in place so MainBackAnimalHelper keeps seeing the current rows.
                        list.clear();
                        list.addAll(roomFocusLIstBean.getResultData());
                        if (roomFocusLIstBean.getResultData().size() > 0) {
                            rl_list_null_layout.setVisibility(View.GONE);
                        } else {
                            rl_list_null_layout.setVisibility(View.VISIBLE);
                        }
                        mHadData = false;
                        // Stops the retry loop now that data has loaded, including a tick already
                        // posted.
                        mHandler.removeCallbacksAndMessages(null);
                        // The banner is re-requested on every successful refresh.
                        mPresenter.getBannerDate();
                        // IsChange 0 selects one column with lv_item_homepager; any other value
                        // selects two columns with lv_item_homepager_2. A new adapter is built on
                        // each refresh and the same banner header view is set on it.
                        if (roomFocusLIstBean.getIsChange() == 0) {
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                            lv.setLayoutManager(layoutManager);
                            adapter = new MyMainAdapterImp_Hot(mainActivity, R.layout.lv_item_homepager, "hot", 1);
                            SPUtils.putBoolean(getActivity(), "HadGuard", false, true);
                        } else {
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                            lv.setLayoutManager(layoutManager);
                            adapter = new MyMainAdapterImp_Hot(mainActivity, R.layout.lv_item_homepager_2, "hot", 2);
                        }
                        adapter.addDatas(list);
                        adapter.setHeaderView(lvHeadVIew);
                        // Reports how many rooms in the list have isopen "1".
                        UserBehaviorUtils.send_home_enter(String.valueOf(getListFocusNum()));
                        lv.setAdapter(adapter);
                    } else {
                        mMainBackAnimalHelper.show();
                        rl_list_null_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtils.error("exception    " + e.getMessage());
                    ToastUtils.showTaost(mainActivity, DianjingApp.getString2(R.string.get_roominfo_fail));
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                // The response can arrive after the activity is gone, and the code below needs it
                // for layout managers and preferences.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Builds a built-in result with empty ResultData and IsChange 0. The list is
                // emptied either way, but an adapter is made only when none exists yet, so the
                // banner header still shows in a one-column list; the DMConfig of this result is
                // not stored.
                roomFocusLIstBean = new Gson().fromJson("{\"ResultCode\":\"Success\",\"IsChange\":0,\"PageInfo\":{\"pagecurrent\":1,\"pagecount\":0,\"totalcount\":0},\"ResultData\":[],\"DMConfig\":[{\"type\":\"0\",\"title\":\"房间弹幕100星豆/条\"},{\"type\":\"1\",\"title\":\"全站弹幕1000星豆/条\"}]}", RoomFocusLIstBean.class);
                list.clear();
                list.addAll(roomFocusLIstBean.getResultData());
                if (adapter == null) {
                    if (roomFocusLIstBean.getIsChange() == 0) {
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                        lv.setLayoutManager(layoutManager);
                        adapter = new MyMainAdapterImp_Hot(mainActivity, R.layout.lv_item_homepager, "hot", 1);
                        SPUtils.putBoolean(getActivity(), "HadGuard", false, true);
                    } else {
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                        lv.setLayoutManager(layoutManager);
                        adapter = new MyMainAdapterImp_Hot(mainActivity, R.layout.lv_item_homepager_2, "hot", 2);
                    }
                    adapter.addDatas(list);
                    adapter.setHeaderView(lvHeadVIew);
                    UserBehaviorUtils.send_home_enter(String.valueOf(getListFocusNum()));
                    lv.setAdapter(adapter);
                }
            }
        });
    }

    //滑动监听 加载更多
    private void addData() {
        // Next page from the row count with integer division: 40 rows give 40 / 20 + 1 = 3, and 45
        // rows also give 3.
        page = list.size() / 20 + 1;
        url = IpAddressContant.BASE_URL + "action=" + action + "&selfid=" + selfid + "&type=hot&page=" + page + "&pagesize=20&version=" + 10208;
        VolleyRequest request = new VolleyRequest(getActivity(), url, url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    if (!resp.isSuccess()) {
                        ToastUtils.showTaost(getActivity(), resp.getResultMsg());
                        materialRefreshLayout.finishRefreshLoadMore();
                        return;
                    }
                    Gson gson = new Gson();
                    RoomFocusLIstBean roomFocusLIstBean = gson.fromJson(resp.getS(), RoomFocusLIstBean.class);
                    // Null ResultData is treated as the end of the data.
                    if (roomFocusLIstBean.getResultData() == null) {
                        ToastUtils.showTaost(mainActivity, DianjingApp.getString2(R.string.not_more_date));
                    } else {
                        // Appends only rows whose id is not already in the list.
                        MergeList(list, roomFocusLIstBean.getResultData());
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.i("exception", e + "");
                }
                // Runs after success and after a caught exception alike, whenever an adapter
                // exists.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                materialRefreshLayout.finishRefreshLoadMore();
                // Only the okResp path turns load-more off; onErrorResp just ends the loading
                // state.
                materialRefreshLayout.setLoadMore(false);
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    public View getView() {
        // Returns the view kept from onCreateView rather than the Fragment's own field.
        return rootView;
    }

    private void initView() {
        vgFootLayout = mainActivity.GetMainBottomTabLayout();
        lv = (RecyclerView) rootView.findViewById(R.id.lv_homepage);
        rl_list_null_layout = (RelativeLayout) rootView.findViewById(R.id.rl_list_null_layout);
        //透明头
        header = new View(mainActivity);
        // A transparent spacer as tall as list_head_top_default_height_material.
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mainActivity.getResources().getDimension(R.dimen.list_head_top_default_height_material)));
        header.setBackgroundColor(Color.parseColor("#00000000"));
        //刷新控件
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.page_home_refresh);
        //设置滑到最底部自动进行上拉加载更多
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMyData(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Only ends the refresh animation after 1.5 s; the reload itself is done in
                // onfinish.
                materialRefreshLayout.postDelayed(new Runnable() {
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
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                addData();
            }
        });

    }

    private String getCode(String selfid, int position) {
        // Positions past the banner data do nothing; both paths return "".
        if (position >= getBannerLIstBean.getResultData().size()) {
            return "";
        }
        String gotourl = getBannerLIstBean.getResultData().get(position).getGotourl();
        String title = getBannerLIstBean.getResultData().get(position).getTitle();
        UserBehaviorUtils.send_banner_click(title, getBannerLIstBean.getResultData().get(0).getId(), String.valueOf(position));
        GoWebBrowserActivityUtil.goWebBrowserActivity(getActivity(), gotourl, title, null);
        return "";
    }

    //合并list更多数据
    private void MergeList(List<RoomFocusLIstBean.ResultDataBean> currentBankCardList, List<RoomFocusLIstBean.ResultDataBean> updateCurrentBankCardList) {
        // Nothing to merge for an empty page.
        if (updateCurrentBankCardList.isEmpty()) {
            return;
        }
        // Each candidate is checked against the growing current list, so an id repeated within the
        // same page is added once: with current [a] and update [b, b, a], only one b is appended.
        for (int i = 0, count = updateCurrentBankCardList.size(); i < count; i++) {
            RoomFocusLIstBean.ResultDataBean updateCurrentBankCard = updateCurrentBankCardList.get(i);
            if (!IsExistFromList(updateCurrentBankCard.getId(), currentBankCardList)) {
                currentBankCardList.add(updateCurrentBankCard);
            }
        }
    }

    //判断是否已经存在集合中
    private boolean IsExistFromList(String bankId, List<RoomFocusLIstBean.ResultDataBean> currentBankCardList) {
        // Linear scan by id, so merging is quadratic in the list size.
        for (int i = 0, count = currentBankCardList.size(); i < count; i++) {
            String id = currentBankCardList.get(i).getId();
            if (id.equals(bankId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sticky, so the last posted RoomFocus is delivered at registration; marks matching rooms as
     * followed without notifying the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRoomid(RoomFocus roomFocus) {
        // Registration in onCreateView happens before list is created, so a sticky event can
        // arrive while list is still null.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRoomid().equals(roomFocus.getRoomid())) {
                list.get(i).setIsfollow("1");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterRoomWithRandom(ActionParam param) {
        // The adapter exists only after the first load, so an earlier event is dropped.
        if (adapter != null) {
            adapter.jumpToLiveRoomRandom(param.from);
        }
    }

    private int getListFocusNum() {
        if (list == null) return 0;
        int num = 0;
        for (RoomFocusLIstBean.ResultDataBean bean : list) {
            // Counts only rows whose isopen is the string "1".
            if (bean.getIsopen().equals("1")) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag and pending ticks so no more retries are posted after destruction.
        mHadData = false;
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
    }

    @Override
    public void enterPage() {
        super.enterPage();
        // Reports the open-room count each time the page is entered.
        sendHomeEnter();
    }

    private void sendHomeEnter() {
        // action is set only at its declaration, so this holds for this class.
        if (action.equals("room-list")) {//热门首页
            if (list != null) {
                UserBehaviorUtils.send_home_enter(String.valueOf(getListFocusNum()));
            }
        }
    }

    @Override
    public void setHotBannerUi(List<String> images, GetBannerLIstBean getBannerLIstBean) {
        // Stored before the image check so banner clicks index into the latest data.
        this.getBannerLIstBean = getBannerLIstBean;
        // A non-empty image list is loaded with the shaped Glide loader and started; an empty one
        // only sets the banner visible.
        if (images.size() > 0) {

            hotBanner.setImages(images)
                    .setImageLoader(new GlideImageLoaderShape())
                    .start();
        } else {
            hotBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        // Name this page reports as.
        return "home";
    }
}
