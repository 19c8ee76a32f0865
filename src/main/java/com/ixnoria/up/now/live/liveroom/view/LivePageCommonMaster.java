/*
 * Runs the host side of a live room on top of the shared base page, connecting a Qiniu RTC
 * streaming manager to the host's controls. The constructor inflates the layout, turns on hardware
 * acceleration, binds views and click handlers, fills the host info from the room bean and records
 * the starting camera index. Flash, mute and mirror requests arrive as EventBus events on the main
 * thread. Each one flips a local flag and copies it into a static field on LiveMasterDialog, and
 * onDestroy resets those fields. Closing the stream goes through a popup callback or the 999 path,
 * which share hadClick so that closeLiving runs once per instance.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qiniu.pili.droid.rtcstreaming.RTCAudioSource;
import com.qiniu.pili.droid.rtcstreaming.RTCFrameCapturedCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnStreamClose;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.event.FlashEvent;
import com.ixnoria.up.now.live.event.MirrorEvent;
import com.ixnoria.up.now.live.event.SwitchCameraEvent;
import com.ixnoria.up.now.live.event.VoiceEvent;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.dialog.LianMaiChooseDialog;
import com.ixnoria.up.now.live.liveroom.dialog.LiveMasterDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.ui.helper.ShowLeftRoomQiniuWindow;
import com.ixnoria.up.now.live.ui.helper.ShowScreenshotPopwindow;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.ScreenShotUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePageCommonMaster extends LivePageCommon {
    /**
     * Bound to the looper of the thread that builds the page. It delays the screenshot capture and
     * brings the captured frame back to that thread, and onDestroy clears it.
     */
    private Handler mhandler = new Handler(Looper.myLooper());
    private RTCMediaStreamingManager mMediaStreamingManager;
    private boolean isFlash = false;
    /**
     * Index compared against CAMERA_FACING_ID ordinals. It starts at the chosen facing and moves
     * forward modulo the number of cameras.
     */
    private int mCurrentCamFacingIndex;
    /**
     * Wall-clock milliseconds of the most recent camera switch, set by onClickSwitchCamera.
     */
    private long lastSwitchTime = 0;
    private boolean hadMute = false;
    private boolean hadMirror = false;
    /**
     * Static, so it is shared by every instance. onDestroy puts it back to true.
     */
    public static boolean isFront = true;
    /**
     * Guards the close paths so enterExitLiveRoom and closeLiving are not repeated after the first
     * close.
     */
    private boolean hadClick = false;

    @Override
    public int getRootLayoutId() {
        return R.layout.liveroom_floatview;
    }

    public LivePageCommonMaster(ExecutorService singleThreadExecutor, Context
            ctx, Activity activity, final RoomMsgFromListBean roomMsgFromListBean, RTCMediaStreamingManager mMediaStreamingManager, String channelName, String token, WBShareService mWeiboShareAPI) {
        super(ctx, activity, singleThreadExecutor, channelName, token, roomMsgFromListBean, "", mWeiboShareAPI);
        this.mMediaStreamingManager = mMediaStreamingManager;
        this.wvGame=wvGame;
        create(LayoutInflater.from(ctx), null, null);
        rootView = getRootView();

        this.activity.getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
        // Exceptions from wiring the click handlers are swallowed so that construction still
        // reaches getRoomMsg and the camera index setup.
        try {
            onCLick();
        } catch (Exception e) {
        }
        getRoomMsg();
        // Uses the same preference order as chooseCameraFacingId, so the index matches the camera
        // that the streaming manager is expected to open.
        mCurrentCamFacingIndex = chooseCameraFacingId().ordinal();
    }

    /**
     * Returns the first facing the device reports, in the order third camera, front, back. Back is
     * the fallback and is returned without a check.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting
                .CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting
                .CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    private void getRoomMsg() {
        // 初始屏幕上的人数
        ((TextView) get(R.id.videoView_watchnum)).setText("0");
        // 加载主播头像
        try {
            // A failed avatar load is caught so that it cannot stop the name and id from being
            // filled in below.
            Glide.with(ctx).load(roomMsgFromListBean.getAvatar()).asBitmap().into(zhuboHead);
        } catch (Exception e) {
        }
        // 主播名字
        roomZhuboName = roomMsgFromListBean.getNickname();
        // parseInt throws NumberFormatException for a non-numeric id, and this is not caught, so
        // it escapes the constructor.
        roomZhuboId = Integer.parseInt(roomMsgFromListBean.getId());
        // Both target ids start as the host's own id.
        aimmid = roomZhuboId;
        aimmid1 = roomZhuboId;
        tvZhuboname.setText(roomZhuboName);
        nowZhuboId = roomMsgFromListBean.getId();

        // The stored values default to "" when the keys are absent. The cast assumes they were
        // saved as Strings.
        roomdmtitle = (String) SPUtils.get(ctx, "roomdmtitle", "");
        alldmtitle = (String) SPUtils.get(ctx, "alldmtitle", "");
    }

    public void initView() {
        super.initView(ctx);

    }

    public void onClickSwitchCamera() {
        // Wraps around after the last camera. For example, with two cameras an index of 1 becomes
        // 0.
        mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) %
                CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID
                .CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID
                .CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        Log.e("loge", "switchCamera:" + facingId);
        mMediaStreamingManager.switchCamera(facingId);
        lastSwitchTime = System.currentTimeMillis();
    }

    @Override
    public void myOnTouchRlGiftAndChat() {
        // ivChatRoomCom150 runs before the base touch handling.
        ivChatRoomCom150();
        super.myOnTouchRlGiftAndChat();
    }

    private void clickMirror() {
        // The preview and encoding mirrors are always set together, so the pushed stream matches
        // what the host sees. The static field lets LiveMasterDialog show the current state.
        if (hadMirror) {
            hadMirror = false;
            mMediaStreamingManager.setPreviewMirror(hadMirror);
            mMediaStreamingManager.setEncodingMirror(hadMirror);
            LiveMasterDialog.mirror = false;
        } else {
            hadMirror = true;
            mMediaStreamingManager.setPreviewMirror(hadMirror);
            mMediaStreamingManager.setEncodingMirror(hadMirror);
            LiveMasterDialog.mirror = true;
        }
    }

    private void clickMute() {
        // Mix, speaker and mic are muted or unmuted as a group, so partial mute states are never
        // produced here.
        if (hadMute) {
            mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.MIXAUDIO);
            mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.SPEAKER);
            mMediaStreamingManager.unmuteAudioSource(RTCAudioSource.MIC);
            hadMute = false;
            LiveMasterDialog.mute = false;
        } else {
            mMediaStreamingManager.muteAudioSource(RTCAudioSource.MIXAUDIO);
            mMediaStreamingManager.muteAudioSource(RTCAudioSource.SPEAKER);
            mMediaStreamingManager.muteAudioSource(RTCAudioSource.MIC);
            hadMute = true;
            LiveMasterDialog.mute = true;
        }
    }

    private void clickFlash() {
        if (isFlash) {
            LiveMasterDialog.isFlash = false;
            mMediaStreamingManager.turnLightOff();
            isFlash = false;
        } else {
            // turnLightOn reports whether the light could be lit. The flags change only on
            // success; otherwise a toast is shown and the state stays off.
            if (mMediaStreamingManager.turnLightOn()) {
                LiveMasterDialog.isFlash = true;
                isFlash = true;
            } else {
                ToastUtils.showTaost(activity, DianjingApp.getString2(R.string.flash_not_support));
            }
        }
    }

    private void switchCamera() {
        if (System.currentTimeMillis() - lastSwitchTime < 3000) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.speed_too_fast));
            return;
        }
        ((LiveMasterCommonActivity) activity).switchCamera();
        onClickSwitchCamera();
        if (isFront) isFront = false;
        else isFront = true;
        hadMirror = false;
        mMediaStreamingManager.setPreviewMirror(hadMirror);
        mMediaStreamingManager.setEncodingMirror(hadMirror);
    }

    @Override
    public void onCLick() {
        super.onCLick();
        get(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLeftRoomQiniuWindow showLeftRoomWindow = new ShowLeftRoomQiniuWindow

                        (ctx, (LiveMasterCommonActivity) activity, v, onStreamClose);
                showLeftRoomWindow.showPop();
                // Both branches leave through onBackPressed. Only when the H5 game is open and
                // n2jexitRoomisFinish is set is enterExitLiveRoom("0") sent first. The popup has
                // already been shown before this check.
                if(H5GameIsOpen&&n2jexitRoomisFinish) {
                    enterExitLiveRoom("0");
                    activity.onBackPressed();
                }else {
                    activity.onBackPressed();
                }

            }
        });

    }

    @Override
    protected void showIvGame() {

        super.showIvGame();

    }

    @Override
    protected void iv_guardClick() {

        super.iv_guardClick();
    }

    public View getView() {
        return rootView;
    }

    /**
     * Applies the same exit rule as the close button but without showing the leave popup.
     */
    public void blankFinishReq() {
        if(H5GameIsOpen&&n2jexitRoomisFinish) {
            enterExitLiveRoom("0");
            activity.onBackPressed();
        }else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending screenshot runnables so they cannot run against a destroyed page.
        if (mhandler != null) mhandler.removeCallbacksAndMessages(null);
        // These statics outlive the page, so they are reset here; otherwise the next host room
        // would open showing stale mirror, mute and flash states.
        LiveMasterDialog.mirror = false;
        LiveMasterDialog.mute = false;
        LiveMasterDialog.isFlash = false;
        isFront = true;
        if (mWeiboShareAPI != null) mWeiboShareAPI.release();
    }


    @Override
    protected void clickScreenShot() {
        // Capture starts 200 ms after the request.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMediaStreamingManager.captureFrame(new RTCFrameCapturedCallback() {
                    @Override
                    public void onFrameCaptureSuccess(final Bitmap bitmap) {
                        // The popup is built inside a runnable posted to mhandler, so it runs on
                        // the handler's thread whichever thread delivers the frame callback.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bmBg = ScreenShotUtils.shot(activity);
                                // If the activity screenshot fails, the captured frame is dropped
                                // and no popup appears.
                                if (bmBg == null) return;
                                ShowScreenshotPopwindow show = new ShowScreenshotPopwindow(ctx, bitmap, bmBg, llChat, nowZhuboId, roomid, selfid, openstate,mWeiboShareAPI);
                                show.showPop();
                            }
                        });
                    }

                    // A failed capture is ignored, so the user gets no popup and no message.
                    @Override
                    public void onFrameCaptureFailed(int errorCode) {
                    }
                });
            }
        }, 200);
    }

    @Override
    protected void liveMasterCloseWhen999() {
        // Runs only if neither this path nor streamClose has already closed the stream.
        if (!hadClick) {
            enterExitLiveRoom("0");
            ((LiveMasterCommonActivity) activity).closeLiving();
            hadClick = true;
        }
    }

    /**
     * Shows the same leave popup as the close button, anchored to iv_close, without going back
     * afterwards.
     */
    public void ShowCLoseDialog(){
        ShowLeftRoomQiniuWindow showLeftRoomWindow = new ShowLeftRoomQiniuWindow

                (ctx, activity, get(R.id.iv_close),onStreamClose);
        showLeftRoomWindow.showPop();
    }


    /**
     * Called by the leave popup. closeLiving runs once through hadClick, and
     * enterExitLiveRoom("0") is sent only when the H5 game flags are both set. Because hadClick is
     * shared with liveMasterCloseWhen999, whichever path runs first is the only one that takes
     * effect.
     */
    private OnStreamClose onStreamClose = new OnStreamClose() {
        @Override
        public void streamClose() {
            if(H5GameIsOpen&&n2jexitRoomisFinish) {
                if (!hadClick) {
                    enterExitLiveRoom("0");
                    ((LiveMasterCommonActivity) activity).closeLiving();
                    hadClick = true;
                }
            }else {
                if (!hadClick) {
                    ((LiveMasterCommonActivity) activity).closeLiving();
                    hadClick = true;
                }
            }
        }
    };

    @Override
    protected void msg3SelfLogin(String data, RoomMsgFromListBean response, RoomInfoBean
            roomInfoBean) {
        // Cancels every running download before starting the gift resource download again.
        DownloadUtil.get().cancelAll();
        DownGiftHelper.downGiftFile(GiftResourceUtils.get());
    }

    @Override
    public void clickSendLianMai(List<IMMsg32> requestList) {
        super.clickSendLianMai(requestList);
        // After the base handling, opens a chooser built on the same request list.
        new LianMaiChooseDialog(activity, requestList).show();
    }

    @Override
    protected void clickIVMenu() {
        // The menu dialog receives the current number of pending link-up requests.
        new LiveMasterDialog(ctx, activity, mLianMaiHelper.getRequestList().size()).show();
    }

    /**
     * Delivered on the main thread, so the streaming manager and toasts are used from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickFlash(FlashEvent event) {
        clickFlash();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickMute(VoiceEvent event) {
        clickMute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickMirror(MirrorEvent event) {
        clickMirror();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickSwitchCamera(SwitchCameraEvent event) {
    }


}
