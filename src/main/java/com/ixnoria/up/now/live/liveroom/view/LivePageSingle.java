/*
 * Runs the in-room page of a single-host live room. It binds chat, barrage, gift and red-envelope
 * widgets under rootView, turns taps into socket commands run on executorService, and draws what
 * the server pushes back. Socket messages arrive as IMMessageBean events on the main thread
 * through EventBus. broadCast routes them by code to iLiveRoomPresenter, which answers through the
 * ISingleRoomView callbacks such as setMsg3UI and setMsg38UI. rootView must be set before initView
 * binds the views, and onDestroy undoes the handlers, the EventBus registration and the
 * connection. The static STATE holds the call phase and decides whether the chat list stays
 * visible or hides itself after five idle seconds.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.ChatListActionCLick;
import com.ixnoria.up.now.live.Interface.OnRoomCardClick;
import com.ixnoria.up.now.live.PerformanceServiceImp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.EnvelopeRecordBean;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.IMMessageBean;
import com.ixnoria.up.now.live.bean.IMMsg1;
import com.ixnoria.up.now.live.bean.IMMsg16;
import com.ixnoria.up.now.live.bean.IMMsg2;
import com.ixnoria.up.now.live.bean.IMMsg28;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.IMMsg39;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.IMMsg411;
import com.ixnoria.up.now.live.bean.IMMsg44;
import com.ixnoria.up.now.live.bean.KnapsackBean;
import com.ixnoria.up.now.live.bean.LiveRoomFocusApiBean;
import com.ixnoria.up.now.live.bean.MsgCardBean;
import com.ixnoria.up.now.live.bean.PanBean;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.config.SystemConfig;
import com.ixnoria.up.now.live.event.RedPack;
import com.ixnoria.up.now.live.helper.ClientConnectionHelper;
import com.ixnoria.up.now.live.helper.ToastHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveState;
import com.ixnoria.up.now.live.liveroom.dialog.GrabRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.NoMoneyDialog;
import com.ixnoria.up.now.live.liveroom.dialog.RoomRedBagDialog;
import com.ixnoria.up.now.live.liveroom.dialog.SendRedBagDialog;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomCommonPresenter;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomCommonPresenterImp;
import com.ixnoria.up.now.live.liveroom.presenter.ILiveRoomPresenter;
import com.ixnoria.up.now.live.liveroom.presenter.LiveRoomPresenterImp;
import com.ixnoria.up.now.live.liveroom.viewhelper.GiftPanelHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.RedBagHelper;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.adapter.VideoChatAdapter;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.ShareBottomDialog;
import com.ixnoria.up.now.live.ui.effects.EffectsManager;
import com.ixnoria.up.now.live.ui.helper.RoomAnimationBigGiftHelper;
import com.ixnoria.up.now.live.ui.helper.RoomAnimationHelper;
import com.ixnoria.up.now.live.ui.helper.ShowRoomMsgCardDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuActionManager;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuChannel;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.DanmakuEntity;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.SoftKeyBoardListener;
import com.ixnoria.up.now.live.ui.widget.SwitchButton;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.lanbenex.giftlibrary.widget.GiftControlNew;
import org.lanbenex.giftlibrary.widget.GiftFrameLayoutNew;
import org.lanbenex.giftlibrary.widget.GiftModel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every socket call in this class goes through the static Client.getClient() on an executor
 * thread, not through a field of type T.
 */
public class LivePageSingle<T extends Client> implements IGiftPanelView, ISingleRoomView {
    protected Context ctx;
    protected Activity activity;
    protected View rootView;
    protected ExecutorService executorService;
    protected String roomid;
    protected String selfid;
    protected RoomMsgFromListBean roomMsgFromListBean;

    protected int roomZhuboId;//当前房间的主播ID
    protected String roomZhuboName;
    protected String myShield; //-1默认值
    /**
     * 0 for plain chat and 1 when the text is aimed at a user with @. It is set by the send button
     * and onAtClick, and reset to 0 after each plain send and whenever the chat bar is hidden by a
     * touch or by the keyboard closing.
     */
    protected  int chatType = 0;

    protected RecyclerView lvChat;
    protected RelativeLayout rlSumContent;
    protected int rlsumHeight; //此控件高度
    protected ViewGroup llChat;
    protected View rlGiftAndChat;
    protected EditText etChat;
    protected TextView tvSend;
    protected SwitchButton cbDanmu;
    protected TextView btRoomBarrage;
    protected TextView btQuanzhanBarrage;
    protected TextView tvGetmoneyTime;
    protected TextView tvGetmoneyMount;
    protected GiftControlNew giftControl;
    /**
     * This class never assigns it; onDestroy only cancels it if one was created.
     */
    protected CountDownTimer getMoneyTimer;
    protected EffectsManager effectsManager;
    protected Bitmap test_effects_bitmap;
    protected SimpleDraweeView sdvPlaywebpShip, sdvActiveEnter,sdvTopBg;
    ImageView  ivClose,ivTopStop;
    TextView tv_time;
    protected RelativeLayout rel_zuoqi_parent;
    /**
     * Created per room in the constructor. It is stopped on a duplicate-login kick (islogin -4 in
     * setMsg3UI) and again in onDestroy.
     */
    protected ClientConnectionHelper mConnectionHelper;
    /**
     * One manager feeds both channels: initViewImp registers danA and danB with it, and setMsg28UI
     * passes each barrage entry to addDanmu.
     */
    protected DanmakuActionManager danmakuActionManager;
    protected DanmakuChannel danA, danB;

    /**
     * openstate is "open" or "close", taken from the room bean in intData and passed to every
     * analytics call and to the dialogs. The two titles are used as input hints for whole-site and
     * room barrage.
     */
    protected String openstate,alldmtitle,roomdmtitle;
    /**
     * aimmid is the user picked by the last @ click. It is the target of the next plain chat and
     * of the command sent after a follow succeeds. aimmid1 records the user chosen from a card's
     * send-gift action.
     */
    protected int aimmid1,aimmid;
    protected String nowZhuboId,token;
    protected VideoChatAdapter chatAdapter;
    /**
     * Backing list of chatAdapter. It only grows through videoNotify on the main thread, and
     * stateEndPhone clears it when a call ends.
     */
    protected List<RoomInfoBean> blist;
    protected GiftPanelHelper mGiftPanelHelper;
    protected ILiveRoomPresenter iLiveRoomPresenter;
    //直播间红包记录流水
    protected List<EnvelopeRecordBean> reRecordList;
    /**
     * Side in pixels of the square effect bitmaps, read from R.dimen.big_confetti_size.
     */
    protected int effects_size;

    protected int myselfVip;
    protected GetLevelResBean getLevelResBean = ResourceUtils.getmResBean();

    protected String ispname;

    protected GrabRedBagDialog grabRedBagDialog;

