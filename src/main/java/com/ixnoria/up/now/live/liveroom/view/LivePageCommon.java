/*
 * Drives the shared interface layer of a live room. It binds the chat list, audience strip,
 * danmaku channels, gift animations, activity banner, H5 game web view and bottom menu, and it
 * reacts both to socket messages and to user taps. The constructor reads stored settings,
 * registers on EventBus, starts the room connection and creates the two presenters. initView must
 * then run once rootView is available: it looks up the views, measures them, builds the lists and
 * starts the 30-second reminder timer. Socket traffic arrives as IMMessageBean events in
 * broadCast, is split by message number and is mostly handed to LiveRoomPresenterImp, which calls
 * back into the view methods here. Outgoing requests go through Client on a worker thread, UI
 * changes are posted to main-looper handlers, and subclasses supply the menu, screenshot and
 * layout behaviour.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.ChatListActionCLick;
import com.ixnoria.up.now.live.Interface.OnRoomCardClick;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ActivityApiBean;
import com.ixnoria.up.now.live.bean.DialogAction;
import com.ixnoria.up.now.live.bean.EnvelopeRecordBean;
import com.ixnoria.up.now.live.bean.FirstResult;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.HotWordBean;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.IMMsg16;
import com.ixnoria.up.now.live.bean.IMMsg19;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.IMMsg28;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.IMMsg34;
import com.ixnoria.up.now.live.bean.IMMsg35;
import com.ixnoria.up.now.live.bean.IMMsg36;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.IMMsg411;
import com.ixnoria.up.now.live.bean.IMMsg44;
import com.ixnoria.up.now.live.bean.IMMsg620;
import com.ixnoria.up.now.live.bean.IMMsg666;
import com.ixnoria.up.now.live.bean.IMMsg700;
import com.ixnoria.up.now.live.bean.IMMsg711;
import com.ixnoria.up.now.live.bean.IMMsg712;
import com.ixnoria.up.now.live.bean.IMMsg713;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.LiveRoomUserListBean;
import com.ixnoria.up.now.live.bean.LotteryInfoBean;
import com.ixnoria.up.now.live.bean.Msg5Bean;
import com.ixnoria.up.now.live.bean.MsgCardBean;
import com.ixnoria.up.now.live.bean.NewUserSendGift;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.bean.ReceiveGiftsBean;
import com.ixnoria.up.now.live.bean.RichLevelChange;
import com.ixnoria.up.now.live.bean.RoomAction;
import com.ixnoria.up.now.live.bean.RoomBannerBean;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.Action;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.SystemConfig;
import com.ixnoria.up.now.live.event.ClickLianMai;
import com.ixnoria.up.now.live.event.DouBean;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.event.ScreenShot;
import com.ixnoria.up.now.live.helper.ClientConnectionHelper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.helper.PopupWindowHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.dialog.GrabRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.GuardPresenter;
import com.ixnoria.up.now.live.liveroom.dialog.GuardRankPresenter;
import com.ixnoria.up.now.live.liveroom.dialog.JackpotDialog;
import com.ixnoria.up.now.live.liveroom.dialog.NoMoneyDialog;
import com.ixnoria.up.now.live.liveroom.dialog.RoomRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.SendRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.VipRankPresenter;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomCommonPresenter;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomCommonPresenterImp;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomPresenter;
import com.ixnoria.up.now.live.liveroom.presenter.LiveRoomPresenterImp;
import com.ixnoria.up.now.live.liveroom.viewhelper.BaoXiangHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.GiftPanHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.GiftPanelHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.LianMaiHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.MyWebViewClient;
import com.ixnoria.up.now.live.liveroom.viewhelper.RedBagHelper;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.socket.SendMsg32;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.WebViewWraper;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.RankListActivity;
import com.ixnoria.up.now.live.ui.adapter.GameListGVNewAdapter;
import com.ixnoria.up.now.live.ui.adapter.HotWordAdapter;
import com.ixnoria.up.now.live.ui.adapter.RecyclerViewAdapter;
import com.ixnoria.up.now.live.ui.adapter.VideoChatAdapter;
import com.ixnoria.up.now.live.ui.animation.MyAnimationListener;
import com.ixnoria.up.now.live.ui.banner.RoomBanner;
import com.ixnoria.up.now.live.ui.banner.listener.OnBannerListener;
import com.ixnoria.up.now.live.ui.banner.loader.GlideImageLoader;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.CustomMustDialog;
import com.ixnoria.up.now.live.ui.dialog.ShareBottomDialog;
import com.ixnoria.up.now.live.ui.effects.EffectsManager;
import com.ixnoria.up.now.live.ui.helper.RoomAnimationBigGiftHelper;
import com.ixnoria.up.now.live.ui.helper.RoomAnimationHelper;
import com.ixnoria.up.now.live.ui.helper.RoomComRiderHelper;
import com.ixnoria.up.now.live.ui.helper.RoomGuardRiderHelper;
import com.ixnoria.up.now.live.ui.helper.RoomShenRiderHelper;
import com.ixnoria.up.now.live.ui.helper.ShowRoomMsgCardDialog;
import com.ixnoria.up.now.live.ui.presenter.FirstGetGiftDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.FirstRechargeDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.GiftPanDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.MoFangPresenter;
import com.ixnoria.up.now.live.ui.presenter.OpenGiftDialogPresenter;
import com.ixnoria.up.now.live.ui.presenter.TopRankPresenter;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ActionGiftDanmakuActionManager;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ActionGiftDanmakuChannel;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ActionGiftDanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuActionManager;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuChannel;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.PanActionManager;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.PanChannel;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.PanEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.Rotate3dAnimation;
import com.ixnoria.up.now.live.ui.widget.SoftKeyBoardListener;
import com.ixnoria.up.now.live.ui.widget.SwitchButton;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;
import com.vivalive.module.service.share.WBShareService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.lanbenex.giftlibrary.widget.GiftControlNew;
import org.lanbenex.giftlibrary.widget.GiftFrameLayoutNew;
import org.lanbenex.giftlibrary.widget.GiftModel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播间内界面元素和对View的操作和处理
 */
