/*
 * Shows the game list in a ListView and opens GameRoomActivity for a tapped game. onAttach stores
 * MainActivity, and onCreateView inflates the layout and runs init, which finds the views, adds a
 * footer and sets the refresh listener. The first time the fragment is visible, and after each
 * pull-to-refresh, initData requests the list; responses are merged into the shared list by gameid
 * and may be emptied by app-wide check settings. animateBack and animateHide slide the
 * MainActivity bottom tab layout in and out using two AnimatorSets that cancel each other.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.RoomFocusLIstBean;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.ui.activity.GameRoomActivity;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.adapter.HomePageNewestAdapter;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshListener;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePageFragment extends AbstractPageFragment {


    private ListView gvRecommendList = null;
    private View rootView;
    private RoomGameListBean roomGameListBean;
    private RoomFocusLIstBean roomFocusLIstBean;
    /**
     * Backs the adapter; each response clears and refills this same object rather than replacing
     * it.
     */
    private List<RoomGameListBean.ResultDataBean> list;
    private HomePageNewestAdapter adapter;
    private View header;
    private View footer;
    private MaterialRefreshLayout materialRefreshLayout = null;
    private RelativeLayout rlnull;
    private GetLevelResBean getLevelResBean;
    private int touchSlop = 10;

    private MainActivity mainActivity;
    private ViewGroup vgFootLayout;
    /**
     * JSON copy of the latest response, passed to GameRoomActivity together with the tapped
     * position.
     */
    private String roommsgFromList;
    private String selfid;

    /**
     * Cleared on the first visible call so that the initial request runs once per fragment
     * instance.
     */
    private boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game, null);
        init();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && first) {
            first = false;
            initData(getLevelResBean);
        }
    }

    private void init() {
        // Relies on onAttach having set mainActivity before onCreateView calls init.
        selfid = (String) SPUtils.get(mainActivity, UserInfoConstant.USER_ID, "");
        MainFragment mainFragment = (MainFragment) getParentFragment();
        vgFootLayout = mainActivity.GetMainBottomTabLayout();
        gvRecommendList = (ListView) rootView.findViewById(R.id.lv_homepage_newest);
        rlnull = (RelativeLayout) rootView.findViewById(R.id.rl_list_null_layout);
        // A transparent empty view, list_head_foot_default_height_material high, added after the
        // last game row.
        footer = new View(mainActivity);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.getActivity().getResources().getDimension(R.dimen.list_head_foot_default_height_material)));
        footer.setBackgroundColor(Color.parseColor("#00000000"));
        gvRecommendList.addFooterView(footer);
        materialRefreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.newest_refresh);
        list = new ArrayList<>();
        initView();
        // Level resources from ResourceUtils, passed to every initData call.
        getLevelResBean = ResourceUtils.getmResBean();

    }

    private void initData(GetLevelResBean getLevelResBean) {
        // The request carries the user level and user id stored in SPUtils, each with an
        // empty-string default.
        String url1 = IpAddressContant.GAME_LIST_URL + "&type=2&platform=1&level=" + SPUtils.get(getActivity(), "userlevel", "") + "&userid=" + SPUtils.get(getActivity(), UserInfoConstant.USER_ID, "");
        new VolleyRequest(getActivity(), url1, url1).send(new VolleyListenerImp<RoomGameListBean>(getActivity(), RoomGameListBean.class, DianjingApp.getString2(R.string.game_list)) {
            @Override
            public void dataOk(RoomGameListBean data) {

                // Serialized before the merge, so GameRoomActivity receives the full response as
                // the server sent it.
                roommsgFromList = JsonUtil.toJson(data);
                try {
                    // The first successful response fills list and creates the adapter. Later
                    // responses refill list and call notifyDataSetChanged.
                    if (adapter == null) {
                        roomGameListBean = data;
                        list.clear();
                        MergeList(list, roomGameListBean.getResultData());

                        // The list is emptied, showing the empty layout, when no check info is
                        // loaded, when the app mode is "1", or when the check info's youxi_status
                        // is "1"; otherwise the merged games stay.
                        if ((DianjingApp.checkInfo == null || DianjingApp.getInstance().getMode().equals("1")) || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
                            list.clear();
                        }
                        adapter = new HomePageNewestAdapter(mainActivity, list);
                        // Visibility of the list and the empty layout is chosen here, on the first
                        // response only; later responses only notify the adapter.
                        if (list.size() == 0) {
                            materialRefreshLayout.setVisibility(View.GONE);
                            rlnull.setVisibility(View.VISIBLE);
                        } else {
                            materialRefreshLayout.setVisibility(View.VISIBLE);
                            rlnull.setVisibility(View.GONE);
                        }
                        gvRecommendList.setAdapter(adapter);
                        gvRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is checked against list before list.get is used;
                                // the footer row sits at index list.size().
                                if (CheckHelper.isValidIndex(list, position)) {     // 点击游戏
                                    // 使用intent 传递bean
                                    Intent intent = new Intent(mainActivity, GameRoomActivity.class);
                                    intent.putExtra("gameid", list.get(position).getGameid());
                                    intent.putExtra("roommsgFromList", roommsgFromList);
                                    intent.putExtra("selfid", selfid);
                                    intent.putExtra("position", position);
                                    mainActivity.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A later response replaces the list contents and applies the same
                        // emptying rule before notifying the adapter.
                        roomGameListBean = data;
                        list.clear();
                        MergeList(list, roomGameListBean.getResultData());
                        if ((DianjingApp.checkInfo == null || DianjingApp.getInstance().getMode().equals("1")) || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
                            list.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtils.info("excetion   " + e.getMessage());
                }
            }
        });


    }

    private void initView() {
        // Load-more is turned off, so only pull-down gestures reach this listener.
        materialRefreshLayout.setLoadMore(false);
        materialRefreshLayout.setMyData(true);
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
                initData(getLevelResBean);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialLoadMoreLayout) {
                super.onRefreshLoadMore(materialLoadMoreLayout);

            }
        });
    }


    /**
     * Appends games whose gameid is new; for a repeated gameid it copies the newer game_url onto
     * the row already held. Since the list is cleared first, repeats come from one response: two
     * entries with gameid 7 keep the first row with the second's game_url.
     */
    private void MergeList(List<RoomGameListBean.ResultDataBean> oldList,
                           List<RoomGameListBean.ResultDataBean> newList) {
        if (newList.isEmpty())
            return;
        int len = newList.size();
        for (int i = 0; i < len; i++) {
            if (!IsExistFromList(newList.get(i).getGameid(), oldList)) {
                oldList.add(newList.get(i));
            } else {
                RoomGameListBean.ResultDataBean newItem = newList.get(i);
                RoomGameListBean.ResultDataBean oldItem = FindResultDataBean(oldList, newItem.getGameid());
                if (oldItem != null) {
                    oldItem.setGame_url(newItem.getGame_url());
                }
            }
        }
    }


    /**
     * Linear scan that stops at the first row with the same gameid; an empty list gives false.
     */
    private boolean IsExistFromList(String id, List<RoomGameListBean.ResultDataBean> oldList) {
        int len = oldList.size();
        boolean result = false;
        for (int i = 0; i < len; i++) {
            if (oldList.get(i).getGameid().equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Returns the first row with the given gameid, or null if none matches.
     */
    private RoomGameListBean.ResultDataBean FindResultDataBean(List<RoomGameListBean.ResultDataBean> oldList, String id) {
        int len = oldList.size();
        RoomGameListBean.ResultDataBean result = null;
        for (int i = 0; i < len; i++) {
            if (oldList.get(i).getGameid().equals(id)) {
                result = oldList.get(i);
                break;
            }
        }
        return result;
    }

    @Override
    public View getView() {
        return rootView;
    }

    private AnimatorSet hideAnimatorSet;
    private AnimatorSet backAnimatorSet;

    /**
     * Stops a running hide, then slides the bottom tab layout back to its resting place; a back
     * animation already running is left alone instead of being restarted.
     */
    public void animateBack() {
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            hideAnimatorSet.cancel();
        }
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            return;
        }
        backAnimatorSet = new AnimatorSet();
        // Animates translationY from wherever the layout is now to 0 over 100 ms, so an
        // interrupted hide resumes smoothly.
        ObjectAnimator dalsObjectAnimatorUp = ObjectAnimator.ofFloat(vgFootLayout, "translationY", vgFootLayout.getTranslationY(), 0);
        List<Animator> animList = new ArrayList<>();
        animList.add(dalsObjectAnimatorUp);

        backAnimatorSet.setDuration(100);
        backAnimatorSet.playTogether(animList);
        backAnimatorSet.start();
    }

    /**
     * Mirror of animateBack: stops a running back animation and slides the layout down by its own
     * height over 200 ms, unless a hide is already running.
     */
    private void animateHide() {
        if (backAnimatorSet != null && backAnimatorSet.isRunning()) {
            backAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            return;
        }
        hideAnimatorSet = new AnimatorSet();
        ObjectAnimator dalsObjectAnimatorDown = ObjectAnimator.ofFloat(vgFootLayout, "translationY", vgFootLayout.getTranslationY(), vgFootLayout.getHeight());
        List<Animator> animList = new ArrayList<>();
        animList.add(dalsObjectAnimatorDown);

        hideAnimatorSet.setDuration(200);
        hideAnimatorSet.playTogether(animList);
        hideAnimatorSet.start();
    }


    @Override
    public void enterPage() {
        // Records the game page entry event each time AbstractPageFragment reports the page was
        // entered.
        UserBehaviorUtils.send_game_enter();
    }


    @Override
    public String getPageName() {
        // Page name reported through AbstractPageFragment for this tab.
        return "game";
    }
}