    /**
     * Static, so one value is shared by every page instance and outlives a single page. It starts
     * from LiveState.STATE when the class loads, and stateInThePhone or stateEndPhone change it.
     */
    public static int STATE = LiveState.STATE;
    /**
     * Overwritten by every msg3 whose islogin is 1. mySelfisGuan becomes true only when that
     * message's vip is exactly 999.
     */
    protected boolean mySelfisActor;
    protected boolean mySelfisAdmin;
    protected boolean mySelfisGuan;
    /**
     * Set to true when msg3 reports calling 2, or when a type 3 call message reaches a page whose
     * activity is not the anchor's. It is passed into the user card.
     */
    private boolean nowIsTalk;
    protected boolean mSelfInPhone = false; //本人是否在占线状态
    /**
     * Stamped at construction; the gift-button analytics report the whole seconds since then, plus
     * one.
     */
    protected long mGiftTime = 0;
    private ILiveRoomCommonPresenter mCommonPresenter;
    /**
     * Gates the one-time part of setMsg3UI. Only the first msg3 received, whatever user it
     * carries, can set the balance, the follow state, ispname and the red-pack total.
     */
    protected boolean isMsg3FirstReq = true;
    /**
     * Fixed at construction; analytics report elapsed seconds from it.
     */
    private long enterRoomTime = System.currentTimeMillis();
    protected List<String> roomUsersIds;
    protected RoomAnimationHelper roomAnimationHelper;
    /**
     * True while a GrabRedBagDialog is on screen, so setMsg518UI only queues new envelopes and
     * does not stack a second dialog.
     */
    protected boolean isRedDialogShow=false;
    private RedBagHelper mRedBagHelper;
    private WBShareService mWeiboShareAPI;
    protected RoomRedBagDialog roomRedBagDialog;
    private String chatText;

    /**
     * Set at the end of onDestroy; once true, the 30-second loop in setTimeTask stops posting
     * itself again.
     */
    protected boolean activityHadDestory = false;
    protected boolean allowconnect = true;
    /**
     * Bound to the main looper, so videoNotify can be called from any thread and still touch blist
     * and the adapter on the UI thread.
     */
    public Handler uiHander = new Handler(Looper.getMainLooper());
    //true 房间弹幕  false 全站弹幕
    protected boolean isRoomBarrage = true;

    /**
     * intData runs first because it creates blist, chatAdapter and the keyboard listener that
     * later callbacks use. mCommonPresenter is built before register because the sticky getYunDou
     * subscriber can fire during registration and calls it. The gift list request comes last,
     * after both presenters exist to handle the reply.
     */
    protected LivePageSingle(Context ctx, Activity activity, ExecutorService executorService, String roomid, String selfid,
                             RoomMsgFromListBean roomMsgFromListBean, WBShareService weiboShareAPI) {
        this.ctx = ctx;
        this.activity = activity;
        this.executorService = executorService;
        this.roomid = roomid;
        this.selfid = selfid;
        this.roomMsgFromListBean = roomMsgFromListBean;
        // Read from the "shield" preference; "-1" when nothing is stored.
        myShield = (String) SPUtils.get(ctx, "shield", "-1");
        mWeiboShareAPI = weiboShareAPI;
        mConnectionHelper = new ClientConnectionHelper(roomid);
        LogUtils.log(LogUtils.TAG,"livepageSingle   onCreate");
        intData();
        mCommonPresenter = new ILiveRoomCommonPresenterImp(this);
        EventBus.getDefault().register(this);
        // Exact class comparison. Only LivePageSingleAdu itself starts the connection here, not
        // its subclasses or other pages. It starts once the page listens, so the login answer
        // is not missed.
        if(this.getClass() == LivePageSingleAdu.class){
            mConnectionHelper.startConnection();
        }
        iLiveRoomPresenter = new LiveRoomPresenterImp(this);
        mGiftTime = System.currentTimeMillis();
        mCommonPresenter.getGiftList();
    }

    /**
     * Builds the non-view state. token is "" when no token is saved, and the two lists start
     * empty.
     */
    private void intData() {
        token = (String) SPUtils.get(ctx, UserInfoConstant.TOKEN, "");
        blist = new ArrayList<RoomInfoBean>();
        reRecordList = new ArrayList<EnvelopeRecordBean>();
        //礼物连击控制器
        giftControl = new GiftControlNew();
        SystemConfig.getInstance().init(this.ctx);
        softKeyboardListnenr();
        // Example: isopen "1" gives "open", while a null bean or any other value such as "0" gives
        // "close".
        if(roomMsgFromListBean != null && "1".equals(roomMsgFromListBean.getIsopen())){
            openstate = "open";
        }else{
            openstate = "close";
        }
        // Java field initializers run before the constructor body, so onRoomCardClick and
        // actionClick are already assigned when they are passed here.
        chatAdapter = new VideoChatAdapter(ctx, blist, activity, selfid, onRoomCardClick,
                roomid, actionClick, enterRoomTime,openstate);
    }


    protected boolean hasroomFocused = false;

    protected boolean shield = true;
    protected String strnickname="";
    protected Handler mhandler = new Handler(Looper.myLooper());

    /**
     * Order matters: views are bound, then measured, then the adapter and balance are attached,
     * and the 30-second task starts. The red-bag helper comes last because it needs
     * roomAnimationHelper. Unlike intData, this dereferences roomMsgFromListBean, so the bean must
     * not be null here.
     */
    protected void initView(Context context) {
        initViewImp(context);
        onMeasure();
        afterView();
        setTimeTask();
        roomAnimationHelper=new RoomAnimationHelper(context);
        roomUsersIds = new ArrayList<String>();
        roomUsersIds.add(roomMsgFromListBean.getId());
        mRedBagHelper = new RedBagHelper(rootView,roomAnimationHelper);
    }

    @Override
    public void startRedBagAnim(double tokenUp){
        // mRedBagHelper exists only after initView, so this must not be called earlier.
        mRedBagHelper.startRedBagAnim(tokenUp);
    }

    @Override
    public void setMyBeanNum(String s) {
        if(mGiftPanelHelper != null) {
            mGiftPanelHelper.setBeanNum(s);
        }
        try {
            DianjingApp.getInstance().setBeanNum(Long.parseLong(s));
        }catch (Exception e){ }
    }

    @Override
    public void whenMySelfSendBagGift(IMMsg2 msg2) {
        if(mGiftPanelHelper != null) {
            mGiftPanelHelper.whenMySelfSendBagGift(msg2,selfid);
        }
    }

    /**
     * Asks the server again for the bean balance each time the page resumes; the answer comes back
     * through setMyBeanNum or changeMyBean.
     */
    public void onResume() {
        if(mCommonPresenter != null) {
            mCommonPresenter.getBeansNum();
        }
    }

    @Override
    public void toast(String s) {
        ToastUtils.showTaost(ctx, s);
    }

    /**
     * Hook called for the local user from the first msg3, with the follow flag and the calling
     * value; it is empty here.
     */
    protected void followFromMsg3(String isfollow,int callid) {
    }

    protected void moneyNotEnough() {

    }

    /**
     * Only the exact string "1" marks the room as followed. Null, empty or any other value clears
     * the flag.
     */
    protected void isFellowBeforeRoom(String isfollow) {
        if (isfollow != null && !isfollow.equals("")) {
            if (isfollow.equals("1")) {
                hasroomFocused = true;
            } else
                hasroomFocused = false;
        } else {
            hasroomFocused = false;
        }

        if (isfollow == null || isfollow.equals("")) {
            hasroomFocused = false;
        }
    }

