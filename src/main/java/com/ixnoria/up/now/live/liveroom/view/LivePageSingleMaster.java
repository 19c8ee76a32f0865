/*
 * Runs the anchor's side of a one-to-one live call page: it inflates the floating layout, wires
 * its buttons, keeps a per-second call timer and passes incoming message events to the room
 * presenter. The constructor builds the views and then enters the in-call state through initView,
 * so the timer and the stop-button throttle start as soon as the page exists. SingleMessageBean
 * events arrive on the main thread through EventBus, are stored in a field and are dispatched by
 * code in broadCast. Ending the call goes through stateEndPhone, which stops the timer and the
 * activity's streaming, while finishAndCancle and onDestroy drop pending handler work and timers.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnStreamClose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.MeiYanShowBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.bean.SingleMessageBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterSingleActivity;
import com.ixnoria.up.now.live.liveroom.dialog.MeiYanNewDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.TopLeftHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.socket.SingleClient;
import com.ixnoria.up.now.live.ui.activity.OtherMessageActivityNew;
import com.ixnoria.up.now.live.ui.helper.ShowLeftRoomQiniuWindow;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor subclass of LivePageSingle bound to SingleClient; rootView, ivClose, ivTopStop, tv_time,
 * handler and iLiveRoomPresenter are not declared here and come from the parent.
 */
@SuppressLint("InflateParams")
public class LivePageSingleMaster extends LivePageSingle<SingleClient> {

    private ImageView mIVLitteAdu;
    private ImageView mIVShelterAdu;
    private TextView mTVAduName;
    /**
     * Container of the other party's small window, shown or hidden by setLitterAduImageShow.
     */
    private RelativeLayout mRelWindowAdu;
    private ImageView iv_mute;
    /**
     * Time the in-call state began, set by stateInThePhone; clickTopStop refuses to stop the call
     * within 4000 ms of it.
     */
    private long startTime;
    private CountDownTimer redtimer;
    private CountDownTimer activetimer;
    /**
     * Bound to the looper of the thread that builds the page, whereas mTimeHandler always posts to
     * the main looper, where the timer runnable updates tv_time.
     */
    private Handler mhandler = new Handler(Looper.myLooper());
    /**
     * The call peer's data: its user id opens the profile, and its nickname and photo fill the
     * small window.
     */
    private IMMsg38 mIMMsg38Type1;
    private Handler mTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds elapsed in the current call, advanced once per timer tick and reset to 0 in
     * stateEndPhone.
     */
    private int mTime;
    private ImageView mIVMeiYan;
    private TopLeftHelper mTopLeftView;

    /**
     * Shared by the beauty button and the small-window avatar, which it tells apart by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_litte_adu) {
                //进入小影子界面(个人信息)
                LivePageSingleMaster.this.getUserInfo(mIMMsg38Type1.getUserid());
            } else if (id == R.id.iv_meiyan) {
                // Any EventBus subscriber to MeiYanShowBean is notified first, then a new beauty
                // dialog is created on every click.
                EventBus.getDefault().post(new MeiYanShowBean());
                MeiYanNewDialog dialog = new MeiYanNewDialog(ctx);
                dialog.show();
            }
        }
    };

    private boolean isFirst = true;
    /**
     * Set once the stream-close callback has closed the live room, so later callbacks do nothing.
     */
    private boolean hadClick = false;

    // 推流关闭时只关闭一次直播
    private OnStreamClose onStreamClose = new OnStreamClose() {
        @Override
        public void streamClose() {
            // When the H5 game is open and its exit flag is set, the room exit request with "0" is
            // sent before closing; in both branches hadClick blocks a second close.
            if (H5GameIsOpen && n2jexitRoomisFinish) {
                if (!hadClick) {
                    enterExitLiveRoom("0");
                    ((LiveMasterSingleActivity) activity).closeLiving();
                    hadClick = true;
                }
            } else if (!hadClick) {
                ((LiveMasterSingleActivity) activity).closeLiving();
                hadClick = true;
            }
        }
    };

