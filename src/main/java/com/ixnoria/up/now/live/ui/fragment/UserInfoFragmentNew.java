/*
 * Shows the signed-in user's own profile page and routes its rows to other screens. Setup waits
 * for the first time setUserVisibleHint reports the page visible: initView binds the views, then
 * init reads the cached login JSON, starts the profile request and a 3-second retry loop, and
 * attaches the click listeners. The profile response fills the avatar, follow and fan counts,
 * signature, gender and level views. Further updates come through EventBus (sticky RedPack and
 * EventBusFocus events, and UpLoadImageEvent) and through a shared SignDailyModel, which calls
 * update to drive the daily sign-in row. The click handlers read the shared fields selfid, isfree,
 * redpagnum and resultDataBean.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.EventBusFocus;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.SignDailyDataModel;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.bean.UserPopCardMsgBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.event.UpLoadImageEvent;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.imodel.SignDailyModel;
import com.ixnoria.up.now.live.ui.activity.AnchorWorkActivity;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.MyBagActivity;
import com.ixnoria.up.now.live.ui.activity.MyFansActivity;
import com.ixnoria.up.now.live.ui.activity.MyFollowActivity;
import com.ixnoria.up.now.live.ui.activity.PersonalDataActivity;
import com.ixnoria.up.now.live.ui.activity.RevenueOptActivity;
import com.ixnoria.up.now.live.ui.activity.SetupActivity;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.HelperUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements java.util.Observer so the shared SignDailyModel can push sign-in data through update.
 */
public class UserInfoFragmentNew extends AbstractPageFragment implements Observer {

    private View rootView;

    private ViewGroup vgSetup = null;
    private ViewGroup vgMyMoney = null;
    private ViewGroup vgMyBackStage = null;
    private ViewGroup vgShoppingMall = null;

    private ImageView iv_edit = null;
    private ViewGroup mRevenue = null;
    private ViewGroup vgMyBag = null;

    /**
     * Set from the login data in init. It decides whether the back-stage row is shown and is sent
     * as the "isanchor" extra to the personal data screen.
     */
    private boolean bIsAnchor = false;
    /**
     * Set when the login data's is_family is "1". It also makes the back-stage row visible.
     */
    private boolean isFamily = false;

    /**
     * The user's own id. getData sends it as both selfid and otherid, so the request asks for this
     * user's own card. Most screens opened from here receive it as an extra.
     */
    private String selfid;
    /**
     * First taken from the login data, then replaced by the server's value on each successful
     * profile response.
     */
    private String isfree;
    private CustomRoundView ivMypageHead;
    private TextView nickname;
    private TextView tvId;
    private TextView signature;
    private ImageView ivGender;
    private TextView richLevel2;
    private TextView mTVRichLevel;
    private ImageView anchor_level_icon;
    private UserLoginBean userLoginBean;

    /**
     * Runs the 3-second retry runnable. It is emptied when a profile response succeeds and again
     * in onDestroy.
     */
    private Handler mHandler = new Handler();

    private TextView tv_follow, tv_fans;
    private ViewPager viewPager;

    private ScrollView scrollView;
    /**
     * Set in onAttach by casting, so the host activity must be a MainActivity. init reads its
     * ViewPager.
     */
    private MainActivity activity;
    private String mybacksURL;
    private String mybacksTitle;
    /**
     * Filled by a successful profile response or by a RedPack event, whichever arrives last. The
     * wallet row and goMyInComWebActivity read it.
     */
    private String redpagnum;

