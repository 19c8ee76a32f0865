/*
 * Builds and runs a live-room gift panel that is inflated lazily from a ViewStub. The panel is a
 * tabbed ViewPager with one page per gift category, and a backpack category converted from
 * KnapsackResp can be appended as the last tab. Gift pages report taps through onSendEnvelope,
 * which sets the send count and the button state. sendGift then reads the last clicked position
 * from SPUtils, checks stock or balance, and passes the send to IGiftPanelView. Call
 * setDefaultTabIndex before inflate, and call inflate before anything that touches views.
 * getKnapSackOk may run again later to rebuild the pages.
 */
package com.ixnoria.up.now.live.liveroom.viewhelper;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnChooseGiftNum;
import com.ixnoria.up.now.live.Interface.OnSendEnvelope;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.event.GiftClickBean;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.liveroom.view.IGiftPanelView;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.ui.helper.ShowChooseGiftNum;
import com.ixnoria.up.now.live.ui.view.VideoViewGiftPageOut;
import com.ixnoria.up.now.live.ui.widget.ParentViewPager;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftPanelHelper implements View.OnClickListener {
    /*
    礼物面板是否还未 inflate
     */
    protected boolean mHadInflate = true;
    /*
     view to inflate and incapsulating view state.
     */
    private View mRootView;
    private IGiftPanelView mPanelView;
    public GiftListNewBean mGiftResources;
    /**
     * Holds "1", "2" or "3" as set by backGiftType. While it is "3", sendGift refuses to send.
     */
    private String giftType = "1";

    /*
    chooseGiftNum -> send gift num
     */
    private int chooseGiftNum = 1;
    protected View llVideoGift;
    protected TabLayout tabLayout;
    protected ImageView btPay;
    protected TextView btSendGift;
    protected TextView tvBeanNum, tvTextPay;
    protected ParentViewPager vpGift;//礼物ViewPager
    /**
     * Page objects indexed by outer tab position, so that whenMySelfSendBagGift can reach a page's
     * inner adapter and onDestroy can release each page.
     */
    public List<VideoViewGiftPageOut> videoViewGiftPageList = new ArrayList<>();
    /**
     * Caches each tab's page view by position so that instantiateItem builds a page only once.
     * getKnapSackOk clears it so pages are rebuilt from fresh data.
     */
    protected HashMap<Integer, View> viewHashMap = new HashMap<>();
    private TextView mTvSendSmall;
    private View rlSendGiftParent;
    /**
     * The backpack category, shaped like a gift category. getKnapSackOk appends it as the last
     * tab.
     */
    private GiftListNewBean.ResultDataBean lastBean;
    private LinearLayout llChooseGiftNum;
    private TextView tvChooseGiftNum;

    private View redDot;

    /**
     * -1 means no default tab. It is reset to -1 once the user lands on a different tab, so a
     * later rebuild does not force the old default.
     */
    private int tabIndex = -1;
    protected GiftClickBean giftClickBean;

    //选择礼物数量弹窗
    OnChooseGiftNum onChooseGiftNum = new OnChooseGiftNum() {
        @Override
        public void onChoose(String num) {
            // Integer.parseInt throws if the popup hands back a non-numeric string.
            chooseGiftNum = Integer.parseInt(num);
            tvChooseGiftNum.setText(num);
        }
    };
    private boolean isShowGuard = false;

    public GiftPanelHelper(View mRootView, GiftListNewBean mGiftResources, KnapsackResp knapsackResp, IGiftPanelView iGiftPanelView) {
        this.mRootView = mRootView;
        this.mPanelView = iGiftPanelView;
        this.mGiftResources = mGiftResources;
        // With a null response, lastBean stays null and no backpack tab is added.
        if (knapsackResp != null) {
            KnapsackResp.ResultDataBean lastBeanTemp = knapsackResp.getResultData();
            Gson gson = new Gson();
            // Converts the backpack result into a gift category by serializing it to JSON and
            // parsing it back. Only fields whose JSON names match carry over.
            String gsonLastBean = gson.toJson(lastBeanTemp);
            lastBean = JsonUtil.fromJson(gsonLastBean, GiftListNewBean.ResultDataBean.class);
            publics = knapsackResp.getResultData().getPublics();
        }
    }

    public void setVisibility(int visibility) {
        if (llVideoGift != null) {
            llVideoGift.setVisibility(visibility);
        }
    }

    /*
    先设置默认tab  最后执行inflate方法
     */
    public void setDefaultTabIndex(int index) {
        tabIndex = index;
    }

    /**
     * Runs once. initView must come before getKnapSackOk, because getKnapSackOk uses vpGift,
     * tabLayout and redDot.
     */
    public void inflate() {
        if (mHadInflate) {
            ViewStub viewstub = (ViewStub) mRootView.findViewById(R.id.viewStub_giftPanel);
            viewstub.inflate();
            initView();
            getKnapSackOk(mGiftResources, lastBean);
            mHadInflate = false; //标识副模块已要初始化
        }
    }

    /**
     * Only stores the bean. It shows up only if it is later passed to getKnapSackOk, for example
     * by inflate.
     */
    public void refreshLastBean(GiftListNewBean.ResultDataBean lastBean) {
        this.lastBean = lastBean;
    }

    /*
    返回副模块是否已经初始化
     */
    public boolean hadInfalte() {
        return !mHadInflate;
    }

    /*
  返回礼物面板视图
   */
    public View getllVideoGift() {
        return llVideoGift;
    }

    private void initView() {
        vpGift = (ParentViewPager) mRootView.findViewById(R.id.vp_videoView);
        llVideoGift = (View) mRootView.findViewById(R.id.ll_video_gift);
        tabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout);
        tvBeanNum = (TextView) mRootView.findViewById(R.id.tv_room_bean_num);
        tvTextPay = (TextView) mRootView.findViewById(R.id.tv_text_pay);
        btPay = (ImageView) mRootView.findViewById(R.id.video_room_pay);
        rlSendGiftParent = mRootView.findViewById(R.id.rl_send_gift_parent);

        llChooseGiftNum = (LinearLayout) mRootView.findViewById(R.id.ll_choose_gift_num);
        tvChooseGiftNum = (TextView) mRootView.findViewById(R.id.tv_choose_gift_num);
        btSendGift = (TextView) mRootView.findViewById(R.id.bt_room_bottom_send);

        redDot = mRootView.findViewById(R.id.view_dot);

        mTvSendSmall = (TextView) mRootView.findViewById(R.id.tv_send_gift_small);
        mTvSendSmall.setOnClickListener(this);

        btPay.setOnClickListener(this);
        btSendGift.setOnClickListener(this);
        tvBeanNum.setOnClickListener(this);
        llChooseGiftNum.setOnClickListener(this);
        tvTextPay.setOnClickListener(this);
        // Returning true consumes every touch on the panel, so taps do not fall through to the
        // views behind it.
        llVideoGift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_room_bottom_send://发送
                sendGift();
                break;
            case R.id.tv_send_gift_small://批量
                sendGift();
                break;
            case R.id.ll_choose_gift_num://弹出选择数量弹窗
                ShowChooseGiftNum showChooseGiftNum = new ShowChooseGiftNum(mRootView.getContext(), onChooseGiftNum, chooseGiftNum);
                // x centres the 106dp-wide popup over the anchor and y lifts it by 2.5 anchor
                // heights. At 2 px/dp with a 100px-wide anchor, x = -212/2 + 100/2 = -56.
                showChooseGiftNum.showPop(llChooseGiftNum, -(int) Dp2PxUtils.dp2px(DianjingApp.getInstance(), 106.0F) / 2 + llChooseGiftNum.getWidth() / 2,
                        (int) (-llChooseGiftNum.getHeight() * 2.5));

                break;
            case R.id.tv_room_bean_num://点击充值
            case R.id.tv_text_pay://点击充值
                mPanelView.goToChongZhi();
                break;
            case R.id.video_room_pay://点击充值
                mPanelView.goToChongZhi();
                break;
        }
    }

    //保护点击事件 只能0.5s内只能点击一次
    long num = 0;

    public void sendGift() {
        // This debounce only throttles batch sends. A second call within 500 ms returns only when
        // the count is not 1, and the timestamp is refreshed on every call that gets past it.
        if (System.currentTimeMillis() - num < 500) {
            if (chooseGiftNum != 1) {
                return;
            }
        }
        num = System.currentTimeMillis();
        String giftClick = (String) SPUtils.get(DianjingApp.getInstance(), "gift_click_postion", "");
        // An empty stored position or gift type "3" means no sendable gift is selected, which
        // leads to the toast in the else branch.
        if (!"".equals(giftClick) && !giftType.equals("3")) {
            giftClickBean = JsonUtil.fromJson(giftClick, GiftClickBean.class);
            if (mGiftResources == null) {
                return;
            }
            List<GiftListNewBean.ResultDataBean> resultData = mGiftResources.getResultData();
            // Each inner page holds 8 gifts, so the flat index is innerPosition*8 + position. For
            // example, inner page 2, slot 3 gives index 19.
            int i1 = giftClickBean.getInnerPosition() * 8 + giftClickBean.getPosition();
            if (resultData.size() <= giftClickBean.getOutPosition()) {
                return;
            }
            List<GiftListNewBean.ResultDataBean.ListBean> list = resultData.get(giftClickBean.getOutPosition()).getList();
            if (!CheckHelper.isValidIndex(list, i1)) {
                return;
            }
            GiftListNewBean.ResultDataBean.ListBean listBean = list.get(i1);
            // A non-null pid marks a backpack item. These are sent with flag 1 and checked against
            // owned stock rather than bean balance.
            if (mGiftResources.getResultData().get(giftClickBean.getOutPosition()).getList().get(i1).getPid() != null) {
                //背包逻辑
                if (Integer.parseInt(listBean.getPropCount()) - chooseGiftNum < 0) {
                    // The toast is posted to the root view's message queue rather than shown
                    // directly.
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.gift_not_enough));
                        }
                    });
                    return;
                }
                int pid = Integer.parseInt(listBean.getId());
                mPanelView.sendGift(chooseGiftNum, pid, 1);
                return;
            }
            //送出礼物的ID
            int gid = Integer.parseInt(listBean.getId());
            // Gift 603 is never sent from this path.
            if (gid == 603) {//礼物603不在此处送出
                return;
            }
            int price = Integer.parseInt(listBean.getPrice());
            //判断是否可以送出  (金额是否足够)
            if (DianjingApp.getInstance().getBeanNum() >= price * chooseGiftNum) {
                mPanelView.sendGift(chooseGiftNum, gid, 0);
            } else {
                mPanelView.showNoMoneyDialog();//账户余额不足
            }
        } else {
            ToastUtils.getshortToast(DianjingApp.getInstance(), DianjingApp.getString2(R.string.not_had_choose_gift));
            return;
        }
    }


    /**
     * tvBeanNum exists only after inflate, so earlier calls are ignored.
     */
    public void setBeanNum(String num) {
        if (tvBeanNum != null)
            tvBeanNum.setText(num);
    }

    protected boolean firstgetKnach = false;
    private int vpGiftPosition = 0;
    List<KnapsackResp.ResultDataBean.ListBean> publics;

    /**
     * Rebuilds every tab from the given categories, appends bean as the backpack tab when it is
     * non-null, and then rebinds the pager, the tabs and the page listener.
     */
    public synchronized void getKnapSackOk(GiftListNewBean giftListNewBean, GiftListNewBean.ResultDataBean bean) {
       if (giftListNewBean == null) {
            return;
        }
        if (viewHashMap != null) {
            viewHashMap.clear();
        }

        this.mGiftResources = giftListNewBean;
        //防止背包请求后 再次动态刷新
        if (bean != null && bean.getList() != null && firstgetKnach) {
            mGiftResources.getResultData().remove(mGiftResources.getResultData().size() - 1);
        }
        List<GiftListNewBean.ResultDataBean> gifts = mGiftResources.getResultData();
        if (bean != null) {
            // An empty backpack gets one placeholder item, with pid "-99" and count "0", so the
            // page is not empty, and the red dot is hidden.
            if (bean.getList().size() == 0) {
                GiftListNewBean.ResultDataBean.ListBean bean2 = new GiftListNewBean.ResultDataBean.ListBean();
                bean2.setPropCount("0");//填补一个无效占位处理空bug
                bean2.setPid("-99");
                bean.getList().add(bean2);

                redDot.setVisibility(View.GONE);
            } else {
                redDot.setVisibility(View.VISIBLE);
            }
            firstgetKnach = true;
            gifts.add(bean);
            mGiftResources.setResultData(gifts);

            if (vpGift.getAdapter() != null)
                vpGift.getAdapter().notifyDataSetChanged();
        }
        // Resets the recorded gift tab to 0. onPageSelected then updates it as the user swipes.
        UserBehaviorUtils.set_room_gift_type(0);

        if (vpGift.getAdapter() != null) {
            vpGift.getAdapter().notifyDataSetChanged();
        }
        vpGift.setAdapter(giftPageAdapter);
        // Keeps up to 10 pages on each side alive, so cached views are rarely detached.
        vpGift.setOffscreenPageLimit(10);
        vpGift.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                UserBehaviorUtils.set_room_gift_type(position);
                vpGiftPosition = position;
                if (tabLayout.getSelectedTabPosition() != tabIndex) {
                    tabIndex = -1;
                }
                // Changing tab posts an empty GiftClickBean and returns the buttons to the
                // not-send state.
                EventBus.getDefault().post(new GiftClickBean());
                notSendState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(vpGift);
        // The default tab is applied only if it lies within the tab count that setupWithViewPager
        // just produced.
        if (tabIndex >= 0 && tabIndex < tabLayout.getTabCount()) {
            tabLayout.getTabAt(tabIndex).select();
        }

        if (Build.VERSION.SDK_INT < 23) {
            tabLayout.setSelectedTabIndicatorHeight(5);
        }
        ViewUtil.setMainTabLayout(tabLayout, 19, 23 );

        // isShowGuard is set when a backpack refresh was requested. It moves the pager to child
        // count minus one and is then cleared, so this happens once per request.
        if (isShowGuard) {
            vpGift.setCurrentItem(vpGift.getChildCount() - 1);
        }
        isShowGuard = false;
    }


    public void showView() {
        showIvGift();
        mPanelView.setllMenuGone();
    }

    /**
     * Page count and titles come straight from mGiftResources, so the adapter must be notified
     * whenever that list changes.
     */
    PagerAdapter giftPageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mGiftResources.getResultData().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (viewHashMap.get(position) == null) {
                VideoViewGiftPageOut videoViewGiftPageOut = new VideoViewGiftPageOut(mRootView.getContext(), position, mGiftResources.getResultData().get(position).getList(), onSendEnvelope);
                videoViewGiftPageList.add(position, videoViewGiftPageOut);
                viewHashMap.put(position, videoViewGiftPageOut.getView());
            }
            // A cached view is re-added on each instantiate. destroyItem only detaches it, so the
            // page and its state survive scrolling away.
            container.addView(viewHashMap.get(position));
            return viewHashMap.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mGiftResources.getResultData().get(position).getName();
        }
    };

    protected void showIvGift() {
        llVideoGift.setVisibility(View.VISIBLE);
        tvBeanNum.setText(String.valueOf(DianjingApp.getInstance().getBeanNum()));
    }


    /**
     * Sets the send bar background, the send button's left margin (converted from dp), the
     * visibility of the count chooser, and the count label.
     */
    private void changeGiftBtState(int backgroundColor, int visibility, int margin) {
        rlSendGiftParent.setBackgroundResource(backgroundColor);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btSendGift.getLayoutParams();
        params.leftMargin = (int) Dp2PxUtils.dp2px(DianjingApp.getInstance(), margin);
        btSendGift.setLayoutParams(params);

        llChooseGiftNum.setVisibility(visibility);
        tvChooseGiftNum.setText(String.valueOf(chooseGiftNum));
    }


    /**
     * No gift chosen: hides the batch bar and shows the small send button with the white drawable.
     */
    private void notSendState() {
        rlSendGiftParent.setVisibility(View.GONE);
        mTvSendSmall.setVisibility(View.VISIBLE);
        mTvSendSmall.setBackgroundResource(R.drawable.shape_white_15);
    }


    /**
     * Single-send gift: the small button stays visible, switched to the other drawable.
     */
    private void sendOneState() {
        rlSendGiftParent.setVisibility(View.GONE);
        mTvSendSmall.setVisibility(View.VISIBLE);
        mTvSendSmall.setBackgroundResource(R.drawable.shape_ff2260_15);
    }


    /**
     * Batch gift: the bar with the count chooser is shown, and the small button becomes invisible
     * but keeps its layout space.
     */
    private void sendMoreState() {
        rlSendGiftParent.setVisibility(View.VISIBLE);
        mTvSendSmall.setVisibility(View.INVISIBLE);
        mTvSendSmall.setBackgroundResource(R.drawable.shape_ff2260_15);
    }

    /**
     * Passed to every gift page. A tap on a gift reports its type and default count here, which
     * drives the button state that sendGift later relies on.
     */
    private OnSendEnvelope onSendEnvelope = new OnSendEnvelope() {

        @Override
        public void onSend(GiftListNewBean.ResultDataBean.ListBean listBean) {
            mPanelView.sendRedBag(listBean);
        }

        @Override
        public void backGiftType(String type, int giftNum) {
            chooseGiftNum = giftNum;//点击礼物 设置送出数量
            giftType = type;
            tvChooseGiftNum.setText(String.valueOf(chooseGiftNum));
            if ("1".equals(type)) {
                sendMoreState();
            } else if ("2".equals(type)) {
                sendOneState();
            } else if ("3".equals(type)) {
                notSendState();
            }
        }
    };

    /**
     * Handles the server echo of the current user's own backpack send, where the message's sender
     * equals userId, afterProp is not -1 and gifttype is 1. It returns true when there is no gift
     * data or when a full backpack reload was requested, and false otherwise.
     */
    public boolean whenMySelfSendBagGift(IMMsg2 textIMKickOutMsg, String userId) {
        if (textIMKickOutMsg.getSUserID().equals(userId)) {
            if (textIMKickOutMsg.getAfterProp() != -1 && textIMKickOutMsg.getGifttype() == 1) {
                // Before inflation, the pending backpack list is cleared so stale stock is not
                // shown when the panel first builds.
                if (mHadInflate && lastBean != null && lastBean.getList() != null) {
                    lastBean.getList().clear();
                }
                if (mGiftResources == null) {
                    return true;
                }
                // This relies on giftClickBean having been filled by a previous sendGift call.
                List<GiftListNewBean.ResultDataBean.ListBean> list = mGiftResources.getResultData().get(giftClickBean.getOutPosition()).getList();
                GiftListNewBean.ResultDataBean.ListBean listBean = list.get(giftClickBean.getInnerPosition() * 8 + giftClickBean.getPosition());
                LogUtils.log("  giftClickBean  " + giftClickBean.getPosition());
                if (listBean.getPid() == null) {
                    return false;
                } else {
                    listBean.setPropCount(textIMKickOutMsg.getAfterProp() + "");

                    LogUtils.log("list.size  " + list.size());
                    // Stock reaching 0 is handled by list size. With 8 or more items (at least one
                    // full inner page), the item is marked -1, a KnapsackBean reload is posted,
                    // and the pager is flagged to jump. With 2 to 7 items, the item is removed and
                    // the selection reset. With a single item, it stays as a zero-count
                    // placeholder and the red dot is hidden.
                    if (textIMKickOutMsg.getAfterProp() == 0 && list.size() > 1) {//强制请求背包
                        if (list.size() >= 8) {
                            listBean.setPropCount("-1");
                            EventBus.getDefault().post(new KnapsackBean());
                            isShowGuard = true;
                            return true;
                        } else {
                            list.remove(listBean);
                            EventBus.getDefault().post(new GiftClickBean());
                            notSendState();
                        }
                    } else if (textIMKickOutMsg.getAfterProp() == 0 && list.size() == 1) {
                        listBean.setPropCount("0");
                        EventBus.getDefault().post(new GiftClickBean());
                        notSendState();
                        redDot.setVisibility(View.GONE);
                    }


                    // Refreshes only the inner page that holds the sent item, so the new count or
                    // the removal becomes visible.
                    videoViewGiftPageList.get(giftClickBean.getOutPosition()).getPageInner(giftClickBean.getInnerPosition()).getMyAdapter().notifyDataSetChanged();

                }

            }
        }
        return false;
    }

    public void onDestroy() {

        // Releases only pages that instantiateItem actually created.
        for (int i = 0; i < videoViewGiftPageList.size(); i++) {
            videoViewGiftPageList.get(i).onActivityDestory();
        }
    }

    /**
     * redDot exists only after inflate, so earlier calls do nothing.
     */
    public void setDotVisibility() {
        if (redDot != null) {
            redDot.setVisibility(View.VISIBLE);
        }
    }
}
