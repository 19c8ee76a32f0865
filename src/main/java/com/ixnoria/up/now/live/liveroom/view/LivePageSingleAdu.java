/*
 * Runs the viewer side of a one-to-one call page in a live room. It inflates the call layout and
 * reads the room owner from the room list bean. It then reacts to room messages (followFromMsg3,
 * setMsg37UI, setMsg41UI, stateInThePhone, stateEndPhone) by setting the shared static
 * LivePageSingle.STATE and updating TopLeftHelper, SingleHelper and the in-call controls. During a
 * call it runs a one-second timer, mutes or unmutes three audio sources, turns the camera off or
 * on, switches camera facing through the RTCMediaStreamingManager, and lets the user drag the
 * small preview window within the screen. mTopLeftView is created only in followFromMsg3, and
 * mAnchorInfo is set only through the Observer update callback, so the methods that use them
 * expect those calls to have happened first.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qiniu.pili.droid.rtcstreaming.RTCAudioSource;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.Interface.CardClick;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.IMMsg41;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.imodel.UserInfoModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveState;
import com.ixnoria.up.now.live.liveroom.dialog.MeiYanDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.SingleHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.TopLeftHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.helper.ShowSingleMsgCard;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.TransMillsToMinUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

/**
 * Implements Observer so that update can take in an AnchorInfo and connect SingleHelper's event
 * callbacks back to this page.
 */
public class LivePageSingleAdu extends LivePageSingle implements Observer {
    ViewHolder mViewHolder;
    boolean mIsFront = true;
    /**
     * True while MIXAUDIO, SPEAKER and MIC are muted; ivMuteOpen sets it back to false.
     */
    private boolean mHadMute = false;
    private boolean mHadMirror = false;
    /**
     * Set true by closeCamera and false by openCamera, so true means the local camera is turned
     * off; while it is true, taps on the small window do not switch cameras, and sendLineStart
     * reports "no".
     */
    private boolean mCamera = false;
    /**
     * The call timer has its own main-looper handler, so removeCallbacksAndMessages(null) stops
     * only the timer and leaves posts on uiHander alone.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds elapsed in the current call: the timer adds one per tick and stateEndPhone resets it
     * to 0.
     */
    private long mTime = 0;
    /**
     * Set by SingleHelper's switchVoice callback; stateInThePhone reads it to decide whether the
     * call starts with the camera closed, and stateEndPhone sets it back to true.
     */
    private boolean mIsVideo = true;
    private Dialog mDialog;
    /**
     * Ordinal of the current camera facing, moved forward modulo the camera count by
     * onClickSwitchCamera.
     */
    private int mCurrentCamFacingIndex;
    private TopLeftHelper mTopLeftView;
    /**
     * Time the current call started; clickTopStop ignores presses within 4000 ms of it. While it
     * is 0 the difference is huge, so the check passes.
     */
    private long startTime = 0;

    protected RTCMediaStreamingManager mMediaStreamingManager;
    private AnchorInfo mAnchorInfo;
    private SingleHelper mSingleHelper;
    /**
     * lastX and lastY hold the raw screen position of the previous touch event, so each
     * ACTION_MOVE shifts the window only by the change since that event.
     */
    private int lastX;
    private int lastY;
    private final Unbinder unbinder;
    private UserInfoModel userInfoModel = new UserInfoModel(this);
    /**
     * -1 means setloadTime has not run yet. Otherwise it holds the given value plus one, and
     * followFromMsg3 subtracts one before reporting it.
     */
    private long mLoadTime = -1;