public abstract class LivePageCommon extends AppDelegate implements
        ICommonRoomView, IGameView, IGiftPanelView, IPKView {
    /**
     * Share service handed to ShareBottomDialog each time the share sheet opens.
     */
    protected WBShareService mWeiboShareAPI;
    protected String selfid;//自己的id
    protected RoomMsgFromListBean roomMsgFromListBean;//房间信息
    /**
     * Room id kept as a string. sendMsg32 passes it to Long.parseLong, so it must be numeric when
     * that runs.
     */
    protected String roomid;
    /**
     * Assigned only in mySelfLogin, and only when the login record says this is both the first
     * room entry and the first payment.
     */
    protected RoomInfoBean mRoomInfoBean;
    protected Context ctx;
    protected Activity activity;
    protected ExecutorService executorService;
    /**
     * Backing list of videoChatAdapter. Every insert in this class appends at the end, scrolls
     * mLayoutManager to the new last index and calls notifyItemInserted on that same index, all on
     * the main looper.
     */
    protected List<RoomInfoBean> blist;
    protected String token;
    /**
     * Audience list shared by reference with recyclerViewAdapter and with the presenter handlers
     * for messages 3, 5, 6, 66, 300 and 620, which fill it. Its size supplies the paging offset in
     * afterView.
     */
    protected List<LiveRoomUserListBean.UserListBean> userList;
    /**
     * Created in initView with the anchor id as its first entry, then passed to the presenter
     * handlers for messages 3, 5 and 6.
     */
    protected List<String> roomUsersIds;
    protected GiftControlNew giftControlNew;
    protected EffectsManager effectsManager;
    protected DanmakuActionManager danmakuActionManager;
    protected ActionGiftDanmakuActionManager giftAnmiDanManager;
    protected PanActionManager mPanManager;
    /**
     * FIFO queue of pending red-bag records. setMsg518UI appends to the tail, and openRedBagMethod
     * shows and removes the head.
     */
    protected List<EnvelopeRecordBean> reRecordList;
    protected String roomZhuboName;
    /**
     * Numeric anchor id parsed from roomMsgFromListBean.getId() in the constructor. A non-numeric
     * id throws NumberFormatException there, before anything is registered.
     */
    protected int roomZhuboId;
    protected String nowZhuboId;
    /**
     * "open" when the room record's isopen equals "1", otherwise "close". It is passed as the room
     * state to every analytics call in this class.
     */
    protected String openstate;
    protected VideoChatAdapter videoChatAdapter;
    /**
     * Target user of an @-mention, set by onAtClick. roomChat sends it with each plain chat
     * message, and the follow request sends it with AuthorityOpera.
     */
    protected int aimmid = 0;
    protected String roomdmtitle;
    protected String alldmtitle;
    /**
     * 0 for a plain chat message and 1 for an @-mention. It is recomputed from the text prefix
     * when the send button is tapped.
     */
    protected int chatType = 0;
    /**
     * Receiver of gifts sent through sendGift. It keeps its default of 0 until OnSendGiftClick
     * sets it from a user card.
     */
    protected int aimmid1 = 0;
    /**
     * Filled by onMeasure. It is used as the pivot of the flip animation on the follow button, and
     * as the menu bottom margin while the content panel is open.
     */
    protected int btFocusWidth;
    protected int rlsumHeight;
    protected int screenwidth;
    protected int screenheight;
    protected RecyclerViewAdapter recyclerViewAdapter;
    public LinearLayoutManager mLayoutManager;
    /**
     * Countdown to the next free-coin claim. setMsg8UI cancels and replaces it on every message 8,
     * and onDestroy cancels it.
     */
    protected CountDownTimer getMoneyTimer;
    /**
     * Counts the what==1 messages produced by setTimeTask. The follow prompt is shown only at
     * counts 1, 4 and 7.
     */
    protected int listActionCount = 0;
    private FollowAndFansWraper mFollowAndFansWraper;
    public BaoXiangHelper mBaoXiangHelper;
    private String chatText;
    protected RoomAnimationHelper roomAnimationHelper;
    protected RoomRedBagDialog roomRedBagDialog;
    protected JackpotDialog jackpotDialog;
    protected Handler mhandler = new Handler(Looper.myLooper());
    /**
     * Passed to the big-gift and mount animation helpers. It starts as true and nothing in this
     * class changes it.
     */
    protected boolean shield = true;

    /**
     * Order matters here. The fields that intData and the adapter read (ctx, activity, ids, room
     * record) are set first. EventBus registration happens before the connection is started, and
     * the presenters are created before getGiftList is called on the common presenter. The gift
     * list and hot word requests are asynchronous, so their results arrive later through presenter
     * callbacks and getHotData.
     */
    protected LivePageCommon(Context ctx, Activity activity, ExecutorService executorService, String roomid,
            String selfid, RoomMsgFromListBean roomMsgFromListBean, String shouldopengameid,
            WBShareService mWeiboShareAPI) {
        this.ctx = ctx;
        this.activity = activity;
        this.executorService = executorService;
        this.roomid = roomid;
        this.selfid = selfid;
        this.roomMsgFromListBean = roomMsgFromListBean;
        LogUtils.d("roomMsgFromListBean  LivePageCommon  " + JsonUtil.toJson(roomMsgFromListBean));
        // Replaces the "" default from the field initializer. If the value is non-empty,
        // mySelfLogin asks the server to open this game once the user's own login message arrives.
        this.shouldopengameid = shouldopengameid;
        // Stored "shield" preference as a string, or "-1" when the key has never been saved.
        myShield = (String) SPUtils.get(ctx, "shield", "-1");
        this.mWeiboShareAPI = mWeiboShareAPI;
        nowZhuboId = roomMsgFromListBean.getId();
        roomZhuboId = Integer.parseInt(nowZhuboId);
        // intData must run after selfid, roomid and roomMsgFromListBean are set, because it reads
        // the open state and hands them to VideoChatAdapter.
        intData();
        EventBus.getDefault().register(this);
        mConnectionHelper = new ClientConnectionHelper(roomid);
        mConnectionHelper.startConnection();
        mPresenter = new LiveRoomPresenterImp(this);
        mCommonPresenter = new ILiveRoomCommonPresenterImp(this);
        mCommonPresenter.getGiftList();
        getHotData();
        LogUtils.i("livePageCommon  创建");
        // Publishes the anchor id for other components. onDestroy resets it to 0.
        RuntimeDataManager.getInstance().setAnchorId(roomZhuboId);
    }

    /**
     * Loads the hot words asynchronously. Until onSuccess runs, mHotWordBean stays null, and
     * showHotWordPopupWindow then shows the popup with an empty list.
     */
    private void getHotData() {
        HttpApiProxy.getHotWords(new RetrofitCallback<HotWordBean>() {
            @Override
            public void onSuccess(HotWordBean hotWordBean) {
                mHotWordBean = hotWordBean;
            }
        });
    }

    /**
     * Creates the lists that the adapters are bound to and the gift queue controller.
     * onRoomCardClick, actionCLick and enterRoomTime are field initializers, so Java has already
     * set them when the constructor body calls this method and the adapter receives non-null
     * callbacks.
     */
    private void intData() {
        token = (String) SPUtils.get(ctx, UserInfoConstant.TOKEN, "");
        blist = new ArrayList<>();
        userList = new ArrayList<>();
        reRecordList = new ArrayList<>();
        myapp = DianjingApp.getInstance();
        giftControlNew = new GiftControlNew();
        SystemConfig.getInstance().init(ctx);
        // The keyboard callbacks use llChat, which initViewImp assigns. The soft keyboard must
        // therefore not change before initView has run.
        softKeyboardListnenr();
        if ("1".equals(roomMsgFromListBean.getIsopen())) {
            openstate = "open";
        } else {
            openstate = "close";
        }
        videoChatAdapter = new VideoChatAdapter(ctx, blist, activity, selfid, onRoomCardClick, roomid, actionCLick,
                enterRoomTime, openstate);
    }

    /**
     * Must run after rootView is set. initViewImp looks up the views that onMeasure measures.
     * afterView creates mLayoutManager, which every chat insert uses. setTimeTask starts the
     * 30-second follow reminder. The connect-mic, red-bag and box helpers are created last, so
     * socket events that need them and arrive earlier find them null.
     */
    protected void initView(Context context) {
        initViewImp(context);
        onMeasure();
        afterView();
        setTimeTask();
        roomAnimationHelper = new RoomAnimationHelper(context);
        // Seeded with the anchor id so that the presenter's audience handlers start from a list
        // that already holds the host.
        roomUsersIds = new ArrayList<>();
        roomUsersIds.add(roomMsgFromListBean.getId());
        mLianMaiHelper = new LianMaiHelper(activity, (ImageView) get(R.id.iv_menu), rootView, nowZhuboId, this);
        mRedBagHelper = new RedBagHelper(rootView, roomAnimationHelper);
        mBaoXiangHelper = new BaoXiangHelper(rootView);
    }

    /**
     * Pushes the top bar below the status bar and wires the gift layouts and danmaku channels. The
     * game button is hidden when no check info is loaded, when the app mode is "1", or when the
     * check result's youxi_status is "1". The same condition is checked again at the end of the
     * method and in setGameListUI.
     */
    private void initViewImp(Context ctx) {
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.topMargin = StatusBarHeightUtil.getStateBar3(DianjingApp.getInstance().getCurrentActivity());
        get(R.id.room_top).setLayoutParams(topParams);
        ((RelativeLayout) get(R.id.rl_sum_content)).setGravity(Gravity.LEFT);
        get(R.id.video_iv_game).setClickable(false);
        if (DianjingApp.checkInfo == null || DianjingApp.getInstance().getMode().equals("1") || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
            get(R.id.video_iv_game).setVisibility(View.GONE);
        }
        llMenu = (ViewGroup) rootView.findViewById(R.id.video_view_menu);
        llChat = (ViewGroup) rootView.findViewById(R.id.video_chat_view);
        mMasterHuoliNum = (TextView) rootView.findViewById(R.id.tv_video_huoli_num);
        etChat = (EditText) rootView.findViewById(R.id.et_room_chat);
        tvZhuboname = (TextView) rootView.findViewById(R.id.videoview_zhubo_name);
        tvZhuboname.setSelected(true);
        tvHuoliNum = (TextView) rootView.findViewById(R.id.tv_video_huoli_num);
        btFocus = rootView.findViewById(R.id.bt_video_room_focus);
        zhuboHead = (CustomRoundView) rootView.findViewById(R.id.iv_videofloat_headview);
        cbDanmu = (SwitchButton) rootView.findViewById(R.id.chat_live_dan_mu_on_off);
        btQuanzhanBarrage = (TextView) rootView.findViewById(R.id.bt_quanzhan_barrage);
        mTvTopRankAccess = (TextView) rootView.findViewById(R.id.tv_top_rank_access);
        vgEffects_Container = (ViewGroup) rootView.findViewById(R.id.gift_effects_page);
        llChooseGame = (LinearLayout) rootView.findViewById(R.id.ll_choose_game);
        tvGetmoneyTime = (TextView) rootView.findViewById(R.id.tv_getmoneytime);
        tvGetmoneyMount = (TextView) rootView.findViewById(R.id.tv_getmoneymount);
        giftGuideView = rootView.findViewById(R.id.v_guide_gift_position);
        acBanner = (RoomBanner) rootView.findViewById(R.id.active_banner);
        GiftFrameLayoutNew giftLayout1 = (GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout1);
        GiftFrameLayoutNew giftLayout2 = (GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout2);
        GiftFrameLayoutNew giftLayout3 = (GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout3);
        giftLayout1.setActivity(activity);
        giftLayout2.setActivity(activity);
        giftLayout3.setActivity(activity);
        // The three gift frame layouts form the slots that giftControlNew fills as loadGift queues
        // GiftModel entries.
        giftControlNew.setGiftLayout(giftLayout1, giftLayout2, giftLayout3);
        danmakuActionManager = new DanmakuActionManager();
        giftAnmiDanManager = new ActionGiftDanmakuActionManager();
        mPanManager = new PanActionManager();
        ((DanmakuChannel) get(R.id.danA)).setDanAction(danmakuActionManager);
        ((DanmakuChannel) get(R.id.danB)).setDanAction(danmakuActionManager);
        ((ActionGiftDanmakuChannel) get(R.id.danC)).setDanAction(giftAnmiDanManager);
        ((PanChannel) get(R.id.danPan)).setDanAction(mPanManager);
        // Each channel view both points to its manager and is registered in it. Channels A and B
        // share one plain danmaku manager, C carries gift danmaku and danPan carries wheel
        // messages.
        danmakuActionManager.addChannel((DanmakuChannel) get(R.id.danA));
        danmakuActionManager.addChannel((DanmakuChannel) get(R.id.danB));
        giftAnmiDanManager.addChannel((ActionGiftDanmakuChannel) get(R.id.danC));
        mPanManager.addChannel((PanChannel) get(R.id.danPan));
        // When the danmu switch starts unchecked, both barrage-mode buttons are hidden. The switch
        // listener in onCLick shows the room barrage button again when it is turned on.
        if (!cbDanmu.isChecked()) {
            get(R.id.bt_room_barrage).setVisibility(View.GONE);
            btQuanzhanBarrage.setVisibility(View.GONE);
        }
        // Decodes the drawable and scales it to a big_confetti_size square with no filtering.
        test_effects_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.mg),
                ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size), false);
        effectsManager = new EffectsManager(ctx, vgEffects_Container);
        get(R.id.video_iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowIvShare();
            }
        });
        mTVVIPNum = (TextView) rootView.findViewById(R.id.tv_vipNum);
        mTvTopRankAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interceptor returns true when the anchor id is 0, when the current activity
                // is a LiveMasterActivity, or when the id equals this room's anchor (the last case
                // shows a has_in_room toast first). It returns false for any other anchor. For
                // example, with roomZhuboId 1234, picking anchor 1234 only toasts, while picking
                // 5678 returns false.
                new TopRankPresenter(ctx).setInterceptor(new TopRankPresenter.Interceptor() {
                    @Override
                    public boolean interceptWhenShowBefore(int anchorId, DialogPresenter presenter) {
                        if (anchorId != 0 && !(DianjingApp.getInstance().getCurrentActivity() instanceof LiveMasterActivity)) {
                            if (roomZhuboId == anchorId) {
                                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.has_in_room));
                                return true;
                            }
                            return false;
                        }
                        return true;
                    }
                }).show();
                // rank holds the value from the last message 36 handled in fillTopRankView, or 0
                // when that message had no rank.
                UserBehaviorUtils.roomHeadLine(roomid, String.valueOf(rank), openstate);
            }
        });
        get(R.id.iv_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VipRankPresenter(ctx, roomid, openstate).show();
            }
        });
        get(R.id.tv_guard_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resultDataKnapsack stays null until initGiftPanelHelper receives a knapsack
                // response, and it is passed to the dialog as-is.
                new GuardRankPresenter(ctx, roomid, resultDataKnapsack, openstate).show();
            }
        });
        // Same hiding rule as at the start of the method, evaluated again after all the views are
        // wired.
        if (DianjingApp.checkInfo == null || "1".equals(DianjingApp.getInstance().getMode()) || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
            get(R.id.video_iv_game).setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(String message) {
        ToastUtils.showTaost(ctx, message);
    }

    /**
     * Guard count is formatted into the watch_people string; the VIP count is shown as received.
     */
    @Override
    public void setMsg44UI(IMMsg44 msg44) {
        ((TextView) get(R.id.tv_guard_num)).setText(StringUtil.format(ctx, R.string.watch_people, msg44.guard_num));
        mTVVIPNum.setText(msg44.vip_num);
    }

    /**
     * mBaoXiangHelper is created at the end of initView. Box messages that arrive earlier are
     * ignored by this check and by the one in getMsg712.
     */
    @Override
    public void getMsg711(IMMsg711 msg711) {
        if (mBaoXiangHelper != null) {
            mBaoXiangHelper.showMyBaoXiangNum(msg711.boxNum);
        }
    }

    @Override
    public void getMsg712(IMMsg712 msg712) {
        if (mBaoXiangHelper != null) {
            mBaoXiangHelper.showTime(msg712.countDown);
        }
    }

    @Override
    public void getMsg713(IMMsg713 msg713) {
        //中奖概率交给宝箱网页
        EventBus.getDefault().post(msg713);
    }

    /**
     * 验证信息后动作
     */
    protected void doActionWhenAuth() {
        // Runs and resumes the action that RuntimeDataManager holds for this class, if one was
        // registered.
        Action action = RuntimeDataManager.getInstance().getAction(LivePageCommon.class);
        if (action != null) {
            action.onResume(ctx);
        }
    }

    @Override
    public void showBigGift(String message) {
        // A new helper is built for each big-gift message and receives the current shield flag
        // together with the raw message.
        new RoomAnimationBigGiftHelper(ctx, (SimpleDraweeView) get(R.id.sdv_playwebp_ship)).setShield(shield, message);
    }

    @Override
    public void send_room_gift(IMMsg2 msg2) {
        // Only the analytics label differs: gift id "601" is reported as "eggs", "603" as
        // "callup", and any other id with an empty label. The count is sent as a decimal string.
        if ("601".equals(msg2.getGiftId())) {
            UserBehaviorUtils.send_room_gift_sendsuccess("eggs", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()), openstate, nowZhuboId);
        } else if ("603".equals(msg2.getGiftId())) {
            UserBehaviorUtils.send_room_gift_sendsuccess("callup", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()), openstate, nowZhuboId);
        } else {
            UserBehaviorUtils.send_room_gift_sendsuccess("", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()), openstate, nowZhuboId);
        }
    }

    @Override
    public void loadGift(IMMsg2 msg2) {
        // The queue key joins gift id and sender id as strings, for example gift "12" from user
        // "345" gives "12345". The icon URL comes from the gift map. The model also carries the
        // viewer's actor flag and VIP level.
        String sPhoto = msg2.getSPhoto();
        String giftKey = msg2.getGiftId() + msg2.getSUserID();
        GiftModel model = new GiftModel(giftKey, msg2.getGiftName(), msg2.getGiftCount(),
                GiftResourceUtils.getGifiMap().get(msg2.getGiftId()), msg2.getSUserID(), msg2.getSNickName(), sPhoto, System.currentTimeMillis(), msg2.getDNickName(), msg2.getSVip(), mySelfisActor, msg2.getThirdparty(), myselfVip);
        // Gifts sent by the current user are marked enabled on the model before it is queued.
        if (msg2.getSUserID().equals(selfid)) {
            model.setEnabled(true);
        }
        model.setType(msg2.getPizeNum());
        giftControlNew.loadGift(model);
        // Counts of 1314 or more also load the gift icon as a bitmap for a full-screen effect. The
        // choice is made in onResourceReady once the image arrives.
        if (msg2.getGiftCount() >= 1314) {
            //大于1314的礼物生成礼物图标特效
            String url = GiftResourceUtils.getGifiMap().get(msg2.getGiftId());
            //生成动态礼物漫天飞舞
            Glide.with(DianjingApp.getInstance()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The icon is rescaled to the same big_confetti_size square that is used for
                    // test_effects_bitmap.
                    Bitmap bit = Bitmap.createScaledBitmap(bitmap,
                            ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                            ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                            false);
                    // Only gifts whose lucky flag is "0" get an effect. For example, 2000 gifts
                    // give one heart burst, and 5000 gifts give the drop-from-top effect driven by
                    // the count with 10 as the last argument. Lucky gifts give neither.
                    if (msg2.getGiftCount() >= 1314 && msg2.getGiftCount() < 3344 && GiftResourceUtils.getIsLuckygifimap().get(msg2.getGiftId()).equals("0")) {
                        effectsManager.generateOnceLoveHeartEffect(bit);
                    } else if (msg2.getGiftCount() >= 3344 && GiftResourceUtils.getIsLuckygifimap().get(msg2.getGiftId()).equals("0")) {
                        effectsManager.generateOnceDropFromTopEffect(msg2.getGiftCount(), bit, 10);
                    }
                }
            });
        }
    }

    @Override
    public void getFirstMessage(RoomInfoBean msg2) {
        // The balance, the follow state and hiding of the follow button for a
        // LiveMasterCommonActivity apply only when the message is about the current user.
        if (selfid.equals(String.valueOf(msg2.getUserId()))) {
            setMyBeanNum(String.valueOf(msg2.get_gold()));
            initFocusState(msg2);
            if (activity.getClass() == LiveMasterCommonActivity.class) {
                btFocus.setVisibility(View.GONE);
            }
        }
        mCommonPresenter.getActive();
        // RedPack is stored in hundredths. For example, 12345 becomes 123.45 before format2, and
        // the same value goes to the banner and to the app-wide red-pack count.
        acBanner.setTextMoney(StringUtil.format(ctx, R.string.mei_front, CommonUtil.format2(msg2.getRedPack() / 100.00)));
        myapp.setRedPackNum(CommonUtil.format2(msg2.getRedPack() / 100.00));
    }

    @Override
    public void repeatLogin() {
        // Builds a system notice card for the chat and then tears down the session. The connection
        // is stopped, the stored login flag is cleared and the user is sent to the login screen.
        RoomInfoBean info = new RoomInfoBean(DianjingApp.getString2(R.string.system_notice), "", DianjingApp.getString2(R.string.system_notice) + DianjingApp.getString2(R.string.you_account_down), 0, 233, 110);
        videoNotify(info);
        mConnectionHelper.stopConnection();
        SPUtils.put(UserInfoConstant.IS_LOGIN, false);
        ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.you_account_down));
        JumpUtils.jumpToLogin(activity, "");
    }

    @Override
    public void showRiderAnimal(RoomInfoBean msg2, String nickname, int effectId, int privilegeId) {
        // Effect id 10 plays on the dedicated view set with the nickname and privilege id. Any
        // other id goes to the common mount helper, which also receives the effect id and the room
        // record.
        if (effectId == 10) {
            new RoomShenRiderHelper(ctx, (SimpleDraweeView) get(R.id.sdv_playwebp_ship_shenjiangling),
                    (LinearLayout) get(R.id.gift_border_parent_shen),
                    (TextView) get(R.id.tv_giftborder_snickname_shen)).show(shield, nickname, privilegeId);
        } else {
            new RoomComRiderHelper(ctx, (SimpleDraweeView) get(R.id.sdv_activeenter),
                    (LinearLayout) get(R.id.gift_border_parent),
                    (TextView) get(R.id.tv_giftborder_snickname),
                    (RelativeLayout) get(R.id.rel_zuoqi_parent))
                    .show(effectId, msg2, nickname, privilegeId, shield);
        }
    }

    @Override
    public void firstLogin(RoomInfoBean msg2) {
        // Shows the first-recharge entry only when the record says firstPay and not first_inRoom.
        if (msg2.firstPay() && !msg2.first_inRoom()) {
            openFirstRechargeAccess();
        }
    }

    /**
     * Requests the newcomer gifts from the server. When the result arrives and the activity is
     * still alive, a dialog shows them. Closing that dialog marks sChannelName, injects a type-28
     * thank-you message built from the anchor's record, shows a popup over the gift button and
     * opens the gift dialog 4 seconds later.
     */
    private void newUserFirstLogin() {
        HttpApiProxy.receiveGifts(roomZhuboId, new RetrofitCallback<ReceiveGiftsBean>() {
            @Override
            public void onSuccess(ReceiveGiftsBean beans) {
                LogUtils.d("获取新手礼物   " + JsonUtil.toJson(beans));
                // Ends here when the activity is already finishing, so no dialog is attached to a
                // dying window.
                if (activity.isFinishing()) {
                    return;
                }
                FirstGetGiftDialogPresenter giftDialogPresenter = new FirstGetGiftDialogPresenter(getActivity(), roomid, beans);
                giftDialogPresenter.show(roomid);
                giftDialogPresenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // sChannelName stays set until message 13001 clears it. While it is
                        // non-empty, closing the room posts NewUserSendGift.
                        DianjingApp.sChannelName = roomid;
                        IMMsg28 msg28 = new IMMsg28();
                        msg28.setContent(StringUtil.format(ctx, R.string.anchor_thank,
                                SPUtils.getString(UserInfoConstant.NICKNAME), beans.gift_name));
                        msg28.setsNickName(roomMsgFromListBean.getNickname());
                        msg28.setMsg(28);
                        msg28.setPhoto(roomMsgFromListBean.getAvatar());
                        msg28.setRe(0);
                        // The anchor's rich level and VIP level are parsed from strings here. A
                        // non-numeric value throws inside this dismiss listener.
                        msg28.setRichLevel(Integer.parseInt(roomMsgFromListBean.getRichlevel()));
                        msg28.setVip(Integer.parseInt(roomMsgFromListBean.getVip_level()));
                        mPresenter.msg28(28, JsonUtil.toJson(msg28));
                        PopupWindowHelper.showGetBeansPopup(ctx, get(R.id.video_iv_gift));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new OpenGiftDialogPresenter(getActivity(), roomMsgFromListBean, beans).show();
                            }
                        }, 4000);
                    }
                });
            }
        });
    }

    /**
     * Shows the first-recharge icon and binds it to the dialog. Five seconds later it appends a
     * chat card built from type 13001. Message 13001 later removes that card through
     * removeFirstRechageAccess.
     */
    private void openFirstRechargeAccess() {
        get(R.id.iv_first_recharge_access).setVisibility(View.VISIBLE);
        get(R.id.iv_first_recharge_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FirstRechargeDialogPresenter(activity).show("live_icon");
            }
        });
        uiHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                RoomInfoBean rb = RoomInfoBean.Factory.create(13001, ctx);
                blist.add(rb);
                mLayoutManager.scrollToPosition(blist.size() - 1);
                videoChatAdapter.notifyItemInserted(blist.size() - 1);
                // The automatic dialog opens only when no first-recharge dialog has been shown
                // yet.
                if (!RuntimeDataManager.getInstance().isFirstRechargeDialogShown()) {
                    new FirstRechargeDialogPresenter(activity).show("auto");
                }
            }
        }, 5000);
    }

    @Override
    public void mySelfLogin(RoomInfoBean mRoomInfoBean, String message3) {
        // The newcomer gift flow runs only when the login record marks both first entry and first
        // payment.
        if (mRoomInfoBean.first_inRoom() && mRoomInfoBean.firstPay()) {
            this.mRoomInfoBean = mRoomInfoBean;
            newUserFirstLogin();
        }
        LogUtils.i("自己登录成功  msg3 ");
        // When the page class is exactly LivePageCommonMaster during a PK, a type-22 IMMsg32 is
        // replayed into the connect-mic helper after the host re-logs in.
        if (nowIsPk && getClass() == LivePageCommonMaster.class) {
            IMMsg32 msg32 = new IMMsg32();
            msg32.setType(22);
            if (mLianMaiHelper != null) {
                mLianMaiHelper.caseMsg32(msg32);
            }
        }
        if (activity instanceof LiveAduActivity) {
            ((LiveAduActivity) activity).dismiss();
        }
        setHuoLINum(mRoomInfoBean.getTarget_after_IncomeGold());
        msg3SelfLogin(message3, roomMsgFromListBean, mRoomInfoBean);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Requests the first page of the audience list. afterView later requests further
                // pages when the strip is scrolled to its end.
                Client.getClient().getUserList(6, 30, 0);
                // Opens the game requested when the room was entered, if any. Integer.parseInt
                // throws on a non-numeric id.
                if (shouldopengameid != null && !"".equals(shouldopengameid)) {
                    Client.getClient().startOrChangeGame(666, 0, Integer.parseInt(shouldopengameid));
                }
            }
        });
        myselfVip = mRoomInfoBean.getVip();
        RuntimeDataManager.getInstance().setVip(myselfVip);
        mySelfRichLevel = mRoomInfoBean.getRichLevel();
        RuntimeDataManager.getInstance().setRichLevel(mySelfRichLevel);
        mySelfisActor = mRoomInfoBean.isBActor();
        mySelfisAdmin = mRoomInfoBean.isbAdmin();
        mySelfisGuan = false;
        // A VIP level of 999 marks the viewer as official. showMsgCard applies the same test to
        // other users.
        if (myselfVip == 999) {
            mySelfisGuan = true;
        }
        // The adapter gets the viewer's roles so that chat rows can offer the right actions. This
        // runs once the user's own login message is handled.
        if (videoChatAdapter != null) {
            videoChatAdapter.setMySelfisActor(mySelfisActor);
            videoChatAdapter.setMySelfisAdmin(mySelfisAdmin);
            videoChatAdapter.setMySelfIsguanfang(mySelfisGuan);
            videoChatAdapter.setZhuBoId(nowZhuboId);
            videoChatAdapter.setMySelfVip(myselfVip);
        }
        setJackPot(mRoomInfoBean.getJackpotGold());
    }

    protected ILiveRoomPresenter mPresenter;
    private ILiveRoomCommonPresenter mCommonPresenter;
    protected String myShield;
    private ClientConnectionHelper mConnectionHelper;
    protected LianMaiHelper mLianMaiHelper;
    protected RedBagHelper mRedBagHelper;
    private View rllmThemeParent;

    @Override
    public void setMsg1UI(RoomInfoBean msg2_1, IMMsg1 msg1) {
        try {
            videoNotify(msg2_1);
            // Chat analytics are sent only for the viewer's own messages. The elapsed time is
            // whole seconds since entering, for example 95,400 ms gives "95".
            if (selfid.equals(String.valueOf(msg1.getSUserID()))) {
                UserBehaviorUtils.send_room_chat(nowZhuboId,
                        String.valueOf((System.currentTimeMillis() - enterRoomTime) / 1000),
                        "messege",
                        "button",
                        openstate);
            }
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
    }

    private String mNum;

    @Override
    public void setMyBeanNum(String num) {
        // The value is kept even when it is not numeric. In that case the parse fails silently, so
        // neither the app-wide balance nor the DouBean event is updated.
        this.mNum = num;
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setBeanNum(mNum);
        }
        try {
            DianjingApp.getInstance().setBeanNum(Long.parseLong(mNum));
            EventBus.getDefault().post(new DouBean());
        } catch (Exception e) {
        }
    }

    @Override
    public void whenMySelfSendBagGift(IMMsg2 imMsg2) {
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.whenMySelfSendBagGift(imMsg2, selfid);
        }
    }

    @Override
    public void setMsg17UI(JSONObject object) {

    }

    @Override
    public void setMsg5UI() {
        notifyTopRecyclerViewChange();
    }

    @Override
    public void setMsg16UI(IMMsg16 imMsg16) {
        try {
            // AfterRedPack is in hundredths, so 250 becomes 2.50. The value is stored in the app,
            // broadcast as RedPack and pushed to an open red-bag dialog.
            myapp.setRedPackNum(CommonUtil.format2(imMsg16.getAfterRedPack() / 100.00));
            EventBus.getDefault().post(new RedPack(CommonUtil.format2(imMsg16.getAfterRedPack() / 100.00)));
            if (roomRedBagDialog != null) {
                roomRedBagDialog.refreshFromClient(JsonUtil.toJson(imMsg16));
            }
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
    }

    @Override
    public void setMsg28UI(IMMsg28 imMsg28) {
        try {
            // Every type-28 message becomes a danmaku entry with the sender's avatar and levels.
            // Failures are logged and the message is dropped.
            danmakuActionManager.addDanmu(new DanmakuEntity(ctx, imMsg28.getContent(), imMsg28.getsNickName(), imMsg28.getPhoto(), imMsg28.getRichLevel(), imMsg28.getVip()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    @Override
    public void setMsg41UI(IMMsg41 imMsg41) {

    }

    @Override
    public void setMsg8(int quota, int vipTime) {

    }

    @Override
    public void setMsg411UI(IMMsg411 imMsg411) {
        try {
            String content = imMsg411.getContent();
            // Only flag 300 has an effect: it shows the message, stops the host's message-32 loop
            // on LiveMasterCommonActivity, sends 502 on a worker thread and closes the room. Other
            // flags are ignored.
            if (imMsg411.getFlag() == 300) {
                ToastUtils.showTaost(ctx, content);
                if (activity.getClass() == LiveMasterCommonActivity.class) {
                    ((LiveMasterCommonActivity) activity).closeSend32();
                    LogUtils.d("close32  1122");
                }
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().send502(502);
                    }
                });
                activity.finish();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            e.printStackTrace();
        }
    }

    public void popuSelfApply(int index) {
        mLianMaiHelper.popuSelfApply(index);
    }

    @Override
    public void startRedBagAnim(double money) {
        if (mRedBagHelper != null) {
            mRedBagHelper.addRedBag(money);
        }
    }


    /**
     * First entry of the most recent message-6 audience page. It is passed to the handlers for
     * messages 3 and 66.
     */
    private LiveRoomUserListBean.UserListBean firstUserListBean;

    @Override
    public void setMsg502UI(int snapShot, String nickName) {

    }

    /**
     * 传递底部消息广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void broadCast(IMMessageBean imMessageBean) {
        // Runs on the main thread for every socket message that the connection posts to EventBus.
        // Most numbers are parsed by the presenter, which then calls back into this class. A few
        // (16, 19, 32–36, 502, 13001, 666, 714) are handled here. Unknown numbers, and 29 and 105,
        // are read and ignored.
        int msg = imMessageBean.getMsg();
        switch (msg) {
            case 1:
                String js = imMessageBean.getMessage();
                mPresenter.msg1(msg, js, myselfVip, mySelfisActor);
                break;
            case 2:
                String imMsg2Str = imMessageBean.getMessage();
                mPresenter.msg2(msg, imMsg2Str);
                break;
            case 3:
                String message3 = imMessageBean.getMessage();
                mPresenter.msg3(msg, message3, selfid, roomUsersIds, userList, roomMsgFromListBean, firstUserListBean,roomid);
                break;
            case 5:
                Msg5Bean bean = JsonUtil.fromJson(imMessageBean.getMessage(), Msg5Bean.class);
                mPresenter.msg5(bean, userList, roomUsersIds);
                break;
            case 6:
                String message6 = imMessageBean.getMessage();
                LiveRoomUserListBean listBean = new Gson().fromJson(message6, LiveRoomUserListBean.class);
                // firstUserListBean is replaced only when the page has a non-null first entry, so
                // an empty page keeps the previous value.
                if (listBean != null && listBean.getUserList() != null && listBean.getUserList().size() > 0) {
                    if (listBean.getUserList().get(0) != null) {
                        firstUserListBean = listBean.getUserList().get(0);
                    }
                }
                mPresenter.msg6(listBean, roomUsersIds, userList, roomMsgFromListBean);
                break;
            case 8:
                String message = imMessageBean.getMessage();
                mPresenter.msg8(message);
                break;
            case 11:
                String message11 = imMessageBean.getMessage();
                // Message 11 is dropped while the action-gift table has not been loaded.
                if (GiftResourceUtils.getIsActionGift() == null) {
                    return;
                }
                mPresenter.msg11(message11, roomid);
                break;
            case 12:
                String message12 = imMessageBean.getMessage();
                mPresenter.msg12(msg, message12, activity);
                break;
            case 14:
                String message14 = imMessageBean.getMessage();
                mPresenter.msg14(msg, message14, roomid);
                break;
            case 15:
                String message15 = imMessageBean.getMessage();
                mPresenter.msg15(msg, message15, roomid, selfid, ctx);
                break;
            case 16:
                String message16 = imMessageBean.getMessage();
                // Malformed JSON or a missing AfterRedPack is caught and skips the whole update,
                // including the banner.
                try {
                    JSONObject object = new JSONObject(message16);
                    acBanner.setTextMoney(StringUtil.format(ctx, R.string.mei_front,
                            CommonUtil.format2(object.getDouble("AfterRedPack") / 100.00)));
                    myapp.setRedPackNum(CommonUtil.format2(object.getDouble("AfterRedPack") / 100.00));
                    EventBus.getDefault().post(new RedPack(CommonUtil.format2(object.getDouble("AfterRedPack") / 100.00)));
                    if (roomRedBagDialog != null) {
                        roomRedBagDialog.refreshFromClient(message16);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                String message17 = imMessageBean.getMessage();
                mPresenter.msg17(17, message17);
                break;
            case 19:
                String message19 = imMessageBean.getMessage();
                try {
                    IMMsg19 imMsg19 = new Gson().fromJson(message19, IMMsg19.class);
                    // Result -2 is ignored. Type 2 replaces any open jackpot dialog with a new
                    // one. Type 3 with result 0 updates the balance and feeds the open dialog. Any
                    // result 0 also refreshes the jackpot figure. Exceptions are swallowed.
                    if (imMsg19.getResult() == -2) {
                        return;
                    }
                    if (imMsg19.getType() == 2) {
                        if (jackpotDialog != null && jackpotDialog.isShowing()) {
                            jackpotDialog.dismiss();
                        }
                        jackpotDialog = new JackpotDialog(activity, imMsg19, executorService);
                        jackpotDialog.show();
                    } else if (imMsg19.getType() == 3) {
                        if (imMsg19.getResult() == 0) {
                            setMyBeanNum(String.valueOf(imMsg19.getAfterGold()));
                            if (jackpotDialog.isShowing()) {
                                jackpotDialog.setImMsg19(imMsg19);
                            }
                        }
                    }
                    if (imMsg19.getResult() == 0) {
                        setJackPot(imMsg19.getJackpotGold());
                    }
                } catch (Exception e) {
                }
                break;

            case 22:
                String message22 = imMessageBean.getMessage();
                mPresenter.msg22(message22);
                break;
            case 28:
                String message28 = imMessageBean.getMessage();
                mPresenter.msg28(msg, message28);
                break;
            case 29:
                String message29 = imMessageBean.getMessage();
                break;
            case 32:
                IMMsg32 msg32 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg32.class);
                mLianMaiHelper.caseMsg32(msg32);
                break;
            case 33:
                String message33 = imMessageBean.getMessage();
                mLianMaiHelper.caseMsg33(message33);
                break;
            case 34:
                IMMsg34 msg34 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg34.class);
                mLianMaiHelper.caseMsg34(msg34);
                break;
            case 35:
                IMMsg35 msg35 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg35.class);
                if (mLianMaiHelper != null) {
                    mLianMaiHelper.caseMsg35(msg35);
                }
                break;
            case 36:
                IMMsg36 iMMsg36 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg36.class);
                fillTopRankView(iMMsg36);
                break;
            case 44:
                String message44 = imMessageBean.getMessage();
                mPresenter.msg44(44, message44);
                break;
            case 66:
                String message66 = imMessageBean.getMessage();
                mPresenter.msg66(message66, roomMsgFromListBean, userList, firstUserListBean, roomid);
                break;
            case 101:
                String message101 = imMessageBean.getMessage();
                mPresenter.msg101(101, ctx, message101, roomid);
                break;
            case 502:
                // Hosts ignore message 502. Viewers go to the live-over screen and the room
                // activity finishes.
                if (mySelfisActor) {
                    break;
                }
                JumpUtils.jumpToLiveOverActivity(ctx, roomMsgFromListBean);
                activity.finish();
                break;
            case 519:
                String message519 = imMessageBean.getMessage();
                mPresenter.msg519(msg, message519);
                break;
            case 518:
                String message518 = imMessageBean.getMessage();
                mPresenter.msg518(msg, message518 ,roomid,selfid);
                break;
            case 13001:
                // Processes a completed first recharge in this order: refresh the knapsack, post
                // DialogAction, remove the chat card and room icon, clear the runtime flag, send
                // two analytics events, hide the gift-bar banner, pass the result to the presenter
                // and clear sChannelName.
                FirstResult result = JsonUtil.parseObject(imMessageBean.getMessage(), FirstResult.class);
                EventBus.getDefault().post(new KnapsackBean());
                EventBus.getDefault().post(new DialogAction(0, false, null));
                removeFirstRechageAccess(result);
                RuntimeDataManager.getInstance().clearFirstRecharge();
                UserBehaviorUtils.sendFirstRechargeEvent(result.getOrder_type(), result.getPay_channel());
                UserBehaviorUtils.sendChatBagSuccess("room");
                showFirstRechargeAccessInGiftPannel(View.GONE);
                mPresenter.msg13001(activity, result);
                DianjingApp.sChannelName = "";
                break;
            case 620:
                IMMsg620 msg620 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg620.class);
                mPresenter.msg620(msg620, roomZhuboName, userList);
                break;
            case 999:
                String message999 = imMessageBean.getMessage();
                LogUtils.d("999   " + message999);
                mPresenter.msg999(999, message999);
                break;
            case 300:
                String message300 = imMessageBean.getMessage();
                mPresenter.msg300(300, message300, ctx, userList);
                break;
            case 410:
                String message410 = imMessageBean.getMessage();
                mPresenter.msg410(msg, message410);
                break;
            case 411:
                String message411 = imMessageBean.getMessage();
                mPresenter.msg411(msg, message411);
                break;
            case 412:
                String message412 = imMessageBean.getMessage();
                mPresenter.msg412(message412);
                break;
            case 413:
                String message413 = imMessageBean.getMessage();
                mPresenter.msg413(message413);
                break;
            case 414:
                String message414 = imMessageBean.getMessage();
                mPresenter.msg414(message414);
                break;
            case 105:
                String message105 = imMessageBean.getMessage();
                break;
            case 666:
                // mIMMsg666 must be set before loadWebviewGame, because MyWebViewClient is built
                // with it. A non-numeric game id lands in the catch and skips the game opening
                // entirely.
                mIMMsg666 = JsonUtil.fromJson(imMessageBean.getMessage(), IMMsg666.class);
                try {
                    String nowgameid = mIMMsg666.nowgameid;
                    String gameurl = mIMMsg666.gameurl;
                    UserBehaviorUtils.send_room_game(Integer.parseInt(nowgameid), openstate);
                    llChooseGame.setVisibility(View.GONE);
                    H5GameIsOpen = true;
                    isGameRunning = true;
                    loadWebviewGame(gameurl, mIMMsg666.nowgameid);
                    showIvH5Game();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 700:
                String message700 = imMessageBean.getMessage();
                mPresenter.msg700(message700);
                break;
            case 711:
                String message711 = imMessageBean.getMessage();
                mPresenter.msg711(message711);
                break;
            case 712:
                String message712 = imMessageBean.getMessage();
                mPresenter.msg712(message712);
                break;
            case 713:
                String message713 = imMessageBean.getMessage();
                mPresenter.msg713(message713);
                break;
            case 714:
                // Only the first message 714 in this page's lifetime fetches lottery info. show714
                // is never set back to true.
                if (show714) {
                    show714 = false;
                    getMsg714();
                }
                break;
            default:
                break;
        }
    }

    private boolean show714 = true;

    @Override
    public void getMsg414(String message414) {
        mPanManager.addDanmu(new PanEntity(message414));
    }

    /**
     * Each error or exception increments mGetLottery and retries while the count is below 3.
     * Failures after count 1 and count 2 retry, and the failure at count 3 stops, so at most three
     * requests are made. The counter is never reset.
     */
    private void getMsg714() {
        HttpApiProxy.getLotteryInfo(new RetrofitCallback<LotteryInfoBean>() {
            @Override
            public void onSuccess(LotteryInfoBean bean) {
                if (mBaoXiangHelper != null) {
                    mBaoXiangHelper.showBaoXiangPrize(bean);
                }
            }

            @Override
            public void onError(int errNo, String s) {
                mGetLottery++;
                if (mGetLottery < 3) {
                    getMsg714();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                mGetLottery++;
                if (mGetLottery < 3) {
                    getMsg714();
                }
            }
        });
    }

    private int mGetLottery = 0;

    @Override
    public void getMsg700(IMMsg700 msg700) {
        if (mBaoXiangHelper != null) {
            mBaoXiangHelper.showAllBaoXiangBean(msg700.totalGold);
        }
        //奖池总数也交给宝箱网页
        EventBus.getDefault().post(msg700);
    }

    @Override
    public void setMsg999UI(String content) {
        // "5" cancels a pending close and marks the host online. "6" calls the master hook in
        // LivePageCommonMaster, and in other pages closes after 1 second unless a "5" cancels it
        // first. "7" shows a closed-by-admin dialog. Any other value closes at once.
        if ("5".equals(content)) {
            uiHander.removeCallbacks(closeRunable);
            masterOnLine = true;
        } else if ("6".equals(content)) {
            if (getClass() == LivePageCommonMaster.class) {
                liveMasterCloseWhen999();
            } else {
                uiHander.postDelayed(closeRunable, 1000);
            }
        } else if ("7".equals(content)) {
            uiHander.post(new Runnable() {
                @Override
                public void run() {
                    get999_content7();
                }
            });
        } else {
            jumpToLiveOverActivity();
        }
    }
    /**
     * Empty hook called when message 999 carries "6" and the page class is LivePageCommonMaster.
     */
    protected void liveMasterCloseWhen999() {

    }

    public void goToOverActivity() {
        jumpToLiveOverActivity();
    }
    private void get999_content7() {
        // The dialog only offers a centre button. Any dismissal, through that button or otherwise,
        // leads to the live-over screen.
        CustomMustDialog customMustDialog = new CustomMustDialog(ctx, DianjingApp.getString2(R.string.system_notice), DianjingApp.getString2(R.string.closeByAdmin));
        customMustDialog.show();
        customMustDialog.setClickListener(new CustomMustDialog.ClickListener() {
            @Override
            public void clickCenter() {
                customMustDialog.dismiss();
            }

            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {

            }
        });
        customMustDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                jumpToLiveOverActivity();
            }
        });
    }

    @Override
    public void setMsgUI22(String message22) {
        ((TextView) get(R.id.videoView_watchnum)).setText(message22);
    }

    @Override
    public void changeMyBean(String msg8) {
        setMyBeanNum(msg8);
    }

    @Override
    public void setMsg518UI(EnvelopeRecordBean envelopeRecordBean) {
        // Queues the record. A dialog opens right away only when none is showing; otherwise the
        // dismiss chain in openRedBagMethod reaches it.
        reRecordList.add(reRecordList.size(), envelopeRecordBean);
        if (!isRedDialogShow) {
            openRedBagMethod();
        }
    }

    @Override
    public void videoNotify(final RoomInfoBean videoChatBean) {
        // Posted to uiHander so that callers on worker threads can use it. Any exception, such as
        // a null mLayoutManager before afterView has run, is caught and dropped.
        uiHander.post(new Runnable() {
            @Override
            public void run() {
                try {
                    blist.add(blist.size(), videoChatBean);
                    mLayoutManager.scrollToPosition(blist.size() - 1);
                    videoChatAdapter.notifyItemInserted(blist.size() - 1);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void sendRedBag(GiftListNewBean.ResultDataBean.ListBean listBean) {
        // The dialog returns two counts, which are sent as message 518 with the viewer's id on a
        // worker thread.
        SendRedBagDialog sendRedBagDialog = new SendRedBagDialog(ctx, DianjingApp.getString2(R.string.call_up_person), listBean);
        sendRedBagDialog.setClickListener(new SendRedBagDialog.ClickListenerLeft() {
            @Override
            public void clickLeft(final int Redmagesum, final int Redpacketsum) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().shareRedBag(518, Integer.parseInt(selfid), Redmagesum, Redpacketsum);
                    }
                });
            }
        });
        sendRedBagDialog.show();
    }

    @Override
    public void goToChongZhi() {
        JumpUtils.jumpToPayPage(activity, selfid, roomid, "giftrecharge");
        UserBehaviorUtils.send_recharge_start("giftrecharge");
    }

    @Override
    public void setN2jexitRoomisFinish(boolean isBack) {
        // Sets the flag to true whatever isBack is. While an H5 game is open, the flag makes
        // closing go through enterExitLiveRoom.
        n2jexitRoomisFinish = true;
    }

    @Override
    public void finishAndCancle() {
        activity.finish();
    }

    protected GrabRedBagDialog grabRedBagDialog;

    /**
     * Shows the oldest queued red bag and removes it from the queue. Its dismiss listener calls
     * this method again, so bags that arrived meanwhile appear one after another. An empty queue
     * does nothing and leaves isRedDialogShow false.
     */
    protected void openRedBagMethod() {
        if (reRecordList.size() > 0) {
            grabRedBagDialog = new GrabRedBagDialog(ctx, 1, reRecordList.get(0).getCdtime(), reRecordList.get(0).getExptime(), reRecordList.get(0).getsRedid(), reRecordList.get(0).getNickname());
            grabRedBagDialog.setCanceledOnTouchOutside(false);
            grabRedBagDialog.show();
            isRedDialogShow = true;
            reRecordList.remove(0);
            grabRedBagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isRedDialogShow = false;
                    openRedBagMethod();
                }
            });
            grabRedBagDialog.setClickListener(new GrabRedBagDialog.ClickListener() {
                @Override
                public void click1(final String redidback) {
                    executorService.execute(new Runnable() {
                        public void run() {
                            // A grab is sent as message 519 with the viewer's id, the red-bag id
                            // and 1. The reply arrives in setMsg519UI.
                            Client.getClient().grabRedBag(519, Integer.parseInt(selfid), redidback, 1);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setMsg519UI(int msg, String content) {
        // -2 shows the server text in a tip dialog, -6 dismisses the grab dialog (which moves on
        // to the next queued bag), -4 moves it to step 3 and 0 to step 2 with the content. Other
        // codes are ignored.
        switch (msg) {
            case -2:
                final CustomDialog customDialog = new CustomDialog(ctx, DianjingApp.getString2(R.string.tips_two), content);
                customDialog.show();
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        customDialog.dismiss();
                    }
                });
                break;
            case -6:
                if (grabRedBagDialog != null) {
                    grabRedBagDialog.dismiss();
                }
                break;
            case -4:
                if (grabRedBagDialog != null) {
                    grabRedBagDialog.onstep3();
                }
                break;
            case 0:
                if (grabRedBagDialog != null) {
                    grabRedBagDialog.onstep2(content);
                }
                break;
        }
    }


    @Override
    public void setMsg8UI(int msg8, JSONObject message8) {
        //type 1 领到了：更新余额；都带着下一次可领的金币 givingmoney 和还要等的秒数 time
        if (msg8 == 1) {
            // Only type 1 updates the balance. Every type restarts the countdown with the next
            // amount and delay.
            setMyBeanNum(message8.optString("gold"));
        }
        // The claim button compares the amount text with this value, so it must be stored before
        // the amount label is filled in onFinish.
        moneyViewGivingmmoney = message8.optString("givingmoney");
        setGetMoneyViewVisibillity(View.VISIBLE);
        tvGetmoneyMount.setText("");
        if (getMoneyTimer != null) {
            getMoneyTimer.cancel();
        }
        // time is in seconds, so for example 180 gives a 180,000 ms timer with one tick per
        // second.
        getMoneyTimer = new CountDownTimer(message8.optLong("time") * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, for example 4,321 ms gives
                // (4321+999)/1000 = 5, shown as 5,000 ms. The display never reads zero while time
                // is left.
                tvGetmoneyTime.setText(TransMillsToMinUtils.timeParse((millisUntilFinished + 999) / 1000 * 1000));
            }

            @Override
            public void onFinish() {
                //时间到：显示可领的金币，点 iv_getmoney_bottom 就能领
                tvGetmoneyTime.setText("");
                // Filling the amount label is what lets the iv_getmoney_bottom click send the
                // claim.
                tvGetmoneyMount.setText(moneyViewGivingmmoney);
            }
        }.start();
    }

    private int myselfVip;
    protected DianjingApp myapp;
    protected GiftPanHelper mGiftPanHelper;
    protected boolean H5GameIsOpen = false;
    protected boolean n2jexitRoomisFinish = false;

    private int mySelfRichLevel;
    protected boolean isRoomBarrage = true;
    protected TextView btQuanzhanBarrage;
    protected LinearLayout llChooseGame;
    protected TextView tvGetmoneyTime;
    protected TextView tvGetmoneyMount;
    protected String moneyViewGivingmmoney;
    private boolean mySelfisActor;
    private boolean mySelfisAdmin;
    private boolean mySelfisGuan;
    protected boolean isGameRunning = false;
    /**
     * Field initializers run before the constructor body, which overwrites this with the value
     * passed in.
     */
    private String shouldopengameid = "";
    protected Bitmap test_effects_bitmap;
    protected ViewGroup vgEffects_Container;
    protected SwitchButton cbDanmu;
    protected ImageView ivWvClose;
    /**
     * Read once, when the page object is created. letTopViewColorful does nothing while it is
     * null.
     */
    protected GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();
    protected WebView wvGame;

    protected GiftPanelHelper mGiftPanelHelper;
    protected boolean hasroomFocused = false;

    /**
     * A room the viewer already follows hides the follow button and stops here. Otherwise
     * FollowAndFansWraper is created once and asked to post its delayed message when
     * needRequestFocusTotal allows it.
     */
    protected void initFocusState(RoomInfoBean videoChatBean) {
        hasroomFocused = videoChatBean.followed();
        if (hasroomFocused) {
            btFocus.setVisibility(View.GONE);
            return;
        }
        if (needRequestFocusTotal(videoChatBean)) {
            if (mFollowAndFansWraper == null) {
                mFollowAndFansWraper = new FollowAndFansWraper(this, roomMsgFromListBean);
            }
            mFollowAndFansWraper.postDelayMessageIfNeed();
        }
    }

    /**
     * <pre>
     * true : 需要请求房间总数(和关注、粉丝)
     * false ： 不需要
     * 首次进入房间或在自己的房间不需要；
     * 记录的起始时间距今超过24小时需要；
     * 否则已记录的房间少于3个且当前房间未记录时需要
     * </pre>
     */
    private boolean needRequestFocusTotal(RoomInfoBean bean) {
        // The stored value has the form "start:roomA:roomB…" and defaults to the current time with
        // no rooms. For example, with a start less than a day old: "T:11:12" in room 13 has three
        // parts and no match, so the result is true; "T:11:12:14" has four parts, so the result is
        // false. A start more than a day old gives true in every case.
        if (bean.first_inRoom() || TextUtils.equals(selfid, roomid)) {
            return false;
        }
        long enterCurrent = System.currentTimeMillis();
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long one_day = 24 * 60 * 60 * 1000;
        String one_day_split = ":";
        String windowRoomIds = (String) SPUtils.get(ctx, "SP_KEY_FOCUS_WINDOW_COUNT", enterCurrent + "");
        String[] roomIds = windowRoomIds.split(one_day_split);
        long startTime = Long.parseLong(roomIds[0]);
        if (enterCurrent - startTime > one_day) {
            return true;
        }
        boolean hadInWindow = false;
        for (int i = 1; i < roomIds.length; i++) {
            if (TextUtils.equals(roomIds[i], this.roomid)) {
                hadInWindow = true;
                break;
            }
        }
        // Index 0 holds the start time, so fewer than four parts means fewer than three recorded
        // rooms.
        return roomIds.length < 4 && !hadInWindow;
    }

    private int rank;
    protected TextView mTvTopRankAccess;
    private IMMsg666 mIMMsg666;


    protected OnRoomCardClick onRoomCardClick = new OnRoomCardClick() {
        @Override
        public void onAtClick(int useriid, String strnickname) {
            if (strnickname != null) {
                LivePageCommon.this.aimmid = useriid;
                LivePageCommon.this.strnickname = strnickname;
                llChat.setVisibility(View.VISIBLE);
                llMenu.setVisibility(View.GONE);
                llChat.requestFocus();
                showKeyboard();
                etChat.setText("@" + strnickname + " ");
                try {
                    // The caret goes after "@", the name and the space, for example "Ann" gives
                    // "@Ann " with the caret at 5.
                    etChat.setSelection(strnickname.length() + 2);
                } catch (Exception e) {
                }
                chatType = 1;
            }
        }

        @Override
        public void OnSendGiftClick(int useriid, String strnickname) {
            showIvGift(-1);
            aimmid1 = useriid;
        }

        // Sends one gift of the chosen id to the anchor (roomZhuboId), not to aimmid1, on a worker
        // thread.
        public void OnGameoverSendClick(final int sendgiftid) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Client.getClient().sendGift(2, roomZhuboId, sendgiftid, 1, 0);
                }
            });
        }
    };
    protected ChatListActionCLick actionCLick = new ChatListActionCLick() {
        @Override
        public void onFocusCLick(String mOpenstate) {
            // "fromcard" only hides the follow button with the flip animation. Any other value
            // sends a follow request tagged "guide".
            if ("fromcard".equals(mOpenstate)) {
                hideFocusActionAnmi();
            } else {
                roomFocusAction("guide");
            }
        }

        public void onSendgiftClick() {
            showIvGift(-1);
        }

        public void onSHareClick() {
            ShowIvShare();
        }
    };
    protected boolean isHasSendGift = false;
    protected boolean isHasShare = false;
    protected View rootView;

    /**
     * Each what==1 message increments listActionCount. At counts 1, 4 and 7 (30, 120 and 210
     * seconds after setTimeTask starts), a follow prompt card is appended if the room is not yet
     * followed and the activity is not a LiveMasterCommonActivity. Because the count keeps rising,
     * no prompt appears after the seventh tick.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                listActionCount++;
                if (listActionCount == 7 || listActionCount == 4 || listActionCount == 1) {
                    // 请求底部关注
                    if (!hasroomFocused && activity.getClass() != LiveMasterCommonActivity.class) {
                        RoomInfoBean rb = new RoomInfoBean("", "", DianjingApp.getString2(R.string.focus), 0, 235, 99);
                        blist.add(blist.size(), rb);
                        mLayoutManager.scrollToPosition(blist.size() - 1);
                        videoChatAdapter.notifyItemInserted(blist.size() - 1);
                    }
                }
            }
        }
    };
    protected boolean activityHadDestory = false;
    public Handler uiHander = new Handler(Looper.getMainLooper());
    protected boolean masterOnLine = false;
    /**
     * Posted with a 1-second delay by message 999 "6" and removed by "5". The activityHadDestory
     * check skips the jump once the page is torn down.
     */
    protected Runnable closeRunable = new Runnable() {
        @Override
        public void run() {
            if (!activityHadDestory) {
                jumpToLiveOverActivity();
            }
        }
    };

    protected WVJBWebViewClient webViewClient;
    protected String strnickname = "";
    protected boolean nowIsPk = false;
    public HotWordBean mHotWordBean;

    /**
     * The first tick fires 30 seconds after the call, and each run re-posts itself every 30
     * seconds until onDestroy sets activityHadDestory. onDestroy also clears every callback on
     * handler.
     */
    protected void setTimeTask() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                if (!activityHadDestory) {
                    handler.postDelayed(this, 30 * 1000);
                }
            }
        }, 30 * 1000);
    }

    protected void afterView() {
        // mLayoutManager is created here, so chat inserts through videoNotify or handler need
        // afterView to have run first.
        mLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) get(R.id.lv_video_chat)).setLayoutManager(mLayoutManager);
        ((RecyclerView) get(R.id.lv_video_chat)).setAdapter(videoChatAdapter);
        LinearLayoutManager ms = new LinearLayoutManager(ctx);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Taps on the audience strip open the card for the tapped user by index into userList.
        RecyclerViewAdapter.OnItemClickListener onItemClickListener = new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LiveRoomUserListBean.UserListBean listBean = userList.get(position);
                showMsgCard(listBean, "userlist_list");
            }
        };
        recyclerViewAdapter = new RecyclerViewAdapter(ctx, userList, onItemClickListener);
        ((RecyclerView) get(R.id.recycle_view_horizontalList)).setLayoutManager(ms);
        ((RecyclerView) get(R.id.recycle_view_horizontalList)).setAdapter(recyclerViewAdapter);
        ((RecyclerView) get(R.id.recycle_view_horizontalList)).setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;
            int lastVisibleItem;
            LinearLayoutManager manager;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging runs only when scrolling stops with the last item fully visible after a
                // rightward drag (dx > 0 in onScrolled). For example, with 30 users loaded, it
                // requests 20 more from offset 31.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                Client.getClient().getUserList(6, 20, userList.size() + 1);
                            }
                        });
                    }
                    if (lastVisibleItem == (1)) {
                        boolean slidingToLast = isSlidingToLast;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (manager != null) {
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
                if (dx > 0) {//向右
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    private void showMsgCard(LiveRoomUserListBean.UserListBean listBean, String from) {
        // A user counts as the anchor when their id equals nowZhuboId, and as official when their
        // VIP level is 999. The analytics call reports robot or real according to isRobot == 1.
        int robotUser = listBean.getIsRobot();
        boolean isMaster = listBean.getUserId() == Long.parseLong(nowZhuboId);
        boolean isGuanFang = 999 == listBean.getVip() ? true : false;
        MsgCardBean msgCardBean = new MsgCardBean(mySelfisActor, mySelfisAdmin, mySelfisGuan, isMaster, listBean.isbAdmin(), isGuanFang, selfid, String.valueOf(listBean.getUserId()), roomid, myselfVip, nowIsPk);
        ShowRoomMsgCardDialog showRoomMsgCardDialog = new ShowRoomMsgCardDialog(ctx, activity, onRoomCardClick, msgCardBean, nowZhuboId, enterRoomTime, openstate);
        showRoomMsgCardDialog.show();
        UserBehaviorUtils.send_room_information(from, robotUser == 1 ? "robot" : "real", String.valueOf(listBean.getUserId()), openstate);
    }

    private void showMsgCard(String from) {
        // Anchor-only card: the target is nowZhuboId with the master flag set and the admin and
        // official flags cleared.
        MsgCardBean msgCardBean = new MsgCardBean(mySelfisActor, mySelfisAdmin, mySelfisGuan, true, false, false, selfid, nowZhuboId, roomid, myselfVip, nowIsPk);
        ShowRoomMsgCardDialog showRoomMsgCardDialog = new ShowRoomMsgCardDialog(ctx, activity, onRoomCardClick, msgCardBean, nowZhuboId, enterRoomTime, openstate);
        showRoomMsgCardDialog.show();
        UserBehaviorUtils.send_room_information(from, "real", nowZhuboId, openstate);
    }

    @Override
    public void enterExitGameRoom(String data) {
        // Does nothing until loadWebviewGame has created webViewClient.
        if (webViewClient != null) {
            webViewClient.callHandler("n2j_EnterExitGameRoom", data, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    Log.i("callback,", "cb");
                }
            });

        }
    }

    protected void showIvGift(int index) {
        // Opens the gift panel. The room content is reset, a running H5 game is hidden and told
        // "0", and the menu is hidden. The panel is then created lazily with no knapsack data.
        // index -1 comes from the buttons; RoomAction events pass an explicit tab.
        isHasSendGift = true;
        UserBehaviorUtils.send_room_gift(nowZhuboId, String.valueOf((System.currentTimeMillis() - enterRoomTime) / 1000), "button", openstate);
        rlSumVisOrGoneLivePage();
        if (H5GameIsOpen) {
            get(R.id.ll_wv_game_parent).setVisibility(View.GONE);
            enterExitGameRoom("0");
        }
        llMenuSetLayout(0);
        llMenu.setVisibility(View.INVISIBLE);
        // Created without knapsack data here. initGiftPanelHelper with a response fills it later.
        if (mGiftPanelHelper == null) {
            mGiftPanelHelper = new GiftPanelHelper(rootView, GiftResourceUtils.get(), null, this);
        }
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setDefaultTabIndex(index);
            mGiftPanelHelper.inflate();
            mGiftPanelHelper.setVisibility(View.VISIBLE);
            showFirstRechargeAccessInGiftPannel(View.VISIBLE);
            mGiftPanelHelper.setBeanNum(String.valueOf(DianjingApp.getInstance().getBeanNum()));
            mGiftPanelHelper.showView();
        }
    }

    private void showFirstRechargeAccessInGiftPannel(int visibility) {
        // GONE is always applied. VISIBLE is applied only when the room's first-recharge icon is
        // already visible, so the gift-bar banner appears only while the first-recharge offer is
        // active.
        if ((visibility == View.GONE) || (get(R.id.iv_first_recharge_access) != null && this.get(R.id.iv_first_recharge_access).getVisibility() == visibility)) {
            if (get(R.id.iv_first_charge_access_git_banner) != null) {
                get(R.id.iv_first_charge_access_git_banner).setVisibility(visibility);
                get(R.id.iv_first_charge_access_git_banner).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new FirstRechargeDialogPresenter(activity).show("gift_bar");
                    }
                });
            }
        }
    }

    /**
     * item底部的关注
     */
    protected void roomFocusAction(final String from) {
        // The signature is the MD5 of "add", selfid, roomid, the millisecond timestamp and
        // SIGN_KEY joined without separators. The same timestamp goes into the URL, so both must
        // come from one reading.
        long timestamp = System.currentTimeMillis();
        String sign = MD5Util.md5("add" + selfid + roomid + timestamp + IpAddressContant.SIGN_KEY);
        String carcaddr = IpAddressContant.FOCUS_URL + "&type=add" + "&userid=" + selfid + "&roomid=" + roomid + "&time=" + timestamp + "&sign=" + sign;
        new VolleyRequest(ctx, carcaddr, IpAddressContant.FOCUS_URL).request(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (resp.isSuccess()) {
                    LiveRoomFocusApiBean liveRoomFocusApiBean = new Gson().fromJson(resp.getS(), LiveRoomFocusApiBean.class);
                    if (liveRoomFocusApiBean == null) {
                        return;
                    }
                    PerformanceServiceImp.recordEvent(roomid);
                    // The Thread object is only used as a Runnable: the executor calls its run
                    // method on a pool thread.
                    Thread messageThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().AuthorityOpera(300, aimmid, 8);
                        }

                    });
                    executorService.execute(messageThread);
                    hasroomFocused = true;
                    // Turns the button from 0 to 90 degrees around its centre (half its measured
                    // width). setFillAfter keeps it edge-on until onAnimationEnd hides it.
                    Rotate3dAnimation rotateAnim = new Rotate3dAnimation(0, 90, btFocusWidth / 2, btFocusWidth / 2, 0, true);
                    rotateAnim.setFillAfter(true);
                    rotateAnim.setDuration(600);
                    btFocus.startAnimation(rotateAnim);
                    rotateAnim.setAnimationListener(new MyAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btFocus.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ToastUtils.showTaost(ctx, resp.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
            }
        });
        // The analytics event and setDataReady run as soon as the request is issued, whatever the
        // server replies.
        UserBehaviorUtils.send_anchor_focus(nowZhuboId,
                String.valueOf((timestamp - enterRoomTime) / 1000),
                from,
                openstate);
        DianjingApp.getInstance().setDataReady(true);
    }

    protected void ShowIvShare() {
        // Each tap builds a new share sheet. The gift panel balance is refreshed from the app-wide
        // value at the same time.
        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(ctx, roomid, roomMsgFromListBean.getAvatar(), selfid, activity, nowZhuboId, enterRoomTime, openstate,mWeiboShareAPI);
        shareBottomDialog.show();
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setBeanNum(String.valueOf(DianjingApp.getInstance().getBeanNum()));
        }
        isHasShare = true;
    }

    /**
     * @brief 布局组合view的测量
     */
    protected void onMeasure() {
        // Views are measured with UNSPECIFIED specs before layout, which gives their natural
        // sizes. btFocusWidth and rlsumHeight are read from these results.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        btFocus.measure(w, h);
        get(R.id.rl_sum_content).measure(w, h);
        llMenu.measure(w, h);
        btFocusWidth = btFocus.getMeasuredWidth();
        rlsumHeight = get(R.id.rl_sum_content).getMeasuredHeight();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheight = dm.heightPixels;

    }

    protected void hideFocusActionAnmi() {
        Rotate3dAnimation rotateAnim = new Rotate3dAnimation(0, 90, btFocusWidth / 2, btFocusWidth / 2, 0, true);
        rotateAnim.setFillAfter(true);
        rotateAnim.setDuration(600);
        btFocus.startAnimation(rotateAnim);
        rotateAnim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btFocus.setVisibility(View.GONE);
            }
        });
    }

    protected void showKeyboard() {
        // The 100 ms delay gives the focus requested just before time to land on the chat input
        // before the keyboard is forced open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    protected void hideKeyboard() {
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    protected void softKeyboardListnenr() {
        // When the keyboard shows, llChat is given a 43 dp height and lifted by the keyboard
        // height. When it hides, the room returns to its idle layout through
        // myOnTouchRlGiftAndChat.
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LogUtils.d("softkey  外面  " + height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(ctx, 43));
                params.bottomMargin = height;
                llChat.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                hideKeyBoardAction();
            }
        });
    }

    public void hideKeyBoardAction() {
        myOnTouchRlGiftAndChat();
    }

    protected void llMenuSetLayout(int bot) {
        // Keeps the existing params object and only zeroes the margins, except the bottom margin,
        // which is set to bot.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
        linearParams.leftMargin = 0;
        linearParams.topMargin = 0;
        linearParams.rightMargin = 0;
        linearParams.bottomMargin = bot;
        llMenu.setLayoutParams(linearParams);
    }

    protected boolean isRedDialogShow = false;
    private TextView mMasterHuoliNum;
    private TextView mTVVIPNum;

    protected void onCLick() {
        // Both switch states hide the all-site button. Turning the switch on shows the room
        // barrage button with roomdmtitle as the hint, and turning it off shows the normal chat
        // hint.
        cbDanmu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    get(R.id.bt_room_barrage).setVisibility(View.VISIBLE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(roomdmtitle);
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                } else {
                    get(R.id.bt_room_barrage).setVisibility(View.GONE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(DianjingApp.getString2(R.string.say_something));
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                }
            }
        });
        get(R.id.bt_room_barrage).setOnClickListener(roomClickListener);
        btQuanzhanBarrage.setOnClickListener(roomClickListener);
        get(R.id.tv_room_chat_send).setOnClickListener(roomClickListener);
        zhuboHead.setOnClickListener(roomClickListener);
        get(R.id.video_iv_chat).setOnClickListener(roomClickListener);
        get(R.id.tv_chat).setOnClickListener(roomClickListener);
        get(R.id.iv_hot_ci).setOnClickListener(roomClickListener);
        get(R.id.iv_menu).setOnClickListener(roomClickListener);
        get(R.id.iv_close).setOnClickListener(roomClickListener);
        get(R.id.video_iv_game).setOnClickListener(roomClickListener);
        get(R.id.video_iv_gift).setOnClickListener(roomClickListener);
        btFocus.setOnClickListener(roomClickListener);
        mMasterHuoliNum.setOnClickListener(roomClickListener);
        get(R.id.rl_gift_and_chat_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the gift and chat area returns the room to its idle layout and, on
                // LiveMasterCommonActivity, re-enables paging. Returning false leaves the event to
                // the views below.
                myOnTouchRlGiftAndChat();
                if (activity.getClass() == LiveMasterCommonActivity.class) {
                    ((LiveMasterCommonActivity) activity).setViewPageScroll(true);
                }
                return false;
            }
        });
        llChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The chat bar consumes every touch, so taps on it never reach the reset listener
                // of the area beneath.
                return true;
            }
        });
        get(R.id.iv_pan).setOnClickListener(roomClickListener);
        get(R.id.danPan).setOnClickListener(roomClickListener);
        get(R.id.iv_getmoney_bottom).setOnClickListener(roomClickListener);
    }

    private KnapsackResp.ResultDataBean resultDataKnapsack;

    protected void iv_guardClick() {
        // Passes whatever knapsack data was last stored, which may still be null.
        new GuardPresenter(ctx, roomid, resultDataKnapsack).show();
    }

    protected void rlSumVisOrGoneLivePage() {
        get(R.id.rl_sum_content).setVisibility(View.VISIBLE);
        get(R.id.ll_wv_game_parent).setVisibility(View.GONE);
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setVisibility(View.GONE);
        }
        // Lifts the menu by the measured panel height so that it sits above the content panel.
        llMenuSetLayout(rlsumHeight);
    }

    @Override
    public void myOnTouchRlGiftAndChat() {
        // Returns to the idle layout: clears the @ mode, hides chat, the content panel, the gift
        // bar, the game and the keyboard, shows the menu at the bottom, and re-applies the chat
        // list size for the remembered PK theme view.
        chatType = 0;
        llChat.setVisibility(View.GONE);
        get(R.id.rl_sum_content).setVisibility(View.GONE);
        showFirstRechargeAccessInGiftPannel(View.GONE);
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setVisibility(View.GONE);
        }
        get(R.id.ll_wv_game_parent).setVisibility(View.GONE);
        llMenuSetLayout(0);
        llMenu.setVisibility(View.VISIBLE);
        hideKeyboard();
        if (rllmThemeParent != null) {
            ivChatRoomComHuiFu(rllmThemeParent);
        }
        savePortraitParams();
    }

    @Override
    public void showNoMoneyDialog() {
        new NoMoneyDialog(activity, selfid).show();
    }

    @Override
    public void sendGift(int num, int giftid, int rep) {
        // Gifts from the panel go to aimmid1 on XXThreadPool. The analytics event is sent right
        // away, without waiting for the server's reply.
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendGift(2, aimmid1, giftid, num, rep);
            }
        });
        sendGiftBehavior(giftid, num);
    }

    @Override
    public void setllMenuGone() {
        llMenu.setVisibility(View.GONE);
    }

    @Override
    public void getRoomToken(IMMsg32 imMsg32) {
        mCommonPresenter.getRoomToken(imMsg32);
    }

    private void sendGiftBehavior(int cardName, int num) {
        // Same label rule as send_room_gift: "601" gives "eggs", "603" gives "callup", anything
        // else an empty label.
        if ("601".equals(String.valueOf(cardName))) {
            UserBehaviorUtils.send_room_gift_send("eggs", String.valueOf(cardName), String.valueOf(num), openstate, nowZhuboId);
        } else if ("603".equals(String.valueOf(cardName))) {
            UserBehaviorUtils.send_room_gift_send("callup", String.valueOf(cardName), String.valueOf(num), openstate, nowZhuboId);
        } else {
            UserBehaviorUtils.send_room_gift_send("", String.valueOf(cardName), String.valueOf(num), openstate, nowZhuboId);
        }
    }

    protected void ivChatRoomCom() {
        // A 250 × 100 dp chat list pinned to the bottom, used while the chat input is open.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250),
                ScreenUtils.dp2px(ctx, 100));
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearParams.leftMargin = ScreenUtils.dp2px(ctx, 10);
        get(R.id.lv_video_chat).setLayoutParams(linearParams);
    }

    protected void ivChatRoomCom150() {
        // A 250 × 150 dp chat list with a 10 dp bottom margin, the same size as the non-PK branch
        // of ivChatRoomComHuiFu.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250),
                ScreenUtils.dp2px(ctx, 150));
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearParams.leftMargin = ScreenUtils.dp2px(ctx, 10);
        linearParams.bottomMargin = ScreenUtils.dp2px(10);
        get(R.id.lv_video_chat).setLayoutParams(linearParams);
    }

    @Override
    public void setNowIsPk(boolean nowIsPk) {
        // Also forwarded to the chat adapter so that rows can react to PK mode.
        this.nowIsPk = nowIsPk;
        videoChatAdapter.setNowIsPk(nowIsPk);
    }

    @Override
    public void ivChatRoomComHuiFu(View rllmTheme) {
        // Stores the view so that later resets can recompute the size. During PK the chat height
        // is screen height minus the theme view, the menu, 64 dp and the status bar. For example,
        // 1920 − 600 − 150 − 192 − 72 = 906 px on a 3× screen.
        rllmThemeParent = rllmTheme;
        if (nowIsPk) {
            int tooheigth = rllmTheme.getHeight();
            int ilvhe = ScreenUtils.getScreenH(ctx) - tooheigth
                    - llMenu.getHeight() - ScreenUtils.dp2px(64) - StatusBarHeightUtil.getStateBar3(activity);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250), ilvhe);
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linearParams.leftMargin = ScreenUtils.dp2px(ctx, 10);
            get(R.id.lv_video_chat).setLayoutParams(linearParams);
        } else {
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250),
                    ScreenUtils.dp2px(ctx, 150));
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linearParams.leftMargin = ScreenUtils.dp2px(ctx, 10);
            linearParams.bottomMargin = ScreenUtils.dp2px(10);
            get(R.id.lv_video_chat).setLayoutParams(linearParams);
        }
    }

    @Override
    public void setAcBannerVisibility(int visibility) {
        acBanner.setVisibility(visibility);
    }

    /**
     * Set by a field initializer, so it holds the creation time before the constructor body runs.
     * All the "seconds in room" analytics count from it.
     */
    private long enterRoomTime = System.currentTimeMillis();

    public void onResume() {
        // Refreshes the balance through the presenter each time the host activity resumes.
        if (mCommonPresenter != null) {
            mCommonPresenter.getBeansNum();
        }
    }

    /**
     * 点击连麦后判断连接状态
     *
     * @param list
     */
    @Override
    public void clickSendLianMai(List<IMMsg32> list) {
        // Only reports a missing socket connection. The list is not read here.
        if (!Client.getClient().isConnected()) {
            ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.service_not_connection));
            return;
        }
    }

    @Override
    public void goToOhterRoom() {
        ((LiveAduActivity) activity).goToOhterRoom();
    }

    protected void showIvGame() {
        // A running game that is open is shown again. With no game running, the content panel and
        // the game area are shown and the game list is requested. The last two steps always run,
        // so the menu ends invisible with bottom margin 0.
        if (isGameRunning) {
            if (H5GameIsOpen) {
                showIvH5Game();
            }
        } else {
            llMenuSetLayout(rlsumHeight);
            if (mGiftPanelHelper != null) {
                mGiftPanelHelper.setVisibility(View.GONE);
            }
            get(R.id.rl_sum_content).setVisibility(View.VISIBLE);
            get(R.id.ll_wv_game_parent).setVisibility(View.VISIBLE);
            mCommonPresenter.getRoomGameList();
        }
        llMenuSetLayout(0);
        llMenu.setVisibility(View.INVISIBLE);
    }

    protected void showIvH5Game() {
        rlSumVisOrGoneLivePage();
        get(R.id.ll_wv_game_parent).setVisibility(View.VISIBLE);
        // Tells the page that it is entering, with "1" and the balance joined by '#', for example
        // "1#2500".
        enterExitGameRoom("1" + "#" + myapp.getBeanNum());
        llMenuSetLayout(0);
        llMenu.setVisibility(View.INVISIBLE);
    }

    private void EnterExitGameRoomChange(String data) {
        // The teardown happens only after the page answers: the close icon is hidden, the game
        // list is reloaded, the web view is blanked and hidden, and all three game flags are
        // cleared.
        if (webViewClient != null) {
            webViewClient.callHandler("n2j_EnterExitGameRoom", data, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    LogUtils.d("n2j_EnterExitGameRoom callback " + JsonUtil.toJson(data));
                    ivWvClose.setVisibility(View.GONE);
                    mCommonPresenter.getRoomGameList();
                    llChooseGame.setVisibility(View.VISIBLE);
                    if (wvGame != null) {
                        wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        wvGame.clearHistory();
                        wvGame.loadUrl(null);
                        wvGame.setVisibility(View.GONE);
                    }
                    H5GameIsOpen = false;
                    isGameRunning = false;
                    n2jexitRoomisFinish = false;
                }
            });

        }
    }

    @Override
    public void setHuoLINum(long anchor_after_IncomeGold) {
        // Returns quietly when initView has not yet found the label.
        if (tvHuoliNum != null) {
            tvHuoliNum.setText(StringUtil.format(ctx, R.string.watch_people_num, StringUtil.addComma(anchor_after_IncomeGold)));
        }
    }

    @Override
    public void set620UI(String message620_1, String message620_2) {
        // The guard entrance animation runs on every message 620. The analytics flag is "TRUE"
        // only when the viewer is official (VIP 999).
        RoomGuardRiderHelper roomGuardRiderHelper = new RoomGuardRiderHelper((RelativeLayout) get(R.id.rel_guard_light), (LinearLayout) get(R.id.gift_guard));
        roomGuardRiderHelper.showGuard(message620_1, message620_2);
        if (mySelfisGuan) {
            UserBehaviorUtils.send_open_guard(nowZhuboId, openstate, "TRUE");
        } else {
            UserBehaviorUtils.send_open_guard(nowZhuboId, openstate, "FALSE");
        }
    }

    View.OnClickListener roomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Single listener for the bottom bar, the chat bar, the header and the claim button,
            // dispatching on the view id.
            switch (v.getId()) {
                case R.id.iv_menu://点击弹出menu
                    clickIVMenu();
                    break;
                case R.id.video_iv_gift://礼物UI
                    showIvGift(-1);
                    break;
                case R.id.iv_close://关闭界面
                    // With an open game whose page has confirmed the exit flag, the page is told
                    // "0" before finishing. Otherwise the activity finishes directly. In both
                    // cases MainActivity is started afterwards.
                    if (H5GameIsOpen && n2jexitRoomisFinish) {
                        LogUtils.d("noanoo  ");
                        enterExitLiveRoom("0");
                    } else {
                        LogUtils.d("else  amfopam");
                        finishAndCancle();
                    }
                    // A pending newcomer channel is announced with NewUserSendGift before leaving.
                    if (!"".equals(DianjingApp.sChannelName)) {
                        EventBus.getDefault().post(new NewUserSendGift(DianjingApp.sChannelName));
                    }
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    break;
                case R.id.bt_quanzhan_barrage://全站弹幕button
                    // isRoomBarrage true sends barrage mode 0, false sends mode 1. Each tap shows
                    // the other mode's button and updates the hint to match.
                    isRoomBarrage = true;
                    get(R.id.bt_room_barrage).setVisibility(View.VISIBLE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(roomdmtitle);
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                    break;
                case R.id.bt_room_barrage://房间弹幕button
                    isRoomBarrage = false;
                    get(R.id.bt_room_barrage).setVisibility(View.GONE);
                    btQuanzhanBarrage.setVisibility(View.VISIBLE);
                    etChat.setHint(alldmtitle);
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                    break;
                case R.id.iv_videofloat_headview://主播头像
                    showMsgCard("anchor_photo");
                    break;
                case R.id.bt_video_room_focus://关注主播
                    roomFocusAction("button");
                    break;
                case R.id.tv_video_huoli_num://点击主播霍俐 进去主播榜单页面
                    // Opens the ranking page with the anchor id as aimmid and the viewer's id.
                    Intent intent = new Intent(ctx, RankListActivity.class);
                    intent.putExtra("aimmid", nowZhuboId);
                    intent.putExtra("selfid", selfid);
                    ctx.startActivity(intent);
                    break;
                case R.id.tv_chat://房间发消息
                case R.id.video_iv_chat:
                    // Opens the chat bar over the hidden menu and content panel and shrinks the
                    // chat list to 100 dp through ivChatRoomCom.
                    llChat.setVisibility(View.VISIBLE);
                    llMenu.setVisibility(View.GONE);
                    get(R.id.rl_sum_content).setVisibility(View.GONE);
                    showFirstRechargeAccessInGiftPannel(View.GONE);
                    llChat.requestFocus();
                    showKeyboard();
                    if ("".equals(etChat.getText().toString().trim()) || etChat.getText().toString().trim() == null) {
                        etChat.setText("");
                    }
                    ivChatRoomCom();
                    break;
                case R.id.video_iv_game://游戏开关
                    showIvGame();
                    if (activity.getClass() == LiveAduCommonActivity.class) {
                        ((LiveAduCommonActivity) activity).setViewPageScroll(false);
                    }
                    break;
                case R.id.tv_room_chat_send:
                    // Values are copied into locals before the background send, so later edits to
                    // the fields do not change what is sent. With no @ target, strnickname is "",
                    // so any text starting with "@" is typed 1.
                    chatText = etChat.getText().toString().trim();
                    if (chatText.startsWith("@" + strnickname)) {
                        chatType = 1;
                    } else {
                        chatType = 0;
                    }
                    final int reu = chatType;
                    final String text = chatText;
                    final int aim = aimmid;
                    final String nick = strnickname;
                    // Empty input only shows a toast. With danmu on, the text goes out as a
                    // barrage and the @ state is kept. Otherwise a normal chat is sent and the @
                    // target is cleared.
                    if (TextUtils.isEmpty(chatText)) {
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.talk_not_can_null));
                    } else {
                        if (cbDanmu.isChecked()) {
                            if (isRoomBarrage) {
                                executorService.execute(new Runnable() {
                                    public void run() {
                                        Client.getClient().sendBarrage(28, 0, text);
                                    }
                                });
                                etChat.setText("");
                            } else {
                                executorService.execute(new Runnable() {
                                    public void run() {
                                        Client.getClient().sendBarrage(28, 1, text);
                                    }
                                });
                                etChat.setText("");
                            }
                        } else {
                            strnickname = "";
                            chatType = 0;
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Client.getClient().roomChat(1, reu, aim, text, nick);
                                }
                            });
                            etChat.setText("");
                        }
                    }
                    break;
                case R.id.iv_hot_ci://热词
                    showHotWordPopupWindow();
                    break;
                case R.id.iv_pan:
                    UserBehaviorUtils.room_turntable_popup("icon", String.valueOf(RuntimeDataManager.getInstance().getTurntableValue()));
                    new GiftPanDialogPresenter(activity).show();
                    RuntimeDataManager.getInstance().setPanDialogShown(true);
                    break;
                case R.id.danPan:
                    UserBehaviorUtils.room_turntable_popup("Barrage", String.valueOf(RuntimeDataManager.getInstance().getTurntableValue()));
                    new GiftPanDialogPresenter(activity).show();
                    RuntimeDataManager.getInstance().setPanDialogShown(true);
                    break;
                case R.id.iv_getmoney_bottom:
                    LogUtils.d("get bean");
                    // Claims only when the amount label equals the stored amount, which setMsg8UI
                    // fills when the countdown finishes. Earlier taps show time_not_arrive.
                    if (tvGetmoneyMount.getText().toString().equals(moneyViewGivingmmoney)) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                Client.getClient().getroommoney(8, 1);
                            }
                        });
                    } else {
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.time_not_arrive) + "!");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void enterExitLiveRoom(String data) {
        // Finishes the activity immediately after calling the page handler, without waiting for
        // its callback.
        if (webViewClient != null) {
            webViewClient.callHandler("n2j_enterExitLiveRoom", data, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    LogUtils.d("n2j_n2j_enterExitLiveRoom  " + JsonUtil.toJson(data));
                }
            });
        }
        activity.finish();
    }

    /**
     * Builds a fresh web view for each game. The old view and close icon are removed and destroyed
     * first, so only one game page exists at a time.
     */
    protected void loadWebviewGame(String url, String gameid) {
        ((RelativeLayout) get(R.id.ll_wv_game_parent)).removeView(wvGame);
        ((RelativeLayout) get(R.id.ll_wv_game_parent)).removeView(ivWvClose);
        destoryWebview();
        wvGame = new WebViewWraper(ctx);
        ivWvClose = new ImageView(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wvGame.setLayoutParams(layoutParams);
        ((RelativeLayout) get(R.id.ll_wv_game_parent)).addView(wvGame);
        //close
        if ("21".equals(gameid)) {
            ivWvClose.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ddsclose));
        } else if ("31".equals(gameid)) {
            ivWvClose.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.byclose));
        } else {
            ivWvClose.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ddsclose));
        }
        // The close icon is 25 dp square, aligned right, with raw pixel margins of 30 top and 10
        // right. Game "31" uses its own image; every other id uses the default image.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 25), ScreenUtils.dp2px(ctx, 25));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.setMargins(0, 30, 10, 0);
        ivWvClose.setLayoutParams(relParams);
        ((RelativeLayout) get(R.id.ll_wv_game_parent)).addView(ivWvClose);
        wvGame.setVisibility(View.VISIBLE);
        ivWvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page has confirmed the exit flag, the page is notified and cleans up in
                // its callback. Otherwise the same cleanup runs here directly and the game list
                // reopens.
                isGameRunning = false;
                get(R.id.ll_wv_game_parent).setVisibility(View.VISIBLE);
                if (H5GameIsOpen && n2jexitRoomisFinish) {
                    EnterExitGameRoomChange("0");
                    LogUtils.d("退出游戏 发送 0");
                } else {
                    ivWvClose.setVisibility(View.GONE);
                    mCommonPresenter.getRoomGameList();
                    llChooseGame.setVisibility(View.VISIBLE);
                    get(R.id.rl_sum_content).setVisibility(View.VISIBLE);
                    if (wvGame != null) {
                        wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        wvGame.clearHistory();
                        wvGame.loadUrl(null);
                        wvGame.setVisibility(View.GONE);
                    }
                    H5GameIsOpen = false;
                    isGameRunning = false;
                    n2jexitRoomisFinish = false;
                }
            }
        });
        // JavaScript and DOM storage are enabled and caching is off, so each load fetches the game
        // page anew.
        WebSettings webSettings = wvGame.getSettings();
        //Set web view settings
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvGame.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wvGame.getSettings().setUseWideViewPort(true);
        wvGame.getSettings().setDomStorageEnabled(true);
        wvGame.setWebChromeClient(new WebChromeClient());
        wvGame.requestFocus();
        // The client gets the gift panel only when one exists. Otherwise the second overload is
        // called with null for it.
        if (mGiftPanelHelper == null) {
            webViewClient = new MyWebViewClient(activity, wvGame, mIMMsg666, this, GiftResourceUtils.get(), null, null) {
            };
        } else {
            webViewClient = new MyWebViewClient(activity, wvGame, mIMMsg666, this, GiftResourceUtils.get(), mGiftPanelHelper) {
            };
        }
        wvGame.setWebViewClient(webViewClient);
        wvGame.loadUrl(url);

        // The transparent background and alpha 0 let the live video show through the parts the
        // page leaves empty.
        wvGame.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        wvGame.getBackground().setAlpha(0);

    }

    protected ViewGroup llChat;
    protected ViewGroup llMenu;
    protected EditText etChat;
    protected TextView tvZhuboname;
    protected TextView tvHuoliNum;
    protected View btFocus;
    protected CustomRoundView zhuboHead;
    protected RoomBanner acBanner;
    protected View giftGuideView;
    /**
     * Empty hook called at the end of every reset to the idle layout.
     */
    protected void savePortraitParams() {

    }

    protected abstract void clickScreenShot();

    @Override
    public void getPanGift(PanBean panBean) {
        // The wheel prize dialog is skipped once the wheel dialog has been opened from the icon or
        // from the wheel danmaku. The analytics event is sent either way.
        if (!RuntimeDataManager.getInstance().isPanDialogShown()) {//未显示
            new MoFangPresenter(activity).show(panBean);
        }
        UserBehaviorUtils.room_turntable_get_bet(String.valueOf(panBean.num));
    }

    @Override
    public void setAcBannerNum(String message) {
        acBanner.setTextMoney(message);
    }

    @Override
    public void getKnapsack() {
        mCommonPresenter.getKnapsack();
    }


    private void fillTopRankView(IMMsg36 msg) {
        // A null message or a rank of -1 for this anchor shows the no-rank text and stores 0.
        // Otherwise the rank is formatted into top_rank, for example 3.
        if (msg == null || msg.getRank(roomZhuboId) == -1) {
            mTvTopRankAccess.setText(DianjingApp.getString2(R.string.no_user_rank));
            rank = 0;
        } else {
            rank = msg.getRank(roomZhuboId);
            mTvTopRankAccess.setText(String.format(DianjingApp.getString2(R.string.top_rank), rank));
        }
    }

    @Override
    public void notifyTopRecyclerViewChange() {
        recyclerViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void notifyTopRecyclerViewChange(int position) {
        recyclerViewAdapter.notifyItemChanged(position);
    }

    @Override
    public void setRoomToken(GetRoomToken getRoomToken) {
        // Exact class checks, so subclasses of these activities do not receive the token.
        if (activity.getClass() == LiveMasterCommonActivity.class) {
            ((LiveMasterCommonActivity) activity).setRoomToken(getRoomToken);
        }
        if (activity.getClass() == LiveAduCommonActivity.class) {
            ((LiveAduCommonActivity) activity).setRoomToken(getRoomToken);
        }
    }

    @Override
    public void setMySelfisAdmin(boolean mySelfisAdmin) {
        this.mySelfisAdmin = mySelfisAdmin;
        videoChatAdapter.setMySelfisAdmin(this.mySelfisAdmin);
    }

    @Override
    public void fillBannerwitData(ArrayList<RoomBannerBean> banners, List<String> list, final List<ActivityApiBean.ResultDataBean> resultData) {
        // An empty image list hides the banner. Otherwise click position p reads resultData at p,
        // so both lists must be in the same order. Type "1" opens the web page, "2" the shop, "3"
        // the daily charge dialog, and "4" sends message 19 type 2 on a worker thread.
        if (list.size() > 0) {
            acBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (resultData.get(position).getType().equals("1")) {
                        GoWebBrowserActivityUtil.goWebBrowserActivity(DianjingApp.getInstance(), resultData.get(position).getHref(), resultData.get(position).getTitle(), DianjingApp.getInstance().getRedPackNum());
                    } else if (resultData.get(position).getType().equals("2")) {
                        String title = DianjingApp.getString2(R.string.cry_shop);
                        GoWebBrowserActivityUtil.jumpToCry_Shop(getContext(), title, DianjingApp.getInstance().getRedPackNum());
                    } else if (resultData.get(position).getType().equals("3")) {
                        DialogHelper.showDailyChargeRewardDialog(activity).show();
                    } else if (resultData.get(position).getType().equals("4")) {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                Client.getClient().sendMsg19(19, 2);
                            }
                        });
                    }
                }
            });
            acBanner.setImages(list, (List) banners)
                    .setMoney(StringUtil.format(DianjingApp.getInstance(), R.string.mei_front, DianjingApp.getInstance().getRedPackNum()))
                    .setImageLoader(new GlideImageLoader())
                    .start();
        } else {
            acBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setJackPot(long jackPot) {
        // Values of 10,000 or more are shown in units of 10,000 with two decimals, rounded
        // half-up. For example, 123456 becomes 12.3456 and then 12.35. Smaller values are shown as
        // is.
        if (jackPot >= 10000) {
            BigDecimal bd = new BigDecimal(jackPot / (float) 10000);
            float money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            acBanner.setTextJackpot(StringUtil.format(ctx, R.string.wan_front, money));
            acBanner.setJackpotGold(StringUtil.format(ctx, R.string.wan_front, money));
        } else {
            acBanner.setTextJackpot(String.valueOf(jackPot));
            acBanner.setJackpotGold(String.valueOf(jackPot));
        }
    }


    @Override
    public void initGiftPanelHelper(KnapsackResp knapsackResp, GiftListNewBean.ResultDataBean resultDataBean) {
        // The knapsack data is stored first for the guard dialogs. An already inflated panel
        // reloads fully, while a panel not yet inflated only refreshes its last entry.
        resultDataKnapsack = knapsackResp.getResultData();
        try {
            if (mGiftPanelHelper == null) {
                mGiftPanelHelper = new GiftPanelHelper(rootView, GiftResourceUtils.get(), knapsackResp, this);
            }
            if (mGiftPanelHelper.hadInfalte()) {
                mGiftPanelHelper.getKnapSackOk(GiftResourceUtils.get(), resultDataBean);
                LogUtils.d("hadInfalte   ....");
            } else {
                mGiftPanelHelper.refreshLastBean(resultDataBean);
                LogUtils.d("hadInfalte   refreshLastBean");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void initGiftPanelHelper() {
        try {
            if (mGiftPanelHelper == null) {
                mGiftPanelHelper = new GiftPanelHelper(rootView, GiftResourceUtils.get(), null, this);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setGameListUI(RoomGameListBean roomgamelist) {
        // Copies the server list so that it can be emptied under the same rule that hides the game
        // button, leaving an empty grid.
        List roomgamelists = new ArrayList<RoomGameListBean.ResultDataBean>();
        roomgamelists.addAll(roomgamelist.getResultData());

        if (DianjingApp.checkInfo == null || DianjingApp.getInstance().getMode().equals("1") || "1".equals(DianjingApp.checkInfo.getResultData().getYouxi_status())) {
            roomgamelists.clear();
        }
        GameListGVNewAdapter.OnItemClickListener onItemClickListener = new GameListGVNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The bounds check runs on the worker thread at tap time. The id is parsed
                        // as an integer and sent as message 666.
                        if (position >= 0 && position < roomgamelists.size()) {
                            int gameid = Integer.parseInt(((RoomGameListBean.ResultDataBean) roomgamelists.get(position)).getGameid());
                            Client.getClient().startOrChangeGame(666, 0, gameid);
                        }
                    }
                });
            }
        };
        GameListGVNewAdapter gameListGVNewAdapter = new GameListGVNewAdapter(ctx, roomgamelists, onItemClickListener);
        ((GridView) get(R.id.rv_gamelist)).setAdapter(gameListGVNewAdapter);
    }

    @Override
    public void showGiftAnmiDan(final ActionGiftDanmakuEntity mActionGiftDanmakuEntity) {
        giftAnmiDanManager.addDanmu(mActionGiftDanmakuEntity);
    }

    public void destoryWebview() {
        // Blanks the page and clears its history before destroy. Nulling the field keeps the
        // teardown in EnterExitGameRoomChange and on close clicks from touching the destroyed
        // view.
        if (wvGame != null) {
            wvGame.removeAllViews();
            wvGame.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvGame.clearHistory();
            wvGame.destroy();
            wvGame = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGiftPannel(RoomAction action) {
        // Only action 1 opens the gift panel, on the tab given by the event.
        if (action.getAction() == 1) {
            showIvGift(action.getIndex());
        }
    }

    protected void sendMsg32() {
        // Actor 1 is the stored current user and actor 2 is this room's anchor, with both room ids
        // set to roomid. The message is converted to SendMsg32 through JSON and sent as type 1,
        // message 32, on a worker thread.
        IMMsg32 msg32 = new IMMsg32();
        String mylogo = (String) SPUtils.get(ctx, UserInfoConstant.AVATAR, "");
        String mynickname = (String) SPUtils.get(ctx, UserInfoConstant.NICKNAME, "");
        String mymmid = (String) SPUtils.get(ctx, UserInfoConstant.USER_ID, "");
        msg32.setActor1Head(mylogo);
        msg32.setActor1Nick(mynickname);
        // Long.parseLong needs roomid, the stored user id and nowZhuboId to be numeric. An empty
        // stored id throws NumberFormatException before anything is sent.
        msg32.setActor1RoomID(Long.parseLong(roomid));
        msg32.setActor1UserID(Long.parseLong(mymmid));
        msg32.setType(1);

        msg32.setActor2RoomID(Long.parseLong(roomid));
        msg32.setActor2UserID(Long.parseLong(nowZhuboId));
        msg32.setActor2Nick(roomZhuboName);
        msg32.setActor2Head(roomMsgFromListBean.getAvatar());
        Gson g = new Gson();
        SendMsg32 sendMsg32 = JsonUtil.fromJson(g.toJson(msg32),SendMsg32.class);
        sendMsg32.setType(1);
        sendMsg32.setMsg(32);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendMsg32(sendMsg32);
                LogUtils.d(" Msg 32    2665  ");
            }
        });
    }

    protected void msg3SelfLogin(String message3, RoomMsgFromListBean roomMsgFromListBean, RoomInfoBean videoChatBean) {

    }

    @Override
    public void letTopViewColorful(boolean isPk, int vip){
        try {
            // Only in PK mode with level resources loaded: the top background plays the animation
            // for index vip. When the room is followed, it is replaced by the one for vip − 1.
            // Exceptions and OutOfMemoryError are swallowed, leaving whatever was shown.
            if (isPk && getLevelResBean != null) {
                WebpAnimate webpAnimate;
                webpAnimate=new WebpAnimate(ctx);
                webpAnimate.webpAnimateStartWithUrl(ctx, (SimpleDraweeView) get(R.id.sdv_topview_bg), getLevelResBean.getLeadLevelData().get(vip).getPic());
                if(hasroomFocused){
                    webpAnimate=new WebpAnimate(ctx);
                    webpAnimate.webpAnimateStartWithUrl(ctx, (SimpleDraweeView) get(R.id.sdv_topview_bg), getLevelResBean.getLeadLevelData().get(vip-1).getPic());
                }
            }
        }catch(Exception e) {
        }catch(OutOfMemoryError outofmemory) {
        }
    }

    private void removeFirstRechageAccess(FirstResult result) {
        // Only a synced result hides the room icon and removes the chat card matched by the
        // result's message from blist.
        if (result != null && result.isSync()) {
            get(R.id.iv_first_recharge_access).setVisibility(View.GONE);
            RoomInfoBean rb = RoomInfoBean.Factory.remove(result.getMsg());
            blist.remove(rb);
            videoChatAdapter.notifyDataSetChanged();
        }
    }

    private void jumpToLiveOverActivity() {
        // The live-over screen opens whenever the room record exists. The current activity then
        // either tells an open game page "0" or finishes directly.
        if (roomMsgFromListBean != null) {
            JumpUtils.jumpToLiveOverActivity(ctx, roomMsgFromListBean);
        }
        if (H5GameIsOpen && n2jexitRoomisFinish) {
            enterExitLiveRoom("0");
        } else {
            finishAndCancle();
        }
    }

    private void showGetBeanPopupWindow() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_get_beans_bg, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        view.measure(0, 0);
        View anchorView = get(R.id.video_iv_gift);
        // Places the popup above the gift button: x is −2 × its measured width + 5 dp and y is −2
        // × its height − 10 dp.
        popupWindow.showAsDropDown(anchorView, -anchorView.getMeasuredWidth() * 2 + ScreenUtils.dp2px(5), -anchorView.getHeight() * 2 - ScreenUtils.dp2px(10));
    }


    private void showHotWordPopupWindow() {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_hotwords, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        view.measure(0, 0);
        View anchorView = get(R.id.bottom_constraintLayout);
        // Moves the popup up by 323 + 52 dp from the bottom bar, which is meant to match the
        // inflated list's height.
        int yoff = -ScreenUtils.dp2px(323) - ScreenUtils.dp2px(52);
        LogUtils.d("yoff   " + yoff + "    " + anchorView.getHeight());
        popupWindow.showAsDropDown(anchorView,
                0, yoff);
        // With no hot words loaded, the popup stays open with an empty list.
        if (mHotWordBean == null || mHotWordBean.getArray_data() == null || mHotWordBean.getArray_data().size() <= 0) {
            return;
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new HotWordAdapter(ctx, mHotWordBean.getArray_data()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen word goes out as a plain chat with the current @ target. The @ state
                // is then cleared on the worker thread after sending.
                final HotWordBean.ArrayDataBean arrayDataBean = mHotWordBean.getArray_data().get(position);
                popupWindow.dismiss();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().roomChat(1, 0, aimmid, arrayDataBean.getWords(), strnickname);
                        strnickname = "";
                        chatType = 0;
                    }
                });
            }
        });
    }

    public void permissionOk() {
        // Sends the connect-mic request. On LiveAduCommonActivity with the helper ready, it also
        // opens the self-apply popup with index 77.
        sendMsg32();
        if (activity.getClass() == LiveAduCommonActivity.class && mLianMaiHelper != null) {
            mLianMaiHelper.popuSelfApply(77);
        }
    }

    @Override
    public void setMyRichLevel(int anchor_after_GodLevel) {
        // Only raises the level. A lower or equal value is ignored, so no RichLevelChange event is
        // posted.
        if (anchor_after_GodLevel > mySelfRichLevel) {
            mySelfRichLevel = anchor_after_GodLevel;
            RuntimeDataManager.getInstance().setRichLevel(mySelfRichLevel);
            EventBus.getDefault().post(new RichLevelChange());
        }
    }

    public void onDestroy() {
        // Sets activityHadDestory first, so a pending closeRunable or timer re-post stops. Then it
        // cancels timers and handler callbacks, releases helpers, stops the connection, destroys
        // the game view and unregisters from EventBus. Shared runtime values go back to 0.
        // mCommonPresenter and mConnectionHelper are used without null checks, so the constructor
        // must have completed.
        activityHadDestory = true;
        if (getMoneyTimer != null) {
            getMoneyTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (uiHander != null) {
            uiHander.removeCallbacksAndMessages(null);
        }
        if (mLianMaiHelper != null) {
            mLianMaiHelper.onDestroy();
        }
        if (mRedBagHelper != null) {
            mRedBagHelper.onDestroy();
        }
        rootView.destroyDrawingCache();
        if (giftControlNew != null) {
            giftControlNew.cleanAll();
        }
        mCommonPresenter.onDestroy();
        mConnectionHelper.stopConnection();
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.onDestroy();
        }
        destoryWebview();
        EventBus.getDefault().unregister(this);
        RuntimeDataManager.getInstance().setAnchorId(0);
        if (mFollowAndFansWraper != null) {
            mFollowAndFansWraper.removeDelayMessageIfNeed();
            mFollowAndFansWraper = null;
        }
        RuntimeDataManager.getInstance().setRichLevel(0);
        RuntimeDataManager.getInstance().setVip(0);
        if (acBanner != null) {
            acBanner.releaseBanner();
        }
        if(mBaoXiangHelper!=null){
            mBaoXiangHelper.onDestroy();
        }
    }

    /**
     * sticky = true makes EventBus deliver the last KnapsackBean posted with postSticky as soon as
     * the constructor registers. Each event reloads the knapsack through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getYunDou(KnapsackBean msg) {
        mCommonPresenter.getKnapsack();
    }

    @Override
    public void sendMsg36() {
        try {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Client.getClient().sendMsg36(36);
                }
            });
        } catch (Exception e) {
            LogUtils.d("sendMsg36  666");
        }
    }

    /**
     * Updates the banner and the app-wide red-pack value from the event. Because the subscription
     * is sticky, a RedPack posted with postSticky also arrives on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRedPack(RedPack msg) {
        acBanner.setTextMoney(StringUtil.format(ctx, R.string.mei_front, msg.getRedPack()));
        DianjingApp.getInstance().setRedPackNum(msg.getRedPack());
    }

    /**
     * Forwards the event to the subclass's clickScreenShot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void screenShot(ScreenShot msg) {
        clickScreenShot();
    }

    /**
     * Ignored until initView has created the connect-mic helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void clickLianMai(ClickLianMai clickLianMai) {
        if (mLianMaiHelper != null) {
            mLianMaiHelper.clickSendLianMai();
        }
    }

    @Override
    public abstract int getRootLayoutId();

    @Override
    public void setHuoLiNum(long anchor_after_IncomeGold) {
        setHuoLINum(anchor_after_IncomeGold);
    }

    @Override
    public void setGetMoneyViewVisibillity(int visible) {
        // Shows or hides the countdown, the amount and the claim button together.
        tvGetmoneyTime.setVisibility(visible);
        tvGetmoneyMount.setVisibility(visible);
        get(R.id.iv_getmoney_bottom).setVisibility(visible);
    }

    /**
     * Implemented by subclasses; called when iv_menu is tapped.
     */
    protected abstract void clickIVMenu();

}
