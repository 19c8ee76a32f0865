/*
 * Shows another user's profile page: header details, follow and private-chat buttons, a
 * live-status button, and a ViewPager of info, following and fans lists. Startup reads the launch
 * Intent in handleBaseData and asks UserInfoCardModel for the user. The model then reports back
 * through update(), which merges the result into roomMsgFromListBean. Only after that are the
 * bottom bar, scroll and refresh listeners, the profile request and the pager built.
 * roomMsgFromListBean is the shared state that every later click handler reads and updates, so
 * those handlers return early or do nothing until it is set.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.imodel.UserInfoCardModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduComputerActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.okhttpbean.response.OneToOneAnchorInfo;
import com.ixnoria.up.now.live.okhttpbean.response.OtherResp;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.ui.adapter.SingleFragmentAdapter;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.fragment.Anchor1v1InfoFragment;
import com.ixnoria.up.now.live.ui.fragment.SingleFansListFragment;
import com.ixnoria.up.now.live.ui.fragment.SingleFocusListFragment;
import com.ixnoria.up.now.live.ui.widget.JudgeNestedScrollView;
import com.ixnoria.up.now.live.ui.widget.TabView;
import com.ixnoria.up.now.live.ui.widget.TwoTabView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HttpReqDataUtil;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.ScreenUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OtherMessageActivityNew extends BaseFragmentActivity implements Observer {
    /**
     * Intent extra keys and the values stored under "from". FROM_PERSONAL is written when opening
     * a chat. FROM_RONGCLOUD_CONVERSATION and the video value change click and visibility
     * behaviour.
     */
    private static final String KEY_FROM = "from";
    public static final String roommsgFromList = "roommsgFromList";
    public static final String KEY_USERID = "userId";
    private static final String FROM_PERSONAL = "personal";
    private static final String FROM_RONGCLOUD_CONVERSATION = "rongcloud_conversation";
    private static final String FROM_LIVE_USER_HOME = "user_home";
    public static final String FROM_VALUE_VIDEO_PAGE = "video";

    @BindView(R.id.tv_user_center_private)
    TextView mTvPrivateConversation;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.ll_focus_lable)
    LinearLayout llFocusLable;
    @BindView(R.id.ll_fans_lable)
    LinearLayout llFansLable;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_single_bg)
    ImageView ivSingleBg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_level)
    TextView ivLevel;
    @BindView(R.id.tv_userid)
    TextView tvUserid;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_signure)
    TextView tvSignure;
    @BindView(R.id.vp_single_view)
    ViewPager vpSingleView;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_user_center_live_state)
    TextView mTvLiveStatus;
    @BindView(R.id.rl_tab_parent)
    RelativeLayout rlTabParent;

    @BindView(R.id.scroll_view)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.tv_foucs)
    TextView tvFoucs;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_user_center_focus)
    TextView mTvFocusStatus;

    /**
     * Height of the toolbar in pixels, set by dealWithViewPager once layout has run. It stays 0
     * until then, so the scroll listener compares the tab bar against 0 before that.
     */
    int toolBarPositionY = 0;
    //记录HeaderView释放产生偏移量
    private int mOffset = 0;
    //记录列表滚动的距离
    private int mScrollY = 0;
    private GetLevelResBean getLevelResBean;
    private Context ctx;
    private String selfid;
    /**
     * Profile bean for the viewed user: the source of id, follow flag, anchor type and room data.
     * It is null until either the Intent JSON is parsed or update() replaces it with the model's
     * merged card info.
     */
    private OtherResp roomMsgFromListBean;
    private String userId;
    private String mFrom;
    private TabView tabView;
    private TwoTabView twoTabView;
    private UserInfoCardModel mUserInfoCardModel;

    /**
     * The model is handed this activity, whose update method is the Observer callback that drives
     * all view setup.
     */
    public OtherMessageActivityNew() {
        mUserInfoCardModel = new UserInfoCardModel(this);
    }

    /**
     * ButterKnife.bind must run before handleBaseData. The model call there can lead to update(),
     * which touches the bound views.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ctx = this;
        handleBaseData();
    }

    /**
     * selfid defaults to "" when no user is stored, so equality checks against the viewed id are
     * false rather than throwing. When the Intent carries JSON, its id wins over the plain userId
     * extra. Either way, mUserInfoCardModel.get starts the load that ends in update().
     */
    private void handleBaseData() {
        selfid = ((String) SPUtils.get(this, UserInfoConstant.USER_ID, ""));
        getLevelResBean = ResourceUtils.getmResBean();
        mFrom = getIntent().getStringExtra(KEY_FROM);

        String stringExtra = getIntent().getStringExtra(roommsgFromList);

        if (!TextUtils.isEmpty(stringExtra)) {
            roomMsgFromListBean = new Gson().fromJson(stringExtra, OtherResp.class);
        }
        userId = roomMsgFromListBean == null ? getIntent().getStringExtra(KEY_USERID) : roomMsgFromListBean.getId();

        mUserInfoCardModel.get(userId);
    }

    /**
     * Picks the tab layout and live button by anchor type: 1vN, 1v1, or neither. It then sets the
     * follow button, hiding the live button and marking the button as "myself" when the viewer is
     * the same user. The bottom bar becomes visible only after all its states are set. Requires a
     * non-null roomMsgFromListBean.
     */
    private void initBottomView() {
        if (roomMsgFromListBean.is1VNAnchor()) {
            init1vNAnchorUI();
        } else if (roomMsgFromListBean.is1V1Anchor()) {
            init1v1AnchorUI();
        } else {
            addTabView(false);
            changeLiveStatusView(R.string.now_living, View.GONE);
        }
        changeFocusStatus(roomMsgFromListBean.isFollow(), TextUtils.equals(selfid, roomMsgFromListBean.getId()));

        if (selfid.equals(roomMsgFromListBean.getId())) {
            changeLiveStatusView(R.string.now_living, View.GONE);
        }
        initPrivateStatus();
        findViewById(R.id.rl_bottom_parent).setVisibility(View.VISIBLE);
    }

    /**
     * Room id and chat server are both needed to enter a live room. jump() refuses without them,
     * and update() uses the same test to decide whether a fresh search is needed.
     */
    private boolean checkWillUsedData() {
        return roomMsgFromListBean != null && !TextUtils.isEmpty(roomMsgFromListBean.getRoom_id()) && !TextUtils.isEmpty(roomMsgFromListBean.getChat_server());
    }

    /**
     * Page order depends on anchor type. A 1v1 anchor gets [info, following, fans]. Others get
     * [following, fans]. onClick's index choices rely on this order.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        if (roomMsgFromListBean.is1V1Anchor()) {
            list.add(Anchor1v1InfoFragment.getInstance(roomMsgFromListBean.getId()));
        }
        list.add(SingleFocusListFragment.getInstance(selfid, roomMsgFromListBean.getId(), true));
        list.add(SingleFansListFragment.getInstance(selfid, roomMsgFromListBean.getId(), true));
        return list;
    }

    /**
     * Rebuilds the pager from scratch with a new adapter. It is called both from update() and
     * after a pull-to-refresh finishes, so it must tolerate repeated calls. An offscreen limit of
     * 10 exceeds the three-page maximum, so every page stays alive.
     */
    private void initFragment() {
        Glide.with(DianjingApp.getInstance()).load(roomMsgFromListBean.getAvatarMiddle()).error(R.drawable.no_icon_tip2x).into(ivSingleBg);
        SingleFragmentAdapter adapter = new SingleFragmentAdapter(getSupportFragmentManager(), getFragments());
        vpSingleView.setAdapter(adapter);
        vpSingleView.setCurrentItem(0);
        vpSingleView.setOffscreenPageLimit(10);
    }

    /**
     * A 1vN anchor shows "living" when online and "into room" otherwise. Opened from the video
     * page, the button is hidden in both cases.
     */
    private void init1vNAnchorUI() {
        addTabView(false);
        if (roomMsgFromListBean.isOnline()) {
            changeLiveStatusView(R.string.now_living, isFromVideoPage() ? View.GONE : View.VISIBLE);
        } else {
            changeLiveStatusView(R.string.into_room, isFromVideoPage() ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Only 1v1 anchors reveal the info tab link and use the three-tab TabView.
     */
    private void init1v1AnchorUI() {
        tvInfo.setVisibility(View.VISIBLE);
        addTabView(true);
        changeLiveStatusView(R.string.anchor_info_start_video, isFromVideoPage() ? View.GONE : View.VISIBLE);
    }

    /**
     * Exactly one of tabView and twoTabView is created. The page listener null-checks both, so
     * only the created one follows pager scrolling.
     */
    private void addTabView(boolean is1v1) {

        if (is1v1) {
            tabView = new TabView(ctx);
            rlTabParent.addView(tabView);
            tabView.setScroll(0, 0);
        } else {
            twoTabView = new TwoTabView(ctx);
            rlTabParent.addView(twoTabView);
            twoTabView.setScroll(0, 0);
        }
    }

    /**
     * Wires the refresh, scroll and page listeners. It runs from update(), once profile data
     * exists.
     */
    private void initViewWhenReady() {
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Ends the refresh through refreshLayout.d with 2000; the later reload happens in
                // onHeaderFinish.
                refreshLayout.d(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                                       int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Half the header offset moves the header block, minus the current scroll. For
                // example, offset 200 gives mOffset 100, and with mScrollY 40 the translation is
                // 60.
                mOffset = offset / 2;
                clParent.setTranslationY(mOffset - mScrollY);

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // When the header closes, initData is called and the pager is rebuilt with fresh
                // fragments.
                super.onHeaderFinish(header, success);
                initData();
                initFragment();
            }
        });

        // Posted so the toolbar has been measured before its height is read.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            int lastScrollY = 0;//上次滚动距离
            int h = DensityUtil.a(170);//变色界限距离，
            int color = ContextCompat.getColor(getApplicationContext(), R.color.whilt) & 0x00ffffff;//白色

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Once the tab bar's top on screen rises above the toolbar height, needScroll is
                // switched off. Below that line it is switched on.
                int[] location2 = new int[2];
                rlTabParent.getLocationOnScreen(location2);
                if (location2[1] < toolBarPositionY) {
                    scrollView.setNeedScroll(false);
                } else {
                    scrollView.setNeedScroll(true);
                }

                {
                    // Parallax applies only while the previous position was below the limit h, and
                    // scrollY is clamped to h. For example, with h of 500 and scrollY 620,
                    // mScrollY becomes 500 and the translation becomes mOffset - 500.
                    if (lastScrollY < h) {
                        scrollY = Math.min(h, scrollY);
                        mScrollY = scrollY > h ? h : scrollY;
                        clParent.setTranslationY(mOffset - mScrollY);
                    }
                    // Recorded after every event, so the clamp check on the next event uses this
                    // position.
                    lastScrollY = scrollY;
                }
            }
        });
        // Pager scroll progress is forwarded to whichever tab strip exists, keeping its indicator
        // in step with swipes.
        vpSingleView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabView != null) {
                    tabView.setScroll(position, positionOffset);
                }
                if (twoTabView != null) {
                    twoTabView.setScroll(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests the full profile with both viewer and viewed ids, then fills the header on success.
     * On a failed response, the body is parsed as an error and its message shown as a toast.
     */
    private void initDataWhenReady() {

        tvUserid.setText("ID:  " + roomMsgFromListBean.getId());
        String url = IpAddressContant.OTHER_USER_INFO_URL + "&selfid=" + selfid + "&otherid=" + roomMsgFromListBean.getId();
        new VolleyRequest(ctx, url, IpAddressContant.OTHER_USER_INFO_PARAM).request(new VolleyListener() {


            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.log("他人信息  " + baseResp.getS());
                if (baseResp.isSuccess()) {
                    OneToOneAnchorInfo oneToOneAnchorInfo = JsonUtil.fromJson(baseResp.getS(), OneToOneAnchorInfo.class);
                    if (oneToOneAnchorInfo == null) return;
                    // Only the first ResultData entry is used.
                    OneToOneAnchorInfo.ResultDataBean resultDataBean = oneToOneAnchorInfo.ResultData.get(0);

                    GlideUtil.disPlayByUrl(OtherMessageActivityNew.this, resultDataBean.avatar_middle, ivSingleBg);

                    String nickname = resultDataBean.nickname;
                    tvNickname.setText(nickname);
                    String manifesto = resultDataBean.manifesto;
                    if (TextUtils.isEmpty(manifesto)) {
                        manifesto = DianjingApp.getString2(R.string.signature_default);
                    }
                    tvSignure.setText(manifesto);
                    tvLocation.setText(resultDataBean.location);
                    tvFocusNum.setText(resultDataBean.follow_total);
                    tvFansNum.setText(resultDataBean.fans_total);
                    tvAge.setText(resultDataBean.age);
                    // The rich level is parsed outside the try, while the level lookup and
                    // background resource sit inside it. Inside, a failed lookup leaves the level
                    // view unchanged.
                    int levelIndex = Integer.parseInt(resultDataBean.rich_level);
                    boolean isFocus = "1".equals(resultDataBean.isfollow);
                    // Writes the server's follow flag back into the bean, so the next button tap
                    // chooses follow or unfollow from fresh data.
                    roomMsgFromListBean.setIsfollow(isFocus ? "1" : "0");

                    changeFocusStatus(isFocus, false);


                    try {
                        LogUtils.log(getLevelResBean.getRichLevelData().get(levelIndex).getPic());
                        ivLevel.setText(String.valueOf(levelIndex));
                        ivLevel.setBackgroundResource(ResourceUtils.getRichBackground(levelIndex));
                    } catch (Exception e) {
                    }

                    if ("0".equals(resultDataBean.gender)) {
                        ivGender.setImageResource(R.mipmap.gender1v1_female);
                    } else {
                        ivGender.setImageResource(R.mipmap.gender1v1_male);
                    }
                    // Viewing oneself overrides the follow state just set: the button reads
                    // "myself" and cannot be clicked, and private chat and the live button are
                    // hidden.
                    if (selfid.equals(roomMsgFromListBean.getId())) {
                        initPrivateStatus();
                        changeLiveStatusView(R.string.now_living, View.GONE);
                        changeFocusStatus(false, true);
                    }
                } else {
                    ErrorBean errorBean = new Gson().fromJson(baseResp.getS(), ErrorBean.class);
                    ToastUtils.showTaost(OtherMessageActivityNew.this, errorBean.getResultMsg());
                }

            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });

    }

    /**
     * The followers and following labels pick pager indices from the page order built in
     * getFragments. For a 1v1 anchor, index 0 is the info page.
     */
    @OnClick({R.id.iv_return, R.id.ll_return, R.id.ll_fans_lable, R.id.ll_focus_lable, R.id.tv_info
            , R.id.tv_user_center_focus, R.id.tv_user_center_live_state, R.id.tv_user_center_private})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.ll_return:
                finish();
                break;
            case R.id.ll_fans_lable:
                if (roomMsgFromListBean == null) return;
                if (roomMsgFromListBean.is1V1Anchor()) {
                    vpSingleView.setCurrentItem(2);
                } else {
                    vpSingleView.setCurrentItem(1);
                }

                break;
            case R.id.ll_focus_lable:
                if (roomMsgFromListBean == null) return;
                if (roomMsgFromListBean.is1V1Anchor()) {
                    vpSingleView.setCurrentItem(1);
                } else {
                    vpSingleView.setCurrentItem(0);
                }

                break;
            case R.id.tv_user_center_focus:
                addOrCancelFocus();
                break;
            case R.id.tv_info:
                vpSingleView.setCurrentItem(0);
                break;
            case R.id.tv_user_center_live_state:
                jump();
                break;
            case R.id.tv_user_center_private:
                // Opened from a chat conversation, the chat button just closes this page with a
                // slide-out animation rather than opening a second conversation.
                if (FROM_RONGCLOUD_CONVERSATION.equals(mFrom)) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    return;
                }
                if (roomMsgFromListBean != null) {
                    Bundle extras = new Bundle();
                    extras.putString(KEY_FROM, FROM_PERSONAL);
                    RongIMHelper.jumpToPrivateConversation(this, roomMsgFromListBean.getId(), roomMsgFromListBean.getNickname(), extras);
                }

                break;
        }
    }

    /**
     * The bean's isfollow flag, "1" or otherwise, decides which request is sent.
     */
    private void addOrCancelFocus() {
        if (roomMsgFromListBean == null) return;
        if ("1".equals(roomMsgFromListBean.getIsfollow())) {
            cancelFocus();
        } else {
            addFocus();
        }
    }

    /**
     * Live mode "0" opens the computer-style room. Any other value is forced to "1", with
     * liveclass "3" for a 1v1 anchor or "1" for a 1vN anchor. A user who is neither gets no
     * navigation. The bean is mutated before being serialized into the Intent.
     */
    private void jump() {
        if (!checkWillUsedData()) return;
        if ("0".equals(roomMsgFromListBean.getLiveMode())) {
            roomMsgFromListBean.setLiveMode("0");
            LiveAduComputerActivity.jump(this, JsonUtil.toJson(roomMsgFromListBean), UserBehaviorConstant.USER_HOME);
        } else {
            roomMsgFromListBean.setLiveMode("1");
            if (roomMsgFromListBean.is1V1Anchor()) {
                roomMsgFromListBean.setLiveclass("3");
                LiveAduSingleActivity.jump(this, JsonUtil.toJson(roomMsgFromListBean), UserBehaviorConstant.USER_HOME);
            } else if (roomMsgFromListBean.is1VNAnchor()) {
                roomMsgFromListBean.setLiveclass("1");
                LiveAduCommonActivity.jump(this, JsonUtil.toJson(roomMsgFromListBean), UserBehaviorConstant.USER_HOME);

            }
        }
    }

    /**
     * Sizes the pager to screen height minus toolbar height plus one pixel. For example, a 1920px
     * screen and a 168px toolbar give 1753. The pager can then fill the view below the pinned
     * toolbar.
     */
    private void dealWithViewPager() {
        toolBarPositionY = toolbar.getHeight();
        ViewGroup.LayoutParams layoutParams = vpSingleView.getLayoutParams();
        layoutParams.height = (ScreenUtil.getScreenHeightPx(getApplicationContext()) - toolBarPositionY + 1);
        vpSingleView.setLayoutParams(layoutParams);
    }

    /**
     * The null check comes after the listener is built, so a missing bean sends no request. The
     * listener itself reads the bean only on success.
     */
    private void addFocus() {

        VolleyListenerImp volleyListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx
                , LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean content) {
                hadFocus();
                PerformanceServiceImp.recordEvent(roomMsgFromListBean.getId());
            }
        };
        if (roomMsgFromListBean == null) return;
        HttpReqDataUtil.addFocus(ctx, volleyListener, selfid, roomMsgFromListBean.getId());

    }

    /**
     * Updates the button first, then the bean flag that addOrCancelFocus reads next time.
     */
    private void hadFocus() {
        changeFocusStatus(true, false);
        roomMsgFromListBean.setIsfollow("1");
    }

    private void cancelFocus() {

        VolleyListenerImp volleyListener = new VolleyListenerImp<LiveRoomFocusApiBean>(ctx
                , LiveRoomFocusApiBean.class, DianjingApp.getString2(R.string.cancel_focus)) {
            @Override
            public void dataOk(LiveRoomFocusApiBean content) {
                notFocus();
                PerformanceServiceImp.recordError(roomMsgFromListBean.getId());
            }
        };
        if (roomMsgFromListBean == null) return;
        HttpReqDataUtil.cancelFocus(ctx, volleyListener, selfid, roomMsgFromListBean.getId());

    }

    private void notFocus() {
        changeFocusStatus(false, false);
        roomMsgFromListBean.setIsfollow("0");
    }

    private boolean isFromVideoPage() {
        return FROM_VALUE_VIDEO_PAGE.equals(mFrom);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_othermsg_frame;
    }

    /**
     * Launch with a full profile JSON. handleBaseData parses it and takes the user id from it.
     */
    public static void jumpToUserInfoActivity(Context context, String json, String from) {
        Intent intent = new Intent(context, OtherMessageActivityNew.class);
        intent.putExtra(roommsgFromList, json);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Launch with only a user id. The profile is then loaded entirely through the model.
     */
    public static void jump(Context context, String id, String from) {
        Intent intent = new Intent(context, OtherMessageActivityNew.class);
        intent.putExtra(KEY_USERID, id);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Observer callback from the model. With no usable room data and a null argument, it starts a
     * search and waits for the next callback. Otherwise it merges, swaps in the model's card info,
     * and builds the whole page. Each such call rebuilds views, adds a tab view and re-sends the
     * profile request.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!checkWillUsedData() && arg == null) {
            mUserInfoCardModel.search(userId);
            return;
        }
        mUserInfoCardModel.merge(roomMsgFromListBean);
        roomMsgFromListBean = mUserInfoCardModel.getUserCardInfo();
        initBottomView();
        initViewWhenReady();
        initDataWhenReady();
        initFragment();
    }

    @Override
    public String getPageName() {
        // Page name for analytics-style tagging. Normal users and the not-yet-loaded state give
        // "user_home". Anchors give a 1v1 or generic anchor name.
        String pageName = FROM_LIVE_USER_HOME;
        if (roomMsgFromListBean != null && !roomMsgFromListBean.isNormalUser()) {
            pageName = roomMsgFromListBean.is1V1Anchor() ? "1v1anchor_home" : "anchor_home";
        }
        return pageName;
    }

    /**
     * Followed state shows a grey heart, unfollowed a dark unfocus icon. When isMyself is true,
     * the text is "myself" either way and the button stops taking clicks.
     */
    private void changeFocusStatus(boolean focus, boolean isMyself) {
        int imageresource;
        if (focus) {
            imageresource = R.mipmap.icon_focus_heart;
            mTvFocusStatus.setTextColor(getResources().getColor(R.color.aaaaaa));
            mTvFocusStatus.setText(isMyself ? R.string.myself : R.string.had_focus);
            Drawable drawable = getResources().getDrawable(imageresource);
            mTvFocusStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            imageresource = R.drawable.unfocus;
            mTvFocusStatus.setTextColor(getResources().getColor(R.color._333333));
            mTvFocusStatus.setText(isMyself ? R.string.myself : R.string.focus);
            Drawable drawable = getResources().getDrawable(imageresource);
            mTvFocusStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        mTvFocusStatus.setClickable(!isMyself);
    }

    /**
     * Always resets text and background along with visibility, so callers only choose the label
     * and whether it shows.
     */
    private void changeLiveStatusView(int resId, int visiable) {
        mTvLiveStatus.setVisibility(visiable);
        mTvLiveStatus.setText(resId);
        mTvLiveStatus.setBackgroundResource(R.drawable.login_corner_selector);
    }

    /**
     * Private chat is hidden for one's own profile. Otherwise it is shown only when the runtime
     * chat config exists and allows starting a chat.
     */
    private void initPrivateStatus() {
        if (TextUtils.equals(selfid, roomMsgFromListBean.getId())) {
            mTvPrivateConversation.setVisibility(View.GONE);
            return;
        }
        PrivateChatConfig chatConfig = RuntimeDataManager.getInstance().getPrivateChatConfig();
        if (chatConfig != null && chatConfig.canStartChat()) {
            mTvPrivateConversation.setVisibility(View.VISIBLE);
        } else {
            mTvPrivateConversation.setVisibility(View.GONE);
        }
    }
}