    /**
     * Stays null until the first successful profile response. The retry loop polls it, and
     * goToPersonalDataActivity checks it before reading up_nick_num.
     */
    private UserPopCardMsgBean.ResultDataBean resultDataBean;
    private SignDailyModel mModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_userinfo, null);
        // The pager may make the view again for this same fragment, which stays registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Reuses the SignDailyModel kept in RuntimeDataManager. If none is stored, it builds one with
     * this fragment passed to the constructor and stores it. Otherwise it adds this fragment as an
     * observer of the stored model. It must run before mModel.getStatus() in init, or mModel would
     * still be null.
     */
    private void initModel() {
        mModel = RuntimeDataManager.getInstance().getSignDailyModel();
        if (mModel == null) {
            mModel = new SignDailyModel(this);
            RuntimeDataManager.getInstance().setSignDailyModel(mModel);
        } else {
            mModel.addObserver(this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes sure the one-time view binding and data loading happen only once per fragment
     * instance.
     */
    private boolean first = true;

    /**
     * initView and init run only on the first visible hint, and they need rootView to be inflated
     * already. The invite row is re-checked on every visible hint, so it follows whatever server
     * config RuntimeDataManager holds at that moment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (first) {
                first = false;
                initView();
                init();
            }
            initInviteFriendsAccsessByConfig(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity)activity;

    }

    /**
     * Reads the login JSON stored under "jsonfromlogin". With the empty default, Gson returns
     * null, and the user is sent to the app start instead of the rest of the setup running.
     */
    private void init() {
        viewPager = activity.getViewPager();
        userLoginBean = new Gson().fromJson((String) SPUtils.get(activity, "jsonfromlogin", ""), UserLoginBean.class);
        if (userLoginBean == null) {
            HelperUtil.toAppStart(activity);
            return;
        }
            // This local hides the field of the same name. The field stays null until getData
            // succeeds, which is why the runnable below names it through UserInfoFragmentNew.this.
            UserLoginBean.ResultDataBean resultDataBean = userLoginBean.getResultData().get(0);
            selfid = resultDataBean.getId();

            // The flags are compared to the string "1". Any other value, such as "0", leaves them
            // false.
            if(resultDataBean.getIs_family().equals("1")){
                isFamily = true;
            }
            if (resultDataBean.getIs_anchor().equals("1")) {
                bIsAnchor = true;
            }
            isfree = resultDataBean.getIsfree();
            tvId.setText("ID:" + selfid);
            // Starts the first profile request. If no successful response has set resultDataBean,
            // the runnable below asks again.
            getData();
            // 签到状态：填到签到那一行
            initModel();
            mModel.getStatus();

            // Every 3 seconds it re-requests the profile while resultDataBean is still null, then
            // reposts itself. It only stops when okResp succeeds or onDestroy empties the
            // handler's queue. For example, if the first request fails, new requests go out at 3
            // s, 6 s and so on.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserInfoFragmentNew.this.resultDataBean == null) {
                        getData();
                    }
                    mHandler.postDelayed(this, 3000);
                }
            }, 3000);
            listener();
            scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            scrollViewScroll();
            // The back-stage row is shown for anchors and family heads. Otherwise it keeps its
            // visibility from the layout.
            if (bIsAnchor || isFamily) {// 主播或家族长
                vgMyBackStage.setVisibility(View.VISIBLE);
            }
    }

    //  slide conflict  begin
    private void scrollViewScroll() {
        // While a finger drags, requestDisallowInterceptTouchEvent(true) stops the ViewPager and
        // its ancestors from taking the gesture as a page swipe. On up or cancel, interception is
        // allowed again. Returning false leaves the ScrollView to handle the event itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP://手指抬起
                        viewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        viewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        viewPager.requestDisallowInterceptTouchEvent(true);
                        break;

                }
                return false;
            }
        });

    }

    //   slide conflict  end



    public void getData() {
        // The profile request. On a "Success" result it takes the first ResultData entry, empties
        // the handler (which ends the retry loop) and fills the views. Any other result code is
        // parsed as an ErrorBean and its message is shown as a toast. The retry loop then keeps
        // running, because resultDataBean is still null.
        String url=IpAddressContant.USER_INFO_URL+"&selfid="+selfid+"&otherid="+selfid;
        VolleyRequest volleyRequest=new VolleyRequest(getActivity(),url,url);
        volleyRequest.request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                LogUtils.d("userinfo获取用户信息  ----- "+resp.getS());
                UserPopCardMsgBean msgBean=new Gson().fromJson(resp.getS(),UserPopCardMsgBean.class);
                if ("Success".equals(msgBean.getResultCode())){
                    resultDataBean = msgBean.getResultData().get(0);
                    mHandler.removeCallbacksAndMessages(null);
                    try {

                        // Errors from the avatar load are swallowed so the text fields below still
                        // get filled.
                        Glide.with(activity).load(resultDataBean.getAvatar()).placeholder(R.drawable.no_icon_tip2x).dontAnimate()
                                .error(R.drawable.no_icon_tip2x).into(ivMypageHead);
                    }catch (Exception e){
                    }
                    String name = resultDataBean.getNickname();
                    String focus_total = StringUtil.format(getActivity(), R.string.focus_front, resultDataBean.getFollow_total());
                    tv_follow.setText(focus_total);
                    String str_fans = StringUtil.format(getActivity(), R.string.fans_front, resultDataBean.getFans_total());
                    tv_fans.setText(str_fans);
                    nickname.setText(name);
                    if (resultDataBean.getSignature() != null && !"".equals(resultDataBean.getSignature())) {
                        signature.setText(resultDataBean.getSignature());
                    } else {
                        signature.setText(DianjingApp.getString2(R.string.signature_default));
                    }
                    isfree = resultDataBean.getIsfree();
                    // Both values are parsed with Integer.parseInt, so the server has to send them
                    // as numeric strings.
                    int richlevel = Integer.parseInt(resultDataBean.getRichlevel());
                    int vip_level = Integer.parseInt(resultDataBean.getVip_level());
                    try {
                        // The redpack field goes through MD5Util.decrypt and then
                        // StringUtil.getMoneyFenToYuan. If either throws, the trace is printed and
                        // redpagnum keeps its earlier value.
                        String redpack = MD5Util.decrypt(resultDataBean.getRedpack());
                        redpagnum = StringUtil.getMoneyFenToYuan(redpack);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only vip levels 1, 2 and 3 set an avatar border colour. Any other level
                    // leaves the border as it was.
                    switch (vip_level) {

                        case 1:
                            ivMypageHead.setBorderColor(Color.parseColor("#ff2a2a"));
                            break;
                        case 2:
                            ivMypageHead.setBorderColor(Color.parseColor("#1e73ff"));
                            break;
                        case 3:
                            ivMypageHead.setBorderColor(Color.parseColor("#fffd5c"));
                            break;

                    }


                    // Only gender "0" gets the girl icon. Any other value, including null, gets
                    // the boy icon.
                    if ("0".equals(resultDataBean.getGender())) {// 女
                        ivGender.setImageResource(R.drawable.girl);
                    } else {
                        ivGender.setImageResource(R.drawable.boy);
                    }
                    //在这里更新本地的财富等级信息
                    GetLevelResBean resBean = ResourceUtils.getmResBean();
                    try {
                        // The same rich level text and background go to two views. The background
                        // comes from ResourceUtils.getRichBackground, called with the parsed
                        // number.
                        richLevel2.setText(resultDataBean.getRichlevel());
                        richLevel2.setBackgroundResource(ResourceUtils.getRichBackground(richlevel));
                        mTVRichLevel.setText(resultDataBean.getRichlevel());
                        mTVRichLevel.setBackgroundResource(ResourceUtils.getRichBackground(richlevel));

                        // 主播就获取主播等级
                        if (userLoginBean.getResultData().get(0).getIs_anchor().equals("1")) {
                            List<GetLevelResBean.AnchorLevelDataBean> anchorLevelDataBeanList = resBean.getAnchorLevelData();
                            String picUrl = anchorLevelDataBeanList.get(Integer.parseInt(userLoginBean.getResultData().get(0).getAnchor_level())).getPic();

                            Glide.with(DianjingApp.getContext()).load(picUrl).asBitmap().into(anchor_level_icon);

                        }

                    } catch (Exception e) {
                        LogUtils.d("exception  " + e.getMessage());
                    }
                }else {
                    ErrorBean bean=new Gson().fromJson(resp.getS(),ErrorBean.class);
                    ToastUtils.showTaost(DianjingApp.getContext(),bean.getResultMsg());
                }

            }

            @Override
            public void onErrorResp(BaseResp resp) {


            }
        });

    }

    /**
     * Binds the views and their first listeners. It has to run before init, because init writes to
     * tvId and vgMyBackStage and listener() uses the views bound here.
     */
    private void initView() {
        ivMypageHead = (CustomRoundView) rootView.findViewById(R.id.iv_my_page_head);
        vgSetup = (ViewGroup) rootView.findViewById(R.id.setup_view);
        vgMyMoney = (ViewGroup) rootView.findViewById(R.id.myMoney);
        vgMyBackStage = (ViewGroup) rootView.findViewById(R.id.my_back_stage_view);
        tv_follow = (TextView) rootView.findViewById(R.id.tv_follow);
        tv_fans = (TextView) rootView.findViewById(R.id.tv_fans);
        vgShoppingMall = (ViewGroup) rootView.findViewById(R.id.shopping_mall);

        iv_edit = (ImageView) rootView.findViewById(R.id.iv_edit);
        mRevenue = (ViewGroup) rootView.findViewById(R.id.my_revenue);
        vgMyBag = (ViewGroup) rootView.findViewById(R.id.my_bag);

        ivGender = (ImageView) rootView.findViewById(R.id.gender);
        nickname = (TextView) rootView.findViewById(R.id.name);
        tvId = (TextView) rootView.findViewById(R.id.mypage_id);//自己的id
        signature = (TextView) rootView.findViewById(R.id.my_label);

        richLevel2 = (TextView) rootView.findViewById(R.id.iv_level_right_info);
        mTVRichLevel = (TextView) rootView.findViewById(R.id.tv_rich_level);
        anchor_level_icon = (ImageView) rootView.findViewById(R.id.iv_anchor_level_icon);


        vgSetup.setOnClickListener(new View.OnClickListener() {
            // 设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SetupActivity.class);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                activity.startActivity(intent);

            }
        });
        // The level row opens the level web page with the user's own id.
        rootView.findViewById(R.id.csl_level_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JumpUtils.jumpToWebPage(activity, selfid, IpAddressContant.MY_LEVEL_URL, DianjingApp.getString2(R.string.my_level));

            }
        });


        ((RelativeLayout) rootView.findViewById(R.id.rel_huizhang)).setOnClickListener(clickListener);


        // getCodeForShop ignores its argument and opens the VIP mall with fixed arguments.
        vgShoppingMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCodeForShop(selfid);
            }
        });


    }

    private void getCodeForShop(String selfid) {
        GoWebBrowserActivityUtil.goToVipMall(getContext(),"1",0);

    }

    /**
     * A shared listener that dispatches on view id. The badges row is the only view wired to it,
     * and it opens the badges page.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rel_huizhang:
                    GoWebBrowserActivityUtil.goWebBrowserActivity(getActivity(), IpAddressContant.BADGES_URL,DianjingApp.getString2(R.string.badegs    ));
                    break;
            }

        }
    };

    /**
     * The invite row is shown only when a server config exists and turns invites on. A null config
     * hides it. Its click opens the friend page with selfid, the saved token and the current app
     * language.
     */
    private void initInviteFriendsAccsessByConfig(View rootView) {
        View invite_friends_access = rootView.findViewById(R.id.invite_friends_access);
        ServerConfig serverConfig = RuntimeDataManager.getInstance().getServerConfig();
        if (serverConfig != null && serverConfig.isOpenInviteFriends()) {
            invite_friends_access.setVisibility(View.VISIBLE);
            invite_friends_access.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoWebBrowserActivityUtil.goWebBrowser(getContext(), H5URLHelper.getH5Data().friend, DianjingApp.getString2(R.string.invite_friend),
                            selfid, (String) SPUtils.get(getContext(), UserInfoConstant.TOKEN, ""), AppLanguageUtils.getAppLanguage(getContext()));
                }
            });
        } else {
            invite_friends_access.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the view inflated in onCreateView.
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Wires the remaining rows. It runs from init after the login data is parsed, so selfid is set
     * before any of these handlers can fire.
     */
    private void listener() {
        iv_edit.setOnClickListener(new View.OnClickListener() {
            // 编辑
            @Override
            public void onClick(View v) {
                goToPersonalDataActivity();
            }
        });
        ivMypageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPersonalDataActivity();

            }
        });
        mRevenue.setOnClickListener(new View.OnClickListener() {
            // 我的收益
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToOtherActivity(getActivity(), RevenueOptActivity.class);
                UserBehaviorUtils.enterIncomePage();

            }
        });
        vgMyBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyBagActivity.class);
                intent.putExtra("selfid", selfid);
                activity.startActivity(intent);
            }
        });
        // The wallet row first checks the network and stops with a toast when it is down. A
        // native-recharge channel opens the recharge screen. Otherwise a Chinese app language
        // opens the pay page through goWebActivity, and any other language opens web pay with "0".
        vgMyMoney.setOnClickListener(new View.OnClickListener() {
            // 我的钱包
            @Override
            public void onClick(View v) {
                if (!CheckNetUtils.isNetWork(getActivity())) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
                    return;
                }
                if (ChannelConfig.isNativeRecharge()) {
                    JumpUtils.jumpToRechargeActivity(getActivity(), "myrecharge");
                    UserBehaviorUtils.send_recharge_start("myrecharge");
                } else {

                    if (AppLanguageUtils.isCh()) {
                        goWebActivity(redpagnum);
                    }else {
                        JumpUtils.jumpToWebPay(getActivity(), selfid, "0");
                    }

                }

            }
        });
        tv_follow.setOnClickListener(new View.OnClickListener() {
            // 进入关注界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyFollowActivity.class);
                intent.putExtra("selfid", selfid);
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                activity.startActivity(intent);
            }
        });
        tv_fans.setOnClickListener(new View.OnClickListener() {
            // 进入粉丝界面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyFansActivity.class);
                intent.putExtra("selfid", selfid);
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                activity.startActivity(intent);
            }
        });
        vgMyBackStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAnchorInfoActivity();
            }
        });

    }


    /**
     * 进入个人资料
     */
    private void goToPersonalDataActivity() {
        // isfree is always sent. up_nick_num is added only after a profile response has arrived.
        // Any exception while starting the screen is logged instead of thrown.
        try {
            Intent intent = new Intent(activity, PersonalDataActivity.class);
            intent.putExtra(ModifyNickFragment.ISFREE, isfree);
            if (resultDataBean != null) {
                intent.putExtra(ModifyNickFragment.UP_NICK_NUM, resultDataBean.up_nick_num);
            }
            intent.putExtra("isanchor", bIsAnchor);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }




    /**
     * 进入主播中心
     */

    private void goAnchorInfoActivity() {
        // Opens the anchor work screen, then overrides the transition animation.
        startActivity(new Intent(getActivity(), AnchorWorkActivity.class));
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.push_left_out);
    }


    /**
     * 去充值界面
     **/

    public void goWebActivity(String redpagnum) {
        // The redpagnum argument is not read here. The pay page gets selfid, "0" and the source
        // tag "myrecharge", and the same tag is recorded as the start of a recharge.
        JumpUtils.jumpToPayPage(getActivity(), selfid, "0", "myrecharge");
        UserBehaviorUtils.send_recharge_start("myrecharge");
    }

    /**
     * 进入我的收益webview界面
     **/
    public void goMyInComWebActivity() {
        // Passes redpagnum to the shop page. It is still null if neither a profile response nor a
        // RedPack event has set it.
        String shopName = DianjingApp.getString2(R.string.cry_shop);


        GoWebBrowserActivityUtil.jumpToCry_Shop(getContext(), shopName, redpagnum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a RedPack posted before this fragment subscribed is still delivered. The value is
     * kept in memory, saved to preferences under REDPACK and also handed to setRedPackNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRedPack(RedPack pack) {
        redpagnum = pack.getRedPack();
        SPUtils.put(getActivity(), UserInfoConstant.REDPACK, pack.getRedPack());
        DianjingApp.getInstance().setRedPackNum(pack.getRedPack());

    }


    /**
     * Sticky, so a focus event posted before registration still triggers one profile refresh once
     * this fragment subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEventFocus(EventBusFocus eventBusFocus) {

        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpLoadImage(UpLoadImageEvent event) {
        GlideUtil.disPlayImage(activity, event.ivPath, ivMypageHead);


    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof SignDailyDataModel.Data) {
            fillSignView(((SignDailyDataModel.Data) arg));
        }
    }

    /**
     * Signed today hides the gift icon and shows the "signed" text. Not signed shows the gift icon
     * and the "get" text. The two states also use different text colours.
     */
    private void fillSignView(SignDailyDataModel.Data data) {
        if (data.hasSighed()) {
            rootView.findViewById(R.id.iv_my_sign_status_gift).setVisibility(View.GONE);
            TextView textView = (TextView) rootView.findViewById(R.id.tv_my_sign_status);
            textView.setTextColor(Color.parseColor("#B6B6C2"));
            textView.setText(R.string.sign_daily_signed_today);
        } else {
            rootView.findViewById(R.id.iv_my_sign_status_gift).setVisibility(View.VISIBLE);
            TextView textView = (TextView) rootView.findViewById(R.id.tv_my_sign_status);
            textView.setTextColor(Color.parseColor("#302D43"));
            textView.setText(R.string.daily_item_status_get);
        }
    }

    @Override
    public String getPageName() {
        return "my";
    }
}