    /**
     * The order of steps matters: initView fills mViewHolder, and getRoomMsg sets nowZhuboId and
     * the gift targets, before onClick binds listeners to those views and SingleHelper is built
     * with nowZhuboId.
     */
    public LivePageSingleAdu(ExecutorService executorService, String selfid, Activity activity, String roomId,
                             RoomMsgFromListBean
                                     roomMsgFromListBean, RTCMediaStreamingManager mediaStreamingManager,WBShareService wbShareService) {
        super(activity, activity, executorService, selfid, roomId, roomMsgFromListBean, wbShareService);
        mMediaStreamingManager = mediaStreamingManager;
        shield = false;
        rootView = View.inflate(ctx, R.layout.liveroom_floatview_single, null);
        unbinder = ButterKnife.bind(rootView);
        // Turns on hardware acceleration for the activity window. The flag is passed as both value
        // and mask, so other window flags stay as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams
                        .FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        initView();
        getRoomMsg();
        // Picks the starting facing before any switch, so the first onClickSwitchCamera moves on
        // from the camera actually chosen.
        mCurrentCamFacingIndex = chooseCameraFacingId().ordinal();
        // If binding the listeners throws, the error is logged and construction goes on, which
        // leaves some controls without handlers.
        try {
            onClick();
        } catch (Exception e) {
            LogUtils.error(e);
        }

        // The loading dialog stays up until followFromMsg3 calls dismiss.
        showLoadding();

        mSingleHelper = new SingleHelper(rootView.findViewById(R.id.rel_bottom_before), nowZhuboId,
                selfid, roomMsgFromListBean, executorService);
        // Requests this user's info by selfid through the model that was built with this page as
        // its argument.
        userInfoModel.get(selfid);


    }