    /**
     * Order matters: mIMMsg38Type1 and rootView must be set before initView reads the nickname,
     * photo and views, and onClick must follow initView because it attaches listeners to mIVMeiYan
     * and mIVLitteAdu, which initView looks up.
     */
    public LivePageSingleMaster(ExecutorService executorService, Context context, Activity activity, RoomMsgFromListBean roomMsgFromListBean,
                                TextView tv_time, RTCMediaStreamingManager rtcStreamingManager, String nowZhuboId,
                                String roomid, WBShareService bean, IMMsg38 mIMMsg38Type1) {
        super(context, activity, executorService, nowZhuboId, roomid, roomMsgFromListBean, bean);
        this.mIMMsg38Type1 = mIMMsg38Type1;
        this.rootView = View.inflate(context, R.layout.liveroom_floatview_master_qiniu_single, null);
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // initView ends in stateInThePhone, which runs before mTopLeftView exists; its null check
        // skips the top-left state there, and the setmIVState(2) call after the helper is built
        // sets it instead.
        initView();
        onClick();
        //只是为了获取当前采用的摄像头ID
        chooseCameraFacingId();
        newInitView();

        String mySelfName = (String) SPUtils.get(context, UserInfoConstant.NICKNAME, "");
        String mySelfAvatar = (String) SPUtils.get(this.activity, UserInfoConstant.AVATAR, "");
        String mySelfLocation = (String) SPUtils.get(this.activity, UserInfoConstant.LOCATION, "未定位");
        mTopLeftView = new TopLeftHelper(rootView.findViewById(R.id.top_left), mySelfAvatar, 2, mySelfName, mySelfLocation, true, roomid);
        mTopLeftView.setmIVState(2);

        String orderid = SPUtils.getString(UserInfoConstant.ORDER_ID);
        // A stored order id that is not empty is replayed through msg3 with code 3, the same call
        // the broadCast switch makes for message 3.
        if (!"".equals(orderid)) {
            iLiveRoomPresenter.msg3(3, orderid, null, null, null, null, null, null);
        }
        // Replaces the anchor id given to the constructor with the stored user id, and marks
        // openstate as "open".
        this.nowZhuboId = SPUtils.getString(UserInfoConstant.USER_ID);
        openstate = "open";
    }

    //选择当前摄像头
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    @SuppressLint("CutPasteId")
    public void initView() {
        super.initView(ctx);
        if(iv_mute != null){
            iv_mute = (ImageView) rootView.findViewById(R.id.iv_mute);
        }

        // Fills the small window with the peer's nickname and circular avatar from mIMMsg38Type1,
        // then switches the page into the in-call state.
        mIVMeiYan = (ImageView) rootView.findViewById(R.id.iv_meiyan);
        mRelWindowAdu = (RelativeLayout) rootView.findViewById(R.id.rel_window_adu);
        mIVShelterAdu = (ImageView) rootView.findViewById(R.id.iv_shelter_adu);
        mIVLitteAdu = (ImageView) rootView.findViewById(R.id.iv_litte_adu);
        mTVAduName = (TextView) rootView.findViewById(R.id.tv_adu_name);
        mTVAduName.setText(mIMMsg38Type1.getNickname());
        GlideUtil.disPlayImageCircleByUrl(activity, mIMMsg38Type1.getPhoto(), mIVLitteAdu);

        stateInThePhone();
    }