    /**
     * Looks up every view under rootView. lvChat starts invisible and is shown only during a call
     * or by setAllGone.
     */
    private void initViewImp(Context context) {
        rlSumContent = (RelativeLayout) rootView.findViewById(R.id.rl_sum_content);
        if (rlSumContent != null) {
            rlSumContent.setGravity(Gravity.LEFT);
        }
        lvChat = (RecyclerView) rootView.findViewById(R.id.lv_video_chat);
        lvChat.setVisibility(View.INVISIBLE);
        rlGiftAndChat = rootView.findViewById(R.id.rl_gift_and_chat_layout);
        llChat = (ViewGroup) rootView.findViewById(R.id.video_chat_view);
        etChat = (EditText) rootView.findViewById(R.id.et_room_chat);
        tvSend = (TextView) rootView.findViewById(R.id.tv_room_chat_send);
        cbDanmu = (SwitchButton) rootView.findViewById(R.id.chat_live_dan_mu_on_off);
        btRoomBarrage = (TextView) rootView.findViewById(R.id.bt_room_barrage);
        btQuanzhanBarrage = (TextView) rootView.findViewById(R.id.bt_quanzhan_barrage);
        tvGetmoneyTime = (TextView) rootView.findViewById(R.id.tv_getmoneytime);
        tvGetmoneyMount = (TextView) rootView.findViewById(R.id.tv_getmoneymount);

        sdvPlaywebpShip = (SimpleDraweeView) rootView.findViewById(R.id.sdv_playwebp_ship);
        sdvActiveEnter = (SimpleDraweeView) rootView.findViewById(R.id.sdv_activeenter);
        sdvTopBg = (SimpleDraweeView) rootView.findViewById(R.id.sdv_topview_bg);
        ivClose =  (ImageView) rootView.findViewById(R.id.iv_close);
        danA = (DanmakuChannel) rootView.findViewById(R.id.danA);
        danB = (DanmakuChannel) rootView.findViewById(R.id.danB);
        // 初始化 礼物容器
        this.giftControl.a((GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout1), (GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout2),
                (GiftFrameLayoutNew) rootView.findViewById(R.id.gift_layout3));
        danmakuActionManager = new DanmakuActionManager();
        danA.setDanAction(danmakuActionManager);
        danB.setDanAction(danmakuActionManager);
        danmakuActionManager.addChannel(danA);
        danmakuActionManager.addChannel(danB);
        // If the barrage switch starts checked, both barrage mode buttons are hidden at first; the
        // checked-change listener set in onClick decides their visibility afterwards.
        if (cbDanmu != null) {
            if (cbDanmu.isChecked()) {
                //开启
                btRoomBarrage.setVisibility(View.GONE);
                btQuanzhanBarrage.setVisibility(View.GONE);
            }
        }
        // 做座椅

        rel_zuoqi_parent = (RelativeLayout) rootView.findViewById(R.id.rel_zuoqi_parent);

        Resources resources = context.getResources();
        effects_size = resources.getDimensionPixelSize(R.dimen.big_confetti_size);
        // A square bitmap decoded from R.drawable.mg and scaled to effects_size on each side, with
        // filtering off.
        test_effects_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.mg),
                effects_size,
                effects_size, false);

        effectsManager = new EffectsManager(context, (ViewGroup) rootView.findViewById(R.id.gift_effects_page));
        ivTopStop = (ImageView) rootView.findViewById(R.id.iv_TopStop);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
    }

    /**
     * Returns early until the gift panel helper and its view exist. The list hides only when
     * neither the gift panel nor the chat bar is visible; otherwise, during a call, the list is
     * forced visible.
     */
    public void setAllGone() {
        if(mGiftPanelHelper == null) { return; }
        if(mGiftPanelHelper.getllVideoGift() == null) { return; }
        boolean giftVis = mGiftPanelHelper.getllVideoGift().getVisibility() == View.VISIBLE;
        boolean caVis = !(llChat.getVisibility() != View.VISIBLE);
        //control lvchat visiable
        if (!giftVis && !caVis) {
            lvChat.setVisibility(View.INVISIBLE);
        } else if (STATE == LiveState.STATEPHONE) {
            lvChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the anchor's info card with the local user's role flags and talk state, then logs
     * position as the source of the tap.
     */
    private void showMsgCard(View view, String position) {
        MsgCardBean msgCard = new MsgCardBean(mySelfisActor, mySelfisAdmin,
                mySelfisGuan, true, false, false, selfid, nowZhuboId, roomid, 0, nowIsTalk);
        new ShowRoomMsgCardDialog(ctx, activity, onRoomCardClick, msgCard, nowZhuboId, enterRoomTime, openstate).show();
        UserBehaviorUtils.send_room_information(position, "real",nowZhuboId,openstate);
    }


    /**
     * Must run after initViewImp, since every listener is attached to views bound there.
     */
    protected void onClick() {
        ivClose.setOnClickListener(mClickListener);
        ivTopStop.setOnClickListener(mClickListener);
        rlGiftAndChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setOnTouch();
                LogUtils.debug(" setOnTouchListener ");
                // Returning false leaves the touch unconsumed, so the children of rlGiftAndChat
                // still receive it.
                return false;
            }
        });
        // Without the barrage switch, the barrage buttons, the send button and the chat and gift
        // icons get no listeners.
        if (cbDanmu == null) {
            return;
        }
        cbDanmu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启
                    btRoomBarrage.setVisibility(View.VISIBLE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(roomdmtitle);
                    // Text that is only whitespace is replaced by an empty field.
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                } else {
                    btRoomBarrage.setVisibility(View.GONE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(DianjingApp.getString2(R.string.say_something));
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }


                }

            }
        });
        //弹幕切换房间弹幕
        btRoomBarrage.setOnClickListener(mClickListener);
        //全站弹幕
        btQuanzhanBarrage.setOnClickListener(mClickListener);
        // 输入框
        tvSend.setOnClickListener(mClickListener);

        rootView.findViewById(R.id.video_iv_chat).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.video_iv_gift).setOnClickListener(mClickListener);
    }

    protected boolean isWait = false;
    /**
     * Each touch collapses the input and gift panels and cancels any pending auto-hide. During a
     * call it schedules setAllGone five seconds later, so the chat list hides after five seconds
     * without a touch.
     */
    protected void setOnTouch() {

        myOnTouchRlGiftAndChat();
        touchHanlder.removeCallbacksAndMessages(null);
        if(STATE != LiveState.STATEPHONE) { return ;}
        touchHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAllGone();
            }
        }, 5000);
    }
    /**
     * Bound to the looper of the thread that builds the page. setOnTouch, setMsg1UI and
     * getRoomToken use it for the five-second auto-hide.
     */
    public Handler touchHanlder = new Handler();

    /**
     * what 2 asks the server for the room head count off the main thread; what 3 shows the
     * low-balance dialog. Every other code, including the 1 posted by setTimeTask, falls to the
     * default branch.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2://进入房间

                        // The Thread object is only used as a Runnable: the executor calls its
                        // run, and no new thread is started. The isShutdown check keeps a closed
                        // executor from rejecting the task.
                        Thread  thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if(Client.getClient() == null || !Client.getClient().isConnected()){
                                    return;
                                }
                                Client.getClient().getroomrenshu(22);
                            }
                        });
                        if (!executorService.isShutdown()){
                            executorService.execute(thread);
                    }
                    break;
                case 3://钱不够
                    new NoMoneyDialog(activity, selfid).show();
                    break;

                default:

                    break;
            }
        }
    };

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The two barrage buttons work as one toggle. Only one is visible at a time, and
                // tapping it flips isRoomBarrage, shows the other button and sets the matching
                // hint.
                case R.id.bt_quanzhan_barrage:
                    //切换为房间弹幕
                    isRoomBarrage = true;
                    btRoomBarrage.setVisibility(View.VISIBLE);
                    btQuanzhanBarrage.setVisibility(View.GONE);
                    etChat.setHint(roomdmtitle);
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                    break;
                case R.id.bt_room_barrage:
                    //切换为全站弹幕
                    isRoomBarrage = false;
                    btRoomBarrage.setVisibility(View.GONE);
                    btQuanzhanBarrage.setVisibility(View.VISIBLE);
                    etChat.setHint(alldmtitle);
                    if ("".equals(etChat.getText().toString().trim())) {
                        etChat.setText("");
                    }
                    break;
                case R.id.iv_TopStop:
                    // A NET_STATE of -1 is treated as no network: the page shows the net_error
                    // toast and closes without sending the stop request.
                    if (UserInfoConstant.NET_STATE == -1) {
                        ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.net_error));
                        activity.finish();
                        return;
                    }
                    clickTopStop();
                    break;
                case R.id.iv_close:
                    activity.finish();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    break;
                case R.id.iv_videofloat_headview:
                    zhuboHeadClick(v);
                    break;
                case R.id.tv_room_chat_send:
                    // chatType comes from the text itself. With strnickname "Tom", "@Tom hi" gives
                    // 1 and "hi" gives 0; with strnickname empty, any text starting with "@" gives
                    // 1.
                    chatText = etChat.getText().toString().trim();
                    if (chatText.startsWith("@" + strnickname)) {
                        chatType = 1;
                    } else {
                        chatType = 0;
                    }
                    if (TextUtils.isEmpty(chatText)) {
                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.talk_not_can_null));
                        break;
                    }
                    // Copied into a final local because the task runs later on the executor, after
                    // the field may have changed.
                    final String sendText = chatText;
                    // Barrage mode sends code 28 with 0 for room barrage or 1 for whole-site
                    // barrage, following isRoomBarrage.
                    if (cbDanmu.isChecked()) {
                        //弹幕
                        if (isRoomBarrage) {
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Client.getClient().sendBarrage(28, 0, sendText);
                                }
                            });
                            etChat.setText("");
                        } else {
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    Client.getClient().sendBarrage(28, 1, sendText);
                                }
                            });
                            etChat.setText("");
                        }
                    } else {
                        //普通聊天
                        final int sendType = chatType;
                        final int sendAim = aimmid;
                        final String sendNick = strnickname;
                        strnickname = "";
                        chatType = 0;
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                Client.getClient().roomChat(1, sendType, sendAim, sendText, sendNick);
                            }
                        });
                        etChat.setText("");
                    }
                    UserBehaviorUtils.sendLineChat(roomid);
                    break;
                case R.id.video_iv_chat:
                    llChat.setVisibility(View.VISIBLE);
                    rlSumContent.setVisibility(View.GONE);
                    llChat.requestFocus();
                    showKeyboard();
                    // Text already typed is kept; otherwise the field is cleared.
                    if (!"".equals(etChat.getText().toString().trim()) && etChat.getText().toString().trim() != null) {
                        break;
                    }
                    etChat.setText("");
                    break;
                case R.id.video_iv_gift:
                    showIvGift();
                    // Example: a tap 0.4 s after construction reports 0 + 1 = 1 second.
                    UserBehaviorUtils.sendLineGift(roomid, (System.currentTimeMillis() - mGiftTime) / 1000 + 1);
                    break;
                case R.id.video_room_pay:
                    goToChongZhi();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the summary area and hides the gift panel, which shares that space.
     */
    protected void rlSumVisOrGoneLivePage(){
        rlSumContent.setVisibility(View.VISIBLE);
        if(mGiftPanelHelper != null) {
            mGiftPanelHelper.setVisibility(View.GONE);
        }
    }

    protected boolean isHasSendGift= false;
    protected boolean isHasShare = false;

    /**
     * The balance is written before and again after inflate, so a panel inflated just now also
     * shows the app-wide balance.
     */
    protected void showIvGift() {
        isHasSendGift = true;
        UserBehaviorUtils.send_room_gift(nowZhuboId, String.valueOf((System.currentTimeMillis() - enterRoomTime)/1000), "button",openstate);
        rlSumVisOrGoneLivePage();
        setMyBeanNum(""+DianjingApp.getInstance().getBeanNum());
        if(mGiftPanelHelper != null) {
            mGiftPanelHelper.inflate();
            mGiftPanelHelper.setVisibility(View.VISIBLE);
            setMyBeanNum(String.valueOf( DianjingApp.getInstance().getBeanNum()));
            mGiftPanelHelper.showView();
        }
    }

    /**
     * Needs roomMsgFromListBean for the avatar, so the bean must not be null.
     */
    protected void ShowIvShare() {
        new ShareBottomDialog(ctx, roomid, roomMsgFromListBean.getAvatar(), selfid, activity, nowZhuboId, enterRoomTime,
                openstate, mWeiboShareAPI).show();
        setMyBeanNum("" + DianjingApp.getInstance().getBeanNum());
        isHasShare = true;
    }

    /**
     * Seeds the balance from the BEAN_NUM preference. The panel is updated only if it already
     * exists, and an empty or non-numeric value leaves the app balance unchanged. The chat adapter
     * is attached here.
     */
    protected void afterView() {

         String beanNum = (String) SPUtils.get(ctx, UserInfoConstant.BEAN_NUM, "");

       if(mGiftPanelHelper != null){
           setMyBeanNum(beanNum);
       }
        try {
            DianjingApp.getInstance().setBeanNum(Long.parseLong(beanNum));
        }catch (Exception e){ }
        lvChat.setAdapter(chatAdapter);
    }

    protected int screenwidth, screenheight;

    /**
     * An UNSPECIFIED spec with size 0 measures the wrap-content height of rlSumContent before
     * layout has run. The screen size comes from the default display.
     */
    protected void onMeasure() {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // 获取内容高度   wrap_content 的高度
        if (rlSumContent != null) {
            rlSumContent.measure(width, height);
            rlsumHeight = rlSumContent.getMeasuredHeight();
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenwidth = dm.widthPixels;
        screenheight = dm.heightPixels;
    }



    /**
     * Runs 100 ms later on handler, after the callers have made the chat bar visible and requested
     * focus; onDestroy drops a request that is still pending.
     */
    protected void showKeyboard() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");

                if (etChat != null) {
                    imm.showSoftInput(etChat, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);


    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
        if (etChat != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    /**
     * Registered from intData inside the constructor. The callbacks use llChat and rlSumContent,
     * which exist only after initView.
     */
    protected void softKeyboardListnenr() {
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int bottomMargin) {
                //输入框跟随软键盘上移
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(ctx, 43.0F));
                // The chat bar is laid out full width and 43 dp tall, with a bottom margin equal
                // to the keyboard offset, so it sits just above the keyboard.
                params.bottomMargin = bottomMargin;
                llChat.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard leaves @ mode and hides the chat bar, the summary and the
                // gift panel.
                chatType = 0;
                llChat.setVisibility(View.GONE);
                rlSumContent.setVisibility(View.GONE);
                if (mGiftPanelHelper != null) {
                    mGiftPanelHelper.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void myOnTouchRlGiftAndChat() {
        chatType = 0;
        if (llChat != null) {
            llChat.setVisibility(View.GONE);
        }
        if (rlSumContent != null) {
            rlSumContent.setVisibility(View.GONE);
        }
        if(mGiftPanelHelper != null){
        mGiftPanelHelper.setVisibility(View.GONE);
         }
        hideKeyboard();
        if(STATE == LiveState.STATEPHONE) {
            lvChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoMoneyDialog() {
        new NoMoneyDialog(activity,selfid).show();
    }

    /**
     * nowZhuboId must parse as an int: the discarded parse throws on a null or non-numeric id
     * before the card opens.
     */
    private void zhuboHeadClick(View view) {
        Integer.parseInt(nowZhuboId);
        showMsgCard(view, "anchor_photo");
    }

    @Override
    public void videoNotify(RoomInfoBean roomInfoBean) {
        uiHander.post(new Runnable() {
            @Override
            public void run() {
                try {
                    blist.add(blist.size(), roomInfoBean);
                    chatAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    LogUtils.error(e);
                }
            }
        });

    }

    @Override
    public void sendRedBag(GiftListNewBean.ResultDataBean.ListBean redPagBean) {
        final SendRedBagDialog sendRedDialogAndFollow = new SendRedBagDialog(ctx, DianjingApp.getString2(R.string.call_up_person), redPagBean);
        sendRedDialogAndFollow.setClickListener(new SendRedBagDialog.ClickListenerLeft() {
            @Override
            public void clickLeft(final int moneysum, final int numsum) {
                //发送红包
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().shareRedBag(518, Integer.parseInt(selfid), moneysum,
                                numsum);
                    }
                });
            }
        });
        sendRedDialogAndFollow.show();
    }

    /**
     * Card and chat-list callbacks that turn taps on user names into @ mode or gift sending.
     */
    protected OnRoomCardClick onRoomCardClick = new OnRoomCardClick() {
        @Override
        public void onAtClick(int aimMid, String nickname) {
            //  点击卡片和@事件   进入@模式
            if (nickname != null) {
                aimmid = aimMid;
                strnickname = nickname;
                llChat.setVisibility(View.VISIBLE);
                llChat.requestFocus();
                showKeyboard();
                // Example: nickname "Ann" gives the text "@Ann " of length 5, and the selection
                // nickname.length() + 2 = 5 puts the cursor after the space.
                etChat.setText("@" + nickname + " ");
                try {
                    etChat.setSelection(nickname.length() + 2);
                }catch (Exception e){
                    LogUtils.error(e);
                }
                chatType = 1;
            }
        }

        @Override
        public void OnSendGiftClick(int sUserID, String nickname) {
            showIvGift();
            aimmid1 = sUserID;
        }

        // Sends a gift command with code 2 to the room anchor, using type as the third argument.
        public void OnGameoverSendClick(final int type) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Client.getClient().sendGift(2, roomZhuboId, type, 1, 0);
                }
            });
        }
    };

    protected ChatListActionCLick actionClick = new ChatListActionCLick() {
        @Override
        public void onFocusCLick(String s) {
            // A follow coming from the card itself is skipped here; any other source follows the
            // room and is logged as "guide".
            if(!"fromcard".equals(s)){
                roomFocusAction("guide");
            }
        }

            public void onSendgiftClick() {
                //礼物
                showIvGift();
            }

            public void onSHareClick() {
                //分享
                ShowIvShare();
            }

        };


    /**
     * A failed response only shows its message. Gson returns null for a null or empty body, which
     * stops here before the event is recorded. On success, command 300 goes out on the executor
     * and the room is marked followed.
     */
    private  void roomFocus(BaseResp baseResp) {
        if (!baseResp.isSuccess()) {
            ToastUtils.showTaost(ctx, baseResp.getResultMsg());
            return;
        }
        LiveRoomFocusApiBean liveRoomFocusApiBean =
                new Gson().fromJson(baseResp.getS(), LiveRoomFocusApiBean.class);
        if (liveRoomFocusApiBean == null) return;
        PerformanceServiceImp.recordEvent(roomid);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Client.getClient().AuthorityOpera(300,aimmid,8);
            }
        });
        executorService.execute(thread);
        hasroomFocused = true;
    }


    protected void finishAndCancle() {
        activity.finish();
    }

    /**
     * reRecordList works as a FIFO queue. The head is shown and removed, and dismissing its dialog
     * opens the next one, so three queued envelopes appear one after another. grabRedBagDialog
     * always points to the newest dialog, which setMsg519UI updates.
     */
    protected void OpenRedBagMethod(){
        if (reRecordList.size()>0){
            grabRedBagDialog = new GrabRedBagDialog(ctx, 1,reRecordList.get(0).getCdtime(),reRecordList.get(0).getExptime(),reRecordList.get(0).getsRedid(),reRecordList.get(0).getNickname());
            grabRedBagDialog.setCanceledOnTouchOutside(false);
            grabRedBagDialog.show();
            isRedDialogShow =true;
            reRecordList.remove(0);
            grabRedBagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isRedDialogShow =false;
                    OpenRedBagMethod();
                }
            });
            grabRedBagDialog.setClickListener(new GrabRedBagDialog.ClickListener() {
                @Override
                public void click1(final String redidback) {
                    // The grab sends command 519 with the red-envelope id the dialog hands back.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().grabRedBag(519,Integer.parseInt(selfid),redidback,1);
                        }
                    });
                }
            });
        }
    }

    protected boolean isLeftRoomTimerStart = false;
    protected boolean n2jexitRoomisFinish = false;
    protected boolean H5GameIsOpen = false;

    /**
     * In this class it only sets isLeftRoomTimerStart the first time it is called; status is not
     * read.
     */
    protected void enterExitLiveRoom(String status) {
         if(!isLeftRoomTimerStart){ //只进入一次
             isLeftRoomTimerStart = true;
         }
        return;
    }

    /**
     * Sends command 38 with sub-code 5 through sendMsg19 on the executor.
     */
    protected void clickTopStop() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendMsg19(38, 5);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void broadCast(final IMMessageBean msg) {
        final int msgCode = msg.getMsg();
        switch (msgCode) {
            case 1:
                //普通消息    聊天信息
                final String message1 = msg.getMessage();
                iLiveRoomPresenter.msg1(msgCode,message1, myselfVip, mySelfisActor);
                break;
            case 12:
                final String message12 = msg.getMessage();
                iLiveRoomPresenter.msg12(msgCode, message12,activity);
                break;
            case 502:
                final String message502 = msg.getMessage();
                iLiveRoomPresenter.msg502(msgCode,message502);
                break;
            case 3:

                final String message3 = msg.getMessage();

                // msg3 is forwarded with only its code and payload; the six extra arguments are
                // null here.
                iLiveRoomPresenter.msg3(msgCode,message3, null, null, null, null, null, null);

                break;
            case 37:
                final String message37 = msg.getMessage();
                iLiveRoomPresenter.msg37(msgCode,message37);
                break;
            case 38:
                //直播间接通信息
                final String message38 = msg.getMessage();
                iLiveRoomPresenter.msg38(msgCode,message38);
                break;
          case 39:
                final String message39 = msg.getMessage();
                iLiveRoomPresenter.msg39(msgCode,message39);
                break;
            case 2:
                final String message2 = msg.getMessage();
                iLiveRoomPresenter.msg2(msgCode,message2);
                break;
            case 16:
                //红包的详情等
                final String message16 = msg.getMessage();
                iLiveRoomPresenter.msg16(msgCode,message16);
                break;
            case 28:
                //普通的弹幕
                final String message28 = msg.getMessage();
                iLiveRoomPresenter.msg28(msgCode,message28);
                break;
            case 411:
                msg.getMessage();
                break;
            case 41:
                final String message41 = msg.getMessage();
                iLiveRoomPresenter.msg41(msgCode,message41);
                break;
            case 410:
                final String message410 = msg.getMessage();
                iLiveRoomPresenter.msg410(msgCode,message410);
                break;
            case 14:
                final String message14 = msg.getMessage();
                iLiveRoomPresenter.msg14(msgCode,message14,roomid);
                break;
            case 15:
                final String message15 = msg.getMessage();
                iLiveRoomPresenter.msg15(msgCode, message15, roomid, selfid,ctx);
                break;
            case 518:
                final String message518 = msg.getMessage();
                iLiveRoomPresenter.msg518(msgCode,message518,roomid,selfid);
                break;
            case 519:
                final String message519 = msg.getMessage();
                iLiveRoomPresenter.msg519(msgCode,message519);
                break;
            default:
                break;
        }
    }

    public void permissionOk() {
    }

    @Override
    public void sendGift(int giftId, int gitfcount, int callId ) {
    }

    @Override
    public void setHuoLINum(long num) {
    }

    /**
     * The signature is the MD5 of "add" + selfid + roomid + time + SIGN_KEY; for example, user
     * "12", room "34" and time 1000 sign "add12341000" followed by the key. The analytics event
     * and setDataReady run right away, whatever the request returns, and error replies are
     * ignored.
     */
    protected void roomFocusAction(String type) {
        long time = System.currentTimeMillis();
        String sign = MD5Util.md5("add"+selfid+roomid+time+IpAddressContant.SIGN_KEY);
        String url = IpAddressContant.FOCUS_URL+"&type=add"+"&userid="+selfid+"&roomid="+roomid+"&time="+time+"&sign="+sign;
        VolleyRequest volleyRequest = new VolleyRequest(ctx, url, IpAddressContant.FOCUS_URL);
        volleyRequest.sendRequest(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                roomFocus(baseResp);
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
            }
        });
        UserBehaviorUtils.send_anchor_focus(nowZhuboId, String.valueOf((time - enterRoomTime)/1000),type,openstate);
        DianjingApp.getInstance().setDataReady(true);
    }

     /**
      * First fires after 30 s and then every 30 s. It posts message 1 before checking
      * activityHadDestory, and onDestroy also removes the pending runnable from handler.
      */
     protected void setTimeTask(){
         handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                 Message msg = new Message();
                 msg.what = 1;
                 handler.sendMessage(msg);
                 if(activityHadDestory){ //直播间销毁 取消循环
                     return;
                 }
                 handler.postDelayed(this,30000);
             }
         },30000);
     }

    @Override
    public void setMsg1UI(RoomInfoBean msg,IMMsg1 bean) {
        try {

            LogUtils.info("進入  msg1  "+ JsonUtil.toJson(msg));
            videoNotify(msg);
            if(selfid.equals(String.valueOf(bean.getSUserID()))){
                UserBehaviorUtils.send_room_chat(nowZhuboId,String.valueOf((System.currentTimeMillis() - enterRoomTime)/1000),"messege", "button", openstate);
            }
            touchHanlder.removeCallbacksAndMessages(null);

            if (STATE != LiveState.STATEPHONE) return;
            touchHanlder.postDelayed(new Runnable() {
                @Override
                public void run() {
                        setAllGone();
                }
            }, 5000);
        }catch (Exception e){
            LogUtils.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void showBigGift(String s) {
        // The shield flag is passed along with the payload.
        new RoomAnimationBigGiftHelper(ctx, sdvPlaywebpShip).setShield(shield, s);
    }

    @Override
    public void send_room_gift(IMMsg2 msg2) {
        if ("601".equals(msg2.getGiftId())) {
            UserBehaviorUtils.send_room_gift_sendsuccess("eggs", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()),
                    openstate, nowZhuboId);
        } else if ("603".equals(msg2.getGiftId())) {
            UserBehaviorUtils.send_room_gift_sendsuccess("callup", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()),
                    openstate, nowZhuboId);
        } else {
            UserBehaviorUtils.send_room_gift_sendsuccess("", msg2.getGiftId(), String.valueOf(msg2.getGiftCount()),
                    openstate, nowZhuboId);
        }
    }

    @Override
    public void loadGift(final IMMsg2 msg2) {
        String sPhoto = msg2.getSPhoto();
        // The key is the gift id string joined with the sender id, so gift "12" from user 345
        // gives "12345".
        String giftKey = msg2.getGiftId() + msg2.getSUserID();
        giftControl.a(new GiftModel(giftKey, msg2.getGiftName(), msg2.getGiftCount(),
                GiftResourceUtils.getGifiMap().get(msg2.getGiftId()), "1234", msg2.getSNickName(), sPhoto,
                Long.valueOf(System.currentTimeMillis()), msg2.getDNickName(), msg2.getSVip(), mySelfisActor,
                msg2.getThirdparty(), myselfVip));
        //大数量礼物播放全屏特效
        if (msg2.getGiftCount() >= 1314) {
            String giftUrl = GiftResourceUtils.getGifiMap().get(msg2.getGiftId());
            Glide.with(DianjingApp.getInstance()).load(giftUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The loaded image is scaled to the same square size used for
                    // test_effects_bitmap.
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource,
                            ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size),
                            ctx.getResources().getDimensionPixelSize(R.dimen.big_confetti_size), false);
                    if (msg2.getGiftCount() >= 1314 && msg2.getGiftCount() < 3344
                            && GiftResourceUtils.getIsLuckygifimap().get(msg2.getGiftId()).equals("0")) {
                        effectsManager.generateOnceLoveHeartEffect(bitmap);
                    } else if (msg2.getGiftCount() >= 3344
                            && GiftResourceUtils.getIsLuckygifimap().get(msg2.getGiftId()).equals("0")) {
                        effectsManager.generateOnceDropFromTopEffect(msg2.getGiftCount(), bitmap, 10);
                    }
                }
            });
        }
    }

    @Override
    public void initGiftPanelHelper(KnapsackResp resp, GiftListNewBean.ResultDataBean bean) {
        try {
            if (mGiftPanelHelper == null) {
                mGiftPanelHelper = new GiftPanelHelper(rootView, GiftResourceUtils.get(), resp, this);
            }
            if (mGiftPanelHelper.hadInfalte()) {
                mGiftPanelHelper.getKnapSackOk(GiftResourceUtils.get(), bean);
            } else {
                mGiftPanelHelper.refreshLastBean(bean);
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    @Override
    public void initGiftPanelHelper() {
        try {
            if (mGiftPanelHelper == null) {
                mGiftPanelHelper = new GiftPanelHelper(rootView, GiftResourceUtils.get(), null, this);
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    @Override
    public void setMsg3UI(RoomInfoBean msg ) {
        String uNickName = msg.getNickname();
        int richid = msg.getRichLevel();
        int islogin = msg.getIsLogin();
        int vip = msg.getVip();

        if(isMsg3FirstReq) {
            if(selfid.equals(""+msg.getUserId())) {
                long allvalueMsg3 = msg.get_gold();
                setMyBeanNum(String.valueOf(allvalueMsg3));
                DianjingApp.getInstance().setBeanNum(allvalueMsg3);
                String isfollow = msg.getIsfollow() ;
                isFellowBeforeRoom(isfollow);
                followFromMsg3(isfollow,msg.getCalling());
            }

            if(selfid.equals(""+msg.getUserId()) && msg.getIspname() != null) {
                ispname = msg.getIspname();
            }

            DianjingApp.getInstance().setRedPackNum(CommonUtil.format2(msg.getRedPack() / 100.0));
            isMsg3FirstReq = false;
        }

        if (1 == islogin) {
            myselfVip = msg.getVip();
            mySelfisActor = msg.isBActor();
            if(msg.getCalling() == 2) {
                nowIsTalk = true;
            }
            myselfVip = msg.getVip();
            mySelfisActor = msg.isBActor();
            mySelfisAdmin = msg.isbAdmin();
            mySelfisGuan = false;
            // Only vip 999 sets the official flag; every other value clears it.
            if (myselfVip == 999) mySelfisGuan = true;
            if (chatAdapter != null) {
                chatAdapter.setMySelfisActor(mySelfisActor);
                chatAdapter.setMySelfisAdmin(mySelfisAdmin);
                chatAdapter.setMySelfIsguanfang(mySelfisGuan);
                chatAdapter.setZhuBoId(nowZhuboId);
                chatAdapter.setMySelfVip(myselfVip);
            }
        } else if (-4 == islogin) {
            // -4 means a duplicate login: the page writes a system line, stops the connection,
            // clears IS_LOGIN, closes and opens the login screen. allowconnect stays false.
            LogUtils.info("isLogin  -4   "+allowconnect+"   重名登录");
            allowconnect = false;
            videoNotify(new RoomInfoBean(DianjingApp.getString2(R.string.system_notice), "",
                  DianjingApp.getString2(R.string.system_notice)+ DianjingApp.getString2(R.string.you_account_down),
                    0, 233, 110));
            mConnectionHelper.stopConnection();
            ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.you_account_down));
            SPUtils.put(activity, UserInfoConstant.IS_LOGIN, false);
            activity.finish();
            JumpUtils.jumpToLogin(activity,"");
        }

        int msguserid = msg.getUserId();
        if (!"".equals(uNickName) && uNickName != null) {
            RoomInfoBean roomInfoBean = new RoomInfoBean(uNickName, StringUtil.format(ctx, R.string.into_room_front, uNickName), msguserid, richid, vip, msg.getIsRobot(), msg.isbAdmin(), msg.getIsGuard());
            if (msg.getScourceMedalS() != null && !msg.getScourceMedalS().equals("")) {
                roomInfoBean.setScourceMedalS(msg.getScourceMedalS());
            } else {
                // A missing medal is stored as "0" so the adapter always gets a value.
                roomInfoBean.setScourceMedalS("0");
            }
            videoNotify(roomInfoBean);
        }


        if (-3 == islogin) {
            // With an H5 game open, the page leaves through enterExitLiveRoom only once
            // n2jexitRoomisFinish is set; otherwise it closes directly.
            if(H5GameIsOpen) {
                if(n2jexitRoomisFinish) {
                    enterExitLiveRoom("0");
                }else {
                    finishAndCancle();
                }
            }else{
                finishAndCancle();
            }

            try {
                ToastUtils.showTaost(ctx, msg.getContent());
            }catch (Exception e){
                LogUtils.error(e);
            }
        }
        msg3SelfLogin(msg);
    }
    protected void msg3SelfLogin(RoomInfoBean msg) {


    }

    @Override
    public void setMsg16UI(IMMsg16 bean) {
        try {
            DianjingApp.getInstance().setRedPackNum(CommonUtil.format2(bean.getAfterRedPack() / 100.0));
            EventBus.getDefault().post(new RedPack(CommonUtil.format2(bean.getAfterRedPack() / 100.0)));

            if(roomRedBagDialog != null) {
                roomRedBagDialog.refreshFromClient(JsonUtil.toJson(bean));
            }
        }catch (Exception e){
            LogUtils.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void setMsg28UI(IMMsg28 bean) {
        try {
            danmakuActionManager.addDanmu(new DanmakuEntity(ctx, bean.getContent(), bean.getsNickName(), bean.getPhoto(), bean.getRichLevel(), bean.getVip()));
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.error(e);
        }
    }

    @Override
    public void setMsg38UI(IMMsg38 msg){
        switch (msg.getType()) {
            case 1:
                if(activity.getClass() != LiveMasterSingleActivity.class) return;
                    ((LiveMasterSingleActivity)activity).startRes();
                break;
            case 2:
                //接通电话
                //开启电话模块
                if(selfid.equals(String.valueOf(msg.getUserid()))) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().sendMsg19(38, 3);
                        }
                    });
                    getRoomToken();
                }
                break;
            case 3:
                if(activity instanceof LiveMasterSingleActivity) {
                    stateInThePhone();
                }else{//非主播同意接通电话建议二次确认
                    // The confirmation hook runs only for users other than the one named in the
                    // message.
                    if(!selfid.equals(String.valueOf(msg.getUserid()))) {
                        userSecondEnsure();
                    }
                    nowIsTalk = true;
                }
                break;
            case 4:
                if(Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, DianjingApp.getString2(R.string.speaking_hang_up));
                }
                stateEndPhone(msg);
                touchHanlder.removeCallbacksAndMessages(null);
                break;
            case 5:
                if (Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, DianjingApp.getString2(R.string.speaking_hang_up));
                }
                stateEndPhone(msg);
                touchHanlder.removeCallbacksAndMessages(null);
                break;
            case 6:
                if (Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, msg.getContent());
                }
                stateEndPhone(msg);
                break;
            case 7:
            case 8:
                stateEndPhone(msg);
                if(Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, DianjingApp.getString2(R.string.speaking_hang_up));
                }
                touchHanlder.removeCallbacksAndMessages(null);
                break;
            case 9:
                stateEndPhone(msg);
                if(Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, DianjingApp.getString2(R.string.vedio_not_speak));
                }
                break;
            case 10:
                stateEndPhone(msg);
                if(Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity,DianjingApp.getString2(R.string.anchor_no_answer));
                }
                break;
            default:
                if (Integer.parseInt(selfid) == msg.getUserid()) {
                    ToastHelper.getInstance().show(activity, DianjingApp.getString2(R.string.speaking_hang_up));
                }
                touchHanlder.removeCallbacksAndMessages(null);
                break;
        }
    }
    protected void userSecondEnsure() {
    }

    /**
     * Casts activity to LiveAduSingleActivity, so it may only be reached from that activity's
     * page. The static STATE is set to STATEPHONE before the conference starts, and the
     * five-second auto-hide is then scheduled.
     */
    protected void getRoomToken() {
        mSelfInPhone =  true;
        stateInThePhone();
        ((LiveAduSingleActivity)activity).setState(LiveState.STATEPHONE);
        ((LiveAduSingleActivity)activity).startComConference();
        LogUtils.debug("getRoomToken  LivePageSingle");

        if (STATE != LiveState.STATEPHONE) return;
        touchHanlder.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAllGone();
                }
        }, 5000);
    }

    /**
     * Shared STATE moves to the call phase, and the chat list becomes visible for the call.
     */
    protected void stateInThePhone() {
        STATE = LiveState.STATEPHONE;
        lvChat.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the call for every page: STATE becomes STATEEND, the chat list is hidden and emptied.
     * On an activity whose exact class is LiveAduSingleActivity, the named user hangs up with true
     * for types other than 4, 6 and 10, and with false for those three. Type 6 also hangs up with
     * false for everyone else.
     */
    protected void stateEndPhone(IMMsg38 msg38) {
        STATE = LiveState.STATEEND;
        if(activity instanceof LiveAduSingleActivity) {
            ((LiveAduSingleActivity) activity).setState(LiveState.STATEEND);
        }
        lvChat.setVisibility(View.INVISIBLE);
        blist.clear();
        if(chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        if(msg38.getType() != 4 && msg38.getType() != 6 && msg38.getType() != 10) {
            if(activity.getClass() == LiveAduSingleActivity.class
                    && selfid.equals(String.valueOf(msg38.getUserid()))) {
                ((LiveAduSingleActivity) activity).hangup(true);
            }
        } else if(activity.getClass() == LiveAduSingleActivity.class) {
            if(selfid.equals(String.valueOf(msg38.getUserid()))) {
                ((LiveAduSingleActivity) activity).hangup(false);
            }
            if(msg38.getType() == 6) {
                ((LiveAduSingleActivity) activity).hangup(false);
            }
        }

    }

    @Override
    public void setMsg39UI(IMMsg39 msg) {
        if (selfid.equals(String.valueOf(msg.getUserid()))) {
            DianjingApp.getInstance().setBeanNum(msg.getAftergold());
            setMyBeanNum(String.valueOf(msg.getAftergold()));
            if (activity instanceof LiveAduSingleActivity && msg.getFlag() == 2) {
                ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.you_money_one_min));
            }
        }
    }

    @Override
    public void setMsg411UI(IMMsg411 msg) {
        try {
            String content = msg.getContent();
            if (msg.getFlag() == 300) {
                ToastUtils.showTaost(ctx, content);
                if (activity.getClass() == LiveMasterCommonActivity.class) {
                    ((LiveMasterCommonActivity) activity).closeSend32();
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
            LogUtils.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void setMsg502UI(int code, String message) {
        if (!mySelfisActor) {
            IMMsg38 msg38 = new IMMsg38();
            msg38.setMsg(38);
            msg38.setType(4);
            setMsg38UI(msg38);
        }
    }

    @Override
    public void setMsg518UI(EnvelopeRecordBean bean) {
        reRecordList.add(reRecordList.size(), bean);
        if (!isRedDialogShow) {
            OpenRedBagMethod();
        }
    }

    @Override
    public void setMsg519UI(int code, String message) {
        if (code == -6) {
            if (grabRedBagDialog != null) {
                grabRedBagDialog.dismiss();
            }
        } else if (code == -4) {
            if (grabRedBagDialog != null) {
                grabRedBagDialog.onstep3();
            }
        } else if (code == -2) {
            final CustomDialog customDialog = new CustomDialog(ctx, DianjingApp.getString2(R.string.tips_two), message);
            customDialog.show();
            customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                @Override
                public void clickLeft() {
                    customDialog.dismiss();
                }
            });
        } else if (code == 0 && grabRedBagDialog != null) {
            grabRedBagDialog.onstep2(message);
        }
    }

    @Override
    public  void  getMsg414(String msg){}

    @Override
    public void setMsg41UI(IMMsg41 msg){ }

    @Override
    public void setMsg37UI(IMMsg37 msg) {}

    @Override
    public void setMsg44UI(IMMsg44 msg) {}

    @Override
    public void getPanGift(PanBean panBean){}

    /**
     * Reached from the video_room_pay click; empty in this class.
     */
    @Override
    public void goToChongZhi() {}

    @Override
    public void setMyRichLevel(int richLevel) {}

    @Override
    public void setllMenuGone() {}

    @Override
    public void changeMyBean(String beans){
        setMyBeanNum(beans);
    }

    /**
     * Callbacks queued on all three handlers are removed first, so no delayed task touches views
     * after teardown. Then EventBus is unregistered, the connection stopped and activityHadDestory
     * set. The saved gift-click positions are cleared, and the panel and presenter are released
     * last.
     */
    public void onDestroy() {
        if(giftControl != null) {
            giftControl.b();
        }
        if(getMoneyTimer != null) {
            getMoneyTimer.cancel();
        }
        if(handler != null) {
           handler.removeCallbacksAndMessages(null);
        }
        if(uiHander != null) {
            uiHander.removeCallbacksAndMessages(null);
        }
        if(touchHanlder != null) {
            touchHanlder.removeCallbacksAndMessages(null);
        }
        if(mRedBagHelper != null) {
            mRedBagHelper.onDestroy();
        }
        rootView.destroyDrawingCache();
        if (giftControl != null)
            giftControl.b();
        EventBus.getDefault().unregister(this);
        ToastHelper.getInstance().cancel();
        mConnectionHelper.stopConnection();
        activityHadDestory = true;
        SPUtils.put(ctx, "gift_click_postion", "");
        SPUtils.put(ctx, "gift_click_last_position", "");
        if (mGiftPanelHelper != null)
            mGiftPanelHelper.onDestroy();
        mCommonPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getYunDou(KnapsackBean bean) {
        mCommonPresenter.getKnapsack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getRedPack(RedPack pack) {
        DianjingApp.getInstance().setRedPackNum(pack.getRedPack());
    }

}