    /**
     * Keeps the dialog in mDialog so that dismiss can close it later.
     */
    private void showLoadding() {
        mDialog = DialogHelper.showLoadingDialog(activity, "");
        mDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * If followFromMsg3 has already built mTopLeftView, the enter event is sent at once. Otherwise
     * the value is stored and followFromMsg3 sends it. STATE maps to IDOL, STATEPHONE to BUSY, and
     * any other state to OFF.
     */
    public void setloadTime(long aLong) {
        mLoadTime = aLong + 1;
        if (mTopLeftView != null) {
            ((LiveAduSingleActivity) activity).sendChatVideoEnter((int) aLong, STATE == LiveState.STATE ? UserBehaviorConstant
                    .IDOL
                    : (STATE == LiveState.STATEPHONE ? UserBehaviorConstant.BUSY : UserBehaviorConstant.OFF));
        }
    }


    /**
     * stateMaster values 1, 2 and 3 map to STATE, STATEPHONE and STATELEAVE; any other value
     * leaves STATE unchanged. hasroomFocused ends up true only when ok equals "1"; null, empty or
     * any other text gives false.
     */
    @Override
    protected void followFromMsg3(String ok, int stateMaster) {
        switch (stateMaster) {
            case 1:
                STATE = LiveState.STATE;
                break;
            case 2:
                STATE = LiveState.STATEPHONE;
                break;
            case 3:
                STATE = LiveState.STATELEAVE;
                break;
        }
        if (ok != null && !ok.equals("")) {
            if (ok.equals("1")) {
                hasroomFocused = true;
            } else {
                hasroomFocused = false;
            }
        } else {
            hasroomFocused = false;
        }
        if (ok == null || ok.equals("")) {
            hasroomFocused = false;
        }
        rootView.findViewById(R.id.top_left).setVisibility(View.VISIBLE);
        // Sends the enter event held back by an earlier setloadTime. For example, setloadTime(30)
        // stored 31, so 30 is sent here.
        if (mLoadTime != -1) {
            ((LiveAduSingleActivity) activity).sendChatVideoEnter((int) (mLoadTime - 1), STATE == LiveState.STATE ?
                    UserBehaviorConstant.IDOL
                    : (STATE == LiveState.STATEPHONE ? UserBehaviorConstant.BUSY : UserBehaviorConstant.OFF));
        }
        // A new TopLeftHelper is built on every call; its existence is what setloadTime checks
        // before sending directly.
        mTopLeftView = new TopLeftHelper(rootView.findViewById(R.id.top_left), roomMsgFromListBean.getAvatar(),
                stateMaster, roomMsgFromListBean.getNickname(),
                roomMsgFromListBean.getLocation(), hasroomFocused, roomMsgFromListBean.getId());
        if (mSingleHelper != null) {
            mSingleHelper.setCalling(stateMaster, hasroomFocused);
            mSingleHelper.setStartVisibiliey();
        }

        mTopLeftView.setFocusListen(new TopLeftHelper.ClickListener() {
            @Override
            public void focusOk() {
                if (mSingleHelper != null) mSingleHelper.setFocusOK();
            }

            @Override
            public void clickMasterHead() {
                // Choosing to send a gift from the card opens the gift panel and points aimmid1 at
                // the chosen user, so sendGift targets that user instead of the room owner.
                CardClick listener1 = new CardClick() {
                    @Override
                    public void OnSendGiftClick(int aimuserid, String nickName) {
                        showIvGift();
                        aimmid1 = aimuserid;
                    }

                    @Override
                    public void onClickStartPhone() {
                        //点击开始视频通话
                        if (mSingleHelper != null) mSingleHelper.clickStart();
                    }
                };
                ShowSingleMsgCard pop = new ShowSingleMsgCard(activity, activity,
                        rootView.findViewById(R.id
                                .top_left),
                        listener1,
                        selfid,
                        String.valueOf(roomZhuboId),
                        LivePageSingle.STATE
                );
                pop.showPop();
            }
        });

        // Closes the loading dialog opened in the constructor, now that the owner's state is
        // known.
        dismiss();
    }


    @Override
    protected void clickTopStop() {
        //速点判断
        if ((System.currentTimeMillis() - startTime) < 4000) {
            ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.speed_too_fast));
            return;
        }
        // Only reached outside the 4-second window. The stay is reported in minutes as integer
        // division plus one, so 0 to 59 seconds reports 1 and 60 seconds reports 2.
        super.clickTopStop();
        UserBehaviorUtils.sendLineStay(nowZhuboId, (mTime / 60) + 1, UserBehaviorConstant.USERCLOSE);
        if (mSingleHelper != null)
            mSingleHelper.setCancelTime();

    }

    /**
     * Puts both SingleHelper and the top-left icon into state 2; mTopLeftView must already exist
     * from followFromMsg3.
     */
    @Override
    protected void userSecondEnsure() {
        super.userSecondEnsure();
        if (mSingleHelper != null)
            mSingleHelper.setCallingState(2);

        mTopLeftView.setmIVState(2);

    }


    /**
     * 切换到下一个相机
     */
    public void onClickSwitchCamera() {
        // Returning when there are no cameras also prevents the modulo below from dividing by
        // zero.
        if (CameraStreamingSetting.getNumberOfCameras() == 0) {
            return;
        }
        // Cycles through the cameras. For example, with two cameras, index 1 becomes (1 + 1) % 2 =
        // 0. Each index is matched against the BACK and FRONT ordinals, and any other index
        // becomes the 3RD facing.
        mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.e("loge", "switchCamera:" + facingId);
        mMediaStreamingManager.switchCamera(facingId);
    }

    /**
     * Preference order is 3RD, then FRONT, and BACK when neither is available.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    /**
     * Integer.parseInt throws NumberFormatException if the room id is not numeric, and since this
     * runs in the constructor, construction fails. Both gift targets start as the room owner.
     */
    private void getRoomMsg() {
        roomZhuboName = roomMsgFromListBean.getNickname();
        roomZhuboId = Integer.parseInt(roomMsgFromListBean.getId());
        aimmid = roomZhuboId;
        aimmid1 = roomZhuboId;
        nowZhuboId = roomMsgFromListBean.getId();
        // Both title strings are read from shared preferences, and each defaults to empty when it
        // is missing.
        roomdmtitle = (String) SPUtils.get(ctx, "roomdmtitle", "");
        alldmtitle = (String) SPUtils.get(ctx, "alldmtitle", "");
        LogUtils.debug("liveRoomFloatPage    roomdmtitle  " + roomdmtitle);
    }

    @Override
    public void setMyBeanNum(String beanNum) {
        // The label is updated only if the view holder and its text view exist.
        if (mViewHolder != null && mViewHolder.mTvBeanNum != null) {
            mViewHolder.mTvBeanNum.setText(beanNum);
        }
        if (mGiftPanelHelper != null) {
            mGiftPanelHelper.setBeanNum(beanNum);
            // The app-wide count is updated only while a gift panel exists. If the text does not
            // parse as a long, the exception is swallowed and the previous value stays.
            try {
                DianjingApp.getInstance().setBeanNum(Long.parseLong(beanNum));
            } catch (Exception e) {
            }
        }
    }


    public View getView() {
        return rootView;
    }

    /**
     * Unmutes all three audio sources and restores the icon. stateEndPhone also calls it, so the
     * next call starts unmuted.
     */
    private void ivMuteOpen() {
        mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.MIXAUDIO);
        mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.SPEAKER);
        mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.MIC);
        mHadMute = false;
        mViewHolder.mIvMute.setImageResource(R.mipmap.live_single_to_voice);
    }

    @Override
    public void goToChongZhi() {
        super.goToChongZhi();
        JumpUtils.jumpToPayPage(activity, selfid, roomid, "giftrecharge");


        // Tags the recharge start "chatcharge" during a call and "chatvideo" in any other state.
        if (STATE == LiveState.STATEPHONE) {
            UserBehaviorUtils.send_recharge_start("chatcharge");
        } else {
            UserBehaviorUtils.send_recharge_start("chatvideo");
        }
    }

    private void closeCamera() {
        mViewHolder.mIvCamera.setImageResource(R.mipmap.iv_close_camera_open);
        // The camera-state message goes through executorService, so the socket send does not run
        // on the UI thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendMsg37(37, 2, 0);
            }
        });
        // Shows the user's saved avatar as a round image over a grey shelter in place of the live
        // preview.
        mViewHolder.mIVlitteAdu.setVisibility(View.VISIBLE);
        String url = (String) SPUtils.get(ctx, UserInfoConstant.AVATAR, "");
        GlideUtil.disPlayImageRoundByUrl(ctx, url, mViewHolder.mIVlitteAdu, 999);
        mViewHolder.mIVShelterAdu.setImageResource(R.drawable.bg_4a4a4a);
        mCamera = true;
    }

    /**
     * needSend is false when stateEndPhone resets the UI after a call, so no camera message is
     * sent then.
     */
    private void openCamera(boolean needSend) {
        mViewHolder.mIvCamera.setImageResource(R.mipmap.iv_close_camera);
        if (needSend) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    Client.getClient().sendMsg37(37, 2, 1);
                }
            });
        }
        mViewHolder.mIVlitteAdu.setVisibility(View.GONE);
        mViewHolder.mIVShelterAdu.setImageResource(R.drawable.bg_null);
        mCamera = false;
    }

    @Override
    protected void onClick() {
        super.onClick();

        mViewHolder.mIvMute.setOnClickListener(mClickListenerImp);
        mViewHolder.mIvCamera.setOnClickListener(mClickListenerImp);
        mViewHolder.mIvMeiYan.setOnClickListener(mClickListenerImp);
        mViewHolder.mTvGoPay.setOnClickListener(mClickListenerImp);

        // The small window gets a touch listener rather than a click listener, because dragging
        // needs raw move events; taps reach it through gestureDetector instead.
        mViewHolder.mRelativityWindowAdu.setOnTouchListener(mOnTouchListener);
        mViewHolder.mRelativityGoPay.setOnClickListener(mClickListenerImp);
    }

    @Override
    public void permissionOk() {
        if (mSingleHelper != null) mSingleHelper.permissionOk();
    }

    /**
     * Besides what the superclass hides, this also hides the recharge bar and the bottom call
     * controls.
     */
    @Override
    public void setAllGone() {
        super.setAllGone();
        mViewHolder.mRelativityGoPay.setVisibility(View.GONE);
        mViewHolder.mRelativityOperateBottom.setVisibility(View.GONE);
    }

    @Override
    protected void stateInThePhone() {
        super.stateInThePhone();

        // Start of the 4-second guard used by clickTopStop.
        startTime = System.currentTimeMillis();


        mViewHolder.mIVBig4a4a4a.setVisibility(View.GONE);
        mViewHolder.mRelativityGoPay.setVisibility(View.VISIBLE);
        mViewHolder.mRelativityOperateBottom.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        tv_time.setVisibility(View.VISIBLE);
        ivTopStop.setVisibility(View.VISIBLE);
        mViewHolder.mRelativityWindowAdu.setVisibility(View.VISIBLE);

        mTopLeftView.setmIVState(2);

        // Shows 00:00 before the first tick, which comes one second later.
        tv_time.setText(StringUtil.format(activity, R.string.single_time, "00:00"));

        // Ticks once a second by reposting itself. It stops through
        // removeCallbacksAndMessages in stateEndPhone or onDestroy.
        mTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTime++;
                String s = TransMillsToMinUtils.timeParses(mTime);
                tv_time.setText(StringUtil.format(activity, R.string.single_time, s));
                mTimeHandler.postDelayed(this, 1000);
            }
        }, 1000);


        // After 2000 ms the camera state is sent again: 0 when the call starts audio-only, and 1
        // otherwise. In the audio-only case closeCamera has already sent 0 at once.
        if (!mIsVideo) {
            closeCamera();
            uiHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().sendMsg37(37, 2, 0);
                        }
                    });
                }
            }, 2000);
        } else{
            uiHander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().sendMsg37(37, 2, 1);
                        }
                    });
                }
            }, 2000);
        }

        if (mSingleHelper != null) {
            mSingleHelper.setCallingState(2);
        }

        // A call adds a follow on the room owner if the room is not yet followed.
        if (!hasroomFocused) {
            mTopLeftView.addFocus();
        }

        /**
         * 用户开始视频接口
         * */
        UserBehaviorUtils.sendLineStart(roomid, mAnchorInfo.get_bean, mCamera ? "no" : "yes");
    }

    /**
     * Undoes what stateInThePhone set up: it hides the call controls, stops and resets the timer,
     * puts the icon back to state 1 and restores video mode. It ends by reopening the camera view
     * without sending and unmuting audio.
     */
    @Override
    protected void stateEndPhone(IMMsg38 msg38) {
        super.stateEndPhone(msg38);
        mViewHolder.mIVBig4a4a4a.setVisibility(View.GONE);
        if (mSingleHelper != null)
            mSingleHelper.hangUP(msg38);

        mViewHolder.mRelativityGoPay.setVisibility(View.GONE);
        mViewHolder.mRelativityOperateBottom.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.GONE);
        ivTopStop.setVisibility(View.GONE);
        mViewHolder.mRelativityWindowAdu.setVisibility(View.GONE);
        mTime = 0;
        mTimeHandler.removeCallbacksAndMessages(null);

        mTopLeftView.setmIVState(1);
        mIsVideo = true;

        if (mSingleHelper != null)
            mSingleHelper.setCallingState(1);

        // Behavior events are reported only when this user's id matches the message's userid.
        // Types 7 and 9 report the stay in minutes from the server's seconds (130 s gives 130 / 60
        // + 1 = 3), and type 10 reports an overtime error.
        if (msg38.getUserid() == Integer.parseInt(selfid)) {
            if (msg38.getType() == 7) {
                UserBehaviorUtils.sendLineStay(roomid, ((msg38.getTime_s() / 60) + 1),
                        UserBehaviorConstant.NOMONEY);
            }
            if (msg38.getType() == 9) {
                UserBehaviorUtils.sendLineStay(roomid, ((msg38.getTime_s() / 60) + 1),
                        UserBehaviorConstant.NETWORK);
            }

            if (msg38.getType() == 10) {
                UserBehaviorUtils.sendLineError(roomid,
                        UserBehaviorConstant.OVERTIME);
            }
        }

        // For types 8 and 9 both indicators are set to state 3, replacing the state 1 set just
        // above.
        if (msg38.getType() == 8 || msg38.getType() == 9) {
            mTopLeftView.setmIVState(3);
            if (mSingleHelper != null)
                mSingleHelper.setCallingState(3);
        }


        if (mSingleHelper != null)
            mSingleHelper.callCancel();

        if (mSingleHelper != null)
            mSingleHelper.setCancelTime();

        openCamera(false);

        ivMuteOpen();
    }


    @Override
    protected void showIvGift() {
        // Hides the bottom call controls while the gift panel is shown.
        super.showIvGift();
        mViewHolder.mRelativityOperateBottom.setVisibility(View.GONE);
    }

    @Override
    protected void setOnTouch() {
        super.setOnTouch();
        //触摸之后，要不要显示挂断按钮看状态
        if (STATE == LiveState.STATEPHONE && mSelfInPhone) {
            mViewHolder.mRelativityOperateBottom.setVisibility(View.VISIBLE);
            mViewHolder.mRelativityGoPay.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mRelativityOperateBottom.setVisibility(View.GONE);
            mViewHolder.mRelativityGoPay.setVisibility(View.GONE);
        }
    }


    /**
     * One shared listener for all control clicks, branching on the view id.
     */
    View.OnClickListener mClickListenerImp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_mute:
                    // The mute toggle mutes or unmutes all three sources together and records the
                    // new state in mHadMute, so the icon, toast and event follow it.
                    if (mHadMute) {
                        ivMuteOpen();

                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string
                                .voice_ok));
                        UserBehaviorUtils.sendLineVoice(roomid, UserBehaviorConstant.ON);
                    } else {
                        mMediaStreamingManager
                                .muteAudioSource(RTCAudioSource.MIXAUDIO);
                        mMediaStreamingManager
                                .muteAudioSource(RTCAudioSource.SPEAKER);
                        mMediaStreamingManager
                                .muteAudioSource(RTCAudioSource.MIC);

                        mViewHolder.mIvMute.setImageResource(R.mipmap
                                .live_single_to_voice_close);
                        mHadMute = true;

                        ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string
                                .voice_not_ok));
                        UserBehaviorUtils.sendLineVoice(roomid, UserBehaviorConstant.OFF);
                    }
                    break;
                case R.id.iv_camera:
                    // mCamera true means the camera is off, so this branch turns it on and sends
                    // the state; the else branch turns it off.
                    if (mCamera) {
                        openCamera(true);
                        /**
                         * 开启摄像头
                         * */
                        UserBehaviorUtils.sendLineCamera(roomid,UserBehaviorConstant.ON);
                    } else {
                        closeCamera();
                        /**
                         * 关闭摄像头
                         * */
                        UserBehaviorUtils.sendLineCamera(roomid,UserBehaviorConstant.OFF);
                    }
                    break;
                case R.id.iv_meiyan:
                    MeiYanDialog meiYanDialog = new MeiYanDialog(ctx);
                    meiYanDialog.show();
                    // The beauty dialog's control view is hidden when the dialog exposes one.
                    if (meiYanDialog.getMyConrolView() != null) {
                        meiYanDialog.getMyConrolView().setGone();
                    }
                    break;
                case R.id.rel_go_pay:
                    goToChongZhi();
                    break;
                case R.id.tv_go_pay:
                    goToChongZhi();
                    break;
                case R.id.rel_window_adu:
                    // Camera switching is skipped while the local camera is off.
                    if (mCamera) {
                        return;
                    }
                    ((LiveAduSingleActivity) activity).switchCamera();
                    onClickSwitchCamera();
                    break;
            }
        }
    };

    /**
     * Every event goes to gestureDetector first, so a tap switches cameras while a drag moves the
     * window. Returning true consumes the whole gesture, which is needed to keep receiving
     * ACTION_MOVE.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.debug("LivePageSingleAdu   down");
                    // The screen size is read once, on the first ACTION_DOWN, while maxRight is
                    // still 0.
                    if (maxRight == 0) {
                        maxRight = ScreenUtils.getScreenW(activity);
                        maxBottom = ScreenUtils.getScreenH(activity);
                    }
                    lastX = x;
                    lastY = y;

                    break;

                case MotionEvent.ACTION_MOVE:
                    // 计算手指移动了多少
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // 计算控件应该的现在位置
                    int left = dx + mViewHolder.mRelativityWindowAdu.getLeft();
                    int top = dy + mViewHolder.mRelativityWindowAdu.getTop();
                    int right = dx + mViewHolder.mRelativityWindowAdu.getRight();
                    int bottom = dy + mViewHolder.mRelativityWindowAdu.getBottom();
                    // Each edge clamp shifts the opposite edge by the same amount, so the window
                    // keeps its size. For example, left -10 and right 190 become 0 and 200.
                    if (left < 0) {//超出左边界
                        int diff = -left;
                        right += diff;
                        left = 0;
                    }

                    if (top < 0) {//超出上边界
                        int diff = -top;
                        bottom += diff;
                        top = 0;
                    }

                    if (right > maxRight) {//超出右边界
                        int diff = right - maxRight;
                        right = maxRight;
                        left -= diff;
                    }

                    if (bottom > maxBottom) {//超出下边界
                        int diff = bottom - maxBottom;
                        bottom = maxBottom;
                        top -= diff;
                    }

                    LogUtils.debug("layout  left  " + left + "  top   " + top + "  right  " + right + "  bottom  " + bottom);

                    // Width and height come from the clamped edges, and the margins set the
                    // position. The same params are also passed to the activity's setOnTouch.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    mViewHolder.mRelativityWindowAdu.setLayoutParams(layoutParams);

                    if (activity instanceof LiveAduSingleActivity)
                        ((LiveAduSingleActivity) activity).setOnTouch(layoutParams);

                    lastX = x;
                    lastY = y;

                    break;
            }


            return true;
        }
    };
    /**
     * maxRight and maxBottom are the screen width and height in pixels, 0 until the first touch.
     */
    private int maxRight;
    private int maxBottom;
    //手势识别器：单击小窗口时切换摄像头
    GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.debug("onSingleTapUp  " + e.getAction());
            if (mCamera) {
                return false;
            }
            ((LiveAduSingleActivity) activity).switchCamera();
            onClickSwitchCamera();
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }
    });


    /**
     * Fills mViewHolder from rootView; it must run before any method that reads mViewHolder.
     */
    public void initView() {
        super.initView(ctx);

        mViewHolder = new ViewHolder();
        mViewHolder.mIvMute = (ImageView) rootView.findViewById(R.id.iv_mute);
        mViewHolder.mIvCamera = (ImageView) rootView.findViewById(R.id
                .iv_camera);
        mViewHolder.mIvMeiYan = (ImageView) rootView.findViewById(R.id
                .iv_meiyan);
        mViewHolder.mRelativityOperateBottom = rootView.findViewById(R.id
                .rel_operate_bottom);
        mViewHolder.mRelativityGoPay = rootView.findViewById(R.id
                .rel_go_pay);
        mViewHolder.mTvBeanNum = (TextView) rootView.findViewById(R.id
                .tv_mybean_num);
        mViewHolder.mTvGoPay = (TextView) rootView.findViewById(R.id
                .tv_go_pay);
        mViewHolder.mRelativityWindowAdu = rootView.findViewById(R.id
                .rel_window_adu);
        mViewHolder.mIVShelterAdu = (ImageView) rootView.findViewById(R.id
                .iv_shelter_adu);
        mViewHolder.mIVlitteAdu = (ImageView) rootView.findViewById(R.id
                .iv_litte_adu);
        mViewHolder.mIVBig4a4a4a = (ImageView) rootView.findViewById(R.id
                .iv_big_4a4a4a);


    }

    /**
     * An empty override, so the superclass behavior for this message is not used on this page.
     */
    @Override
    protected void msg3SelfLogin(RoomInfoBean bean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending timer tick and releases the ButterKnife binding made in the
        // constructor.
        mTimeHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }


    @Override
    public void setMsg37UI(IMMsg37 msg37) {
        super.setMsg37UI(msg37);
        int type = msg37.getType();
        // Only type 1 messages change the page; they require mTopLeftView and mSingleHelper to
        // exist.
        if (type == 1) {
            mTopLeftView.setmIVState(msg37.getState());
            // This checks STATE before the switch below updates it, so a pending call is cancelled
            // unless the page was in STATEWAIT.
            if (STATE != LiveState.STATEWAIT) {
                mSingleHelper.callCancel();
            }
            // States 1 to 3 map as in followFromMsg3; other values leave STATE and SingleHelper
            // unchanged.
            switch (msg37.getState()) {
                case 1:
                    STATE = LiveState.STATE;
                    mSingleHelper.setCallingState(1);
                    break;
                case 2:
                    STATE = LiveState.STATEPHONE;
                    mSingleHelper.setCallingState(2);
                    break;
                case 3:
                    STATE = LiveState.STATELEAVE;
                    mSingleHelper.setCallingState(3);
                    break;
            }
        }
    }

    @Override
    public void setMsg41UI(IMMsg41 msg41) {
        // The message is passed to SingleHelper without any handling here.
        mSingleHelper.msg41(msg41);
    }

    public void setCallBeforeViewGone() {
        mSingleHelper.setGone();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Objects that are not AnchorInfo are ignored. The event listener is installed again on
        // every AnchorInfo update.
        if (data instanceof AnchorInfo) {
            mAnchorInfo = (AnchorInfo) data;
            if (mSingleHelper != null)
                mSingleHelper.set1v1UI(mAnchorInfo);

            mSingleHelper.setEventListener(new SingleHelper.EventListener() {
                @Override
                public void setPhoneState(int state) {
                    // Writes the shared static STATE directly on SingleHelper's request.
                    LivePageSingle.STATE = state;
                }

                @Override
                public void goRecharge() {
                    goToChongZhi();
                }

                @Override
                public void clickAddFocus() {
                    mTopLeftView.addFocus();
                }

                @Override
                public void switchVoice(boolean video) {//语音视频切换
                    // Audio-only mode shows the large grey cover, and video mode hides it.
                    mViewHolder.mIVBig4a4a4a.setVisibility(video
                            ? View
                            .GONE : View
                            .VISIBLE);
                    mIsVideo = video;
                }
            });
        }
    }

    @Override
    protected void moneyNotEnough() {
        super.moneyNotEnough();
        //余额不足提醒
        if (mSelfInPhone) {
            mSingleHelper.moneyNotEnoughOneMin();
        }
    }

    @Override
    public void sendGift(final int giftNum, final int giftId, final int giftPos) {
        super.sendGift(giftNum, giftId, giftPos);
        // The gift goes to aimmid1, which is the room owner unless a profile card changed it, and
        // it is sent off the UI thread.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Client.getClient().sendGift(2, aimmid1, giftId, giftNum, giftPos);
            }
        });
        sendGiftBehavior(giftId, giftNum);
    }

    /**
     * 发送礼物埋点
     */
    private void sendGiftBehavior(int giftId, int giftNum) {
        if ("601".equals(String.valueOf(giftId))) {
            UserBehaviorUtils.sendSendGift(roomid, "eggs", String.valueOf(giftId), String.valueOf(giftNum));

        } else if ("603".equals(String.valueOf(giftId))) {
            UserBehaviorUtils.sendSendGift(roomid, "callup", String.valueOf(giftId), String.valueOf(giftNum));
        } else {
            UserBehaviorUtils.sendSendGift(roomid, "", String.valueOf(giftId), String.valueOf(giftNum));
        }
    }


    /**
     * Holds the in-call views that initView looks up once, so handlers do not call findViewById
     * again.
     */
    private static class ViewHolder {
        ImageView mIvMute;
        ImageView mIvCamera;
        ImageView mIvMeiYan;
        View mRelativityOperateBottom;
        View mRelativityGoPay;
        TextView mTvBeanNum;
        TextView mTvGoPay;
        View mRelativityWindowAdu;
        ImageView mIVShelterAdu;
        ImageView mIVlitteAdu;
        ImageView mIVBig4a4a4a;
    }
}