    @Override
    protected void clickTopStop() {
        //防止点击过快
        if (System.currentTimeMillis() - startTime < 4000) {
            ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.speed_too_fast));
            return;
        }

        // The stop message (38, 5) is sent on the executor, not on the calling thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SingleClient.getClient().sendMsg19(38, 5);
            }
        });
        // Reports stay time in minutes plus one using integer division: an mTime of 125 seconds
        // gives 125 / 60 + 1 = 3, and 0 seconds gives 1.
        UserBehaviorUtils.sendLineStay(nowZhuboId, mTime / 60 + 1, UserBehaviorConstant.ANCHORCLOSE);
    }

    /**
     * 用户信息界面
     *
     * @param userid
     */
    public void getUserInfo(int userid) {
        // The key is the MD5 of the user id as text, sent along with the caller's selfid.
        String url = IpAddressContant.SEARCH_USER + "&selfid=" + selfid + "&key=" + MD5Util.md5(String.valueOf(userid));
        VolleyRequest request = new VolleyRequest(activity, url, url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                if (resp.isSuccess()) {
                    SearchBean bean = JsonUtil.fromJson(resp.getS(), SearchBean.class);
                    // Opens the profile of the first search result, passed on as JSON.
                    SearchBean.ResultDataBean resultBean = bean.getResultData().get(0);
                    OtherMessageActivityNew.jumpToUserInfoActivity(ctx, JsonUtil.toJson(resultBean), "");
                } else {
                    ToastUtils.showTaost(activity, resp.getResultMsg());
                }
            }

            // A failed request is dropped here without a toast.
            @Override
            public void onErrorResp(BaseResp resp) {

            }
        });
    }

    @Override
    public void onClick() {
        super.onClick();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLeftRoomQiniuWindow windowm = new ShowLeftRoomQiniuWindow(ctx, activity, v, onStreamClose);
                windowm.showPop();
                // Leaving is left to the popup, which calls onStreamClose once confirmed.
            }
        });
        mIVMeiYan.setOnClickListener(onClickListener);
        mIVLitteAdu.setOnClickListener(onClickListener);
    }

    @Override
    public void showIvGift() {
        super.showIvGift();
    }

    public View getView() {
        return rootView;
    }

    //进入空白页
    public void blankFinishReq() {
        // Uses the same condition as the stream-close callback: when the H5 game is open and its
        // exit flag is set, the exit request is sent first, and both paths then go back through
        // the activity.
        if (H5GameIsOpen && n2jexitRoomisFinish) {
            enterExitLiveRoom("0");
            activity.onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * showred and showactive form a loop in which each starts a 10-second timer whose finish
     * starts the other, with no per-tick work, until finishAndCancle cancels them.
     */
    private void showred() {
        redtimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                showactive();
            }
        }.start();
    }

    private void showactive() {
        activetimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                showred();
            }
        }.start();
    }

    @Override
    public void finishAndCancle() {
        // Finishes the activity, then clears the shared handler and cancels whichever timers
        // exist; each timer stays null until its start method has run.
        activity.finish();
        handler.removeCallbacksAndMessages(null);
        if (getMoneyTimer != null) {
            getMoneyTimer.cancel();
        }

        if (redtimer != null) {
            redtimer.cancel();
        }

        if (activetimer != null) {
            activetimer.cancel();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on mhandler and mTimeHandler once the page is destroyed.
        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
        }
        mTimeHandler.removeCallbacksAndMessages(null);
    }

    SingleMessageBean bean;

    /**
     * Runs on the main thread for each SingleMessageBean; the event is kept in the bean field
     * because broadCast reads it from there, so it must be stored before the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(SingleMessageBean bean) {
        this.bean = bean;
        broadCast();
    }

    protected void broadCast() {
        //一大波case接口来啦
        int msg = bean.getMsg();
        String message = bean.getMessage();
        // Each listed code goes to the presenter method of the same number, some with room, self
        // or VIP context added; any other code is ignored.
        switch (msg) {
            case 1:
                iLiveRoomPresenter.msg1(msg, message, myselfVip, mySelfisActor);
                break;
            case 2:
                iLiveRoomPresenter.msg2(msg, message);
                break;
            case 3:
                iLiveRoomPresenter.msg3(msg, message, null, null, null, null, null, null);
                break;
            case 12:
                iLiveRoomPresenter.msg12(msg, message, ctx);
                break;
            case 14:
                iLiveRoomPresenter.msg14(msg, message, roomid);
                break;
            case 15:
                iLiveRoomPresenter.msg15(msg, message, roomid, selfid, ctx);
                break;
            case 16:
                iLiveRoomPresenter.msg16(msg, message);
                break;
            case 17:
                iLiveRoomPresenter.msg17(msg, message);
                break;
            case 28:
                iLiveRoomPresenter.msg28(msg, message);
                break;
            case 37:
                iLiveRoomPresenter.msg37(msg, message);
                break;
            case 38:
                iLiveRoomPresenter.msg38(msg, message);
                break;
            case 39:
                iLiveRoomPresenter.msg39(msg, message);
                break;
            case 41:
                iLiveRoomPresenter.msg41(msg, message);
                break;
            case 410:
                iLiveRoomPresenter.msg410(msg, message);
                break;
            case 411:
                iLiveRoomPresenter.msg411(msg, message);
                break;
            case 502:
                iLiveRoomPresenter.msg502(msg, message);
                break;
            case 518:
                iLiveRoomPresenter.msg518(msg, message, roomid, selfid);
                break;
            case 519:
                iLiveRoomPresenter.msg519(msg, message);
                break;
            case 999:
                iLiveRoomPresenter.msg999(msg, message);
                break;
        }
    }

    @Override
    public void stateEndPhone(IMMsg38 imMsg38) {
        // Removes the pending timer tick, sets the top-left state to 1 and resets mTime so the
        // next call shows 00:00 again; streaming is stopped only when the host is a
        // LiveMasterSingleActivity.
        super.stateEndPhone(imMsg38);
        mTimeHandler.removeCallbacksAndMessages(null);
        mTopLeftView.setmIVState(1);
        mTime = 0;
        if (activity instanceof LiveMasterSingleActivity) {
            ((LiveMasterSingleActivity) activity).stopConference();
            ((LiveMasterSingleActivity) activity).stopPublishStreaming();
        }
    }

    @Override
    public void stateInThePhone() {
        super.stateInThePhone();
        // Restarts the throttle window checked by clickTopStop.
        startTime = System.currentTimeMillis();
        mIVMeiYan.setVisibility(View.VISIBLE);

        // During a call the close button is hidden and the stop button is shown in its place.
        ivClose.setVisibility(View.GONE);
        ivTopStop.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(StringUtil.format(activity, R.string.single_time, "00:00"));
        if (mTopLeftView != null) {
            mTopLeftView.setmIVState(2);
        }
        // The first tick comes after 1000 ms; each tick adds a second, redraws tv_time through
        // TransMillsToMinUtils and reposts itself, so the timer runs until its callbacks are
        // removed in stateEndPhone or onDestroy.
        mTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTime += 1;
                String timeParse = TransMillsToMinUtils.timeParses(mTime);
                tv_time.setText(StringUtil.format(activity, R.string.single_time, timeParse));
                mTimeHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    protected void setOnTouch() {
        super.setOnTouch();
    }

    /**
     * Shows or hides the peer's small window container.
     */
    public void setLitterAduImageShow(boolean isShow) {
        if (isShow) {
            mRelWindowAdu.setVisibility(View.VISIBLE);
        } else {
            mRelWindowAdu.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMsg37UI(IMMsg37 imMsg37) {
        super.setMsg37UI(imMsg37);
        // Only type 2 changes the cover over the small window: state 0 sets the bg_4a4a4a
        // drawable, and any other state sets bg_null.
        if (imMsg37.getType() == 2) {
            if (imMsg37.getState() == 0) {
                mIVShelterAdu.setImageResource(R.drawable.bg_4a4a4a);
            } else {
                mIVShelterAdu.setImageResource(R.drawable.bg_null);
            }
        }
    }

    private void newInitView() {
    }
}
