/*
 * Runs a one-to-one live room: the room's stream plays in a VideoView inside rel_player, and
 * onCreate asynchronously fetches a signed RTC room token that setRoomToken stores.
 * startComConference joins the RTC room with that token, and a SendOneToOneSucess event hides the
 * player and shows the camera preview. hangup stops the conference, shows the player again and
 * replays the stream. The flag mHadSwitch records whether the render views are swapped, mState
 * decides whether a successful join is kept, and one MeiYanHelper receives the streaming manager's
 * texture and preview callbacks.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.AppContext;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.event.SendOneToOneSucess;
import com.ixnoria.up.now.live.helper.ToastHelper;
import com.ixnoria.up.now.live.liveroom.stream.XiaoYinWrapper;
import com.ixnoria.up.now.live.liveroom.view.LivePageSingleAdu;
import com.ixnoria.up.now.live.liveroom.viewhelper.MeiYanHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.view.SeekBarRow;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jallarix.engine.QEngine;

public class LiveAduSingleActivity extends LiveAduActivity<IjkVideoView> {
    private LivePageSingleAdu liveRoomFloatPage;
    /**
     * Self-reference passed to LivePageSingleAdu as its activity argument.
     */
    private LiveAduSingleActivity liveRoomActivity = this;
    private VideoView videoView;

    /**
     * Bound to the main looper, so any work XiaoYinWrapper posts through it runs on the UI thread.
     */
    protected android.os.Handler xiaoyinHandler = new android.os.Handler(Looper.getMainLooper());
    public QEngine mVEEngine;
    XiaoYinWrapper xiaoYinWrapper;
    /**
     * The same map instance is handed to both XiaoYinWrapper and MeiYanHelper, so both work on one
     * set of entries.
     */
    Map<String, FileMessageBean> fileMap = new HashMap<>();

    public boolean opencamera = false;
    /**
     * Filled from getRoomToken only inside startConferenceInternal. It stays null, and
     * mRoomNameNew stays "", if no token response has arrived by then.
     */
    String roomToken = null;
    GetRoomToken getRoomToken;
    String mRoomNameNew = "";
    private String mFrom;     private String mSort;

    private MeiYanHelper meiYanHelper;
    /**
     * Set through setState and compared with LiveState.STATEPHONE once the join succeeds.
     */
    private int mState;
    /**
     * Holds the start timestamp in milliseconds from onCreate until preparedOK overwrites it with
     * the elapsed time in whole seconds.
     */
    private long mLoadTime;

    /**
     * True while the render views are in their original places. The join-success path sets it to
     * false after swapping, and hangup sets it back to true after swapping back, so each direction
     * of the swap runs at most once.
     */
    private boolean mHadSwitch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.requestFullScreen(this);
        try {
            setContentView(R.layout.activity_liveroom_single);
        } catch(Exception e) {
        }
        // The VideoView is built on this activity before super.onCreate, but it is only
        // added to rel_player after super.onCreate returns.
        videoView = new VideoView(this);
        // mCameraStreamingSetting and mMediaStreamingManager are read only after super.onCreate
        // returns, which is why the wrapper and helper are built below it.
        super.onCreate(savedInstanceState);
        rel_player.addView(videoView);
        mVEEngine = AppContext.getInstance().getEngine();
        xiaoYinWrapper = new XiaoYinWrapper(xiaoyinHandler, this, fileMap,mVEEngine,
                mCameraStreamingSetting);
        xiaoYinWrapper.setOpenFaceFD(false);
        // The helper must exist before setMeiYan registers it with the streaming manager.
        meiYanHelper = new MeiYanHelper(xiaoYinWrapper,fileMap);;
        setMeiYan();
        LogUtils.trace();
        mLoadTime = System.currentTimeMillis();
        // The request is asynchronous; the token arrives later through setRoomToken and is only
        // read when a conference starts.
        getRoomToken();
    }

    /**
     * Reads the FROM and SORT extras once and caches them. A missing SORT becomes "0", and a
     * non-numeric SORT makes Integer.parseInt throw NumberFormatException.
     */
    public void sendChatVideoEnter(long duration, String r) {
        if (mFrom == null) {
            mFrom = getIntent().getStringExtra(UserBehaviorConstant.FROM);
        }
        if (mSort == null) {
            mSort = getIntent().getStringExtra(UserBehaviorConstant.SORT);
        }
        if (mSort == null) {
            mSort = "0";
        }

        UserBehaviorUtils.sendChatvideoEnter(mAnchorId, mFrom, Integer.parseInt(mSort),duration,r);
    }

    @Override
    protected void onClick() {

    }

    @Override
    public void loadLibrary() {

    }

    /**
     * Registers the one helper as both the surface-texture callback and the preview callback, so
     * beauty processing sees both kinds of frames.
     */
    protected void setMeiYan() {
        mMediaStreamingManager.setSurfaceTextureCallback(meiYanHelper);
        mMediaStreamingManager.setPreviewCallback(meiYanHelper);
    }

    /**
     * Sticky subscription: a SeekBarRow posted before this activity registered is still delivered
     * on the main thread once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMeiYanDate(SeekBarRow seekBarRow){
        meiYanHelper.getMeiYan(seekBarRow);
    }

    public void setOnTouch(RelativeLayout.LayoutParams layoutParams) {
        if(windowAParent != null){
            windowAParent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void runThread() {
        LogUtils.debug("LiveAduSingleActivity  runThread");
    }

    @Override
    protected void playLitterVedio() {
        // Restarting on completion makes the stream loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        String liveStream = roomMsgFromListBean.getLiveStream();
        // With a null or empty stream URL nothing plays and the layout is left unchanged.
        if (liveStream != null && !"".equals(liveStream)) {
            Uri uri2 = Uri.parse(roomMsgFromListBean.getLiveStream());
            videoView.setVideoURI(uri2);
            videoView.start();
            setVideoViewLayoutParams(1);
        }
    }

    @Override
    public void preparedOK() {
        super.preparedOK();
        // Example: start at 10000 ms and prepared at 13500 ms gives 3500, and the integer division
        // below truncates that to 3 seconds.
        mLoadTime = System.currentTimeMillis() - mLoadTime;
        mLoadTime = mLoadTime / 1000;
        liveRoomFloatPage.setloadTime(mLoadTime);
    }

    @Override
    public Object getLivePageView(ViewGroup parentView) {
        // The page is built only once, but every call adds its view to the given parent.
        if (liveRoomFloatPage == null) {
            liveRoomFloatPage = new LivePageSingleAdu(executorService, roomMsgFromListBean.getRoomid(),
                    liveRoomActivity, selfid, roomMsgFromListBean,this.mMediaStreamingManager,
                    mWeiboShareAPI);
        }
        parentView.addView(liveRoomFloatPage.getView());
        return liveRoomFloatPage.getView();
    }

    @Override
    protected void onDestroy ()
    {
        LogUtils.log(LogUtils.DEFAULT_TAG, "liveAduonDestroy");
        // 直播间观看时长
        long duration = (System.currentTimeMillis() - beforeLoadingTime) / 1000;
        UserBehaviorUtils.send_room_stay(roomMsgFromListBean.getId(), duration,"close",openstate);
        // The socket client is torn down only when hadStart is set.
        if(hadStart)
        {
            Client.getClient().disconnect();
            Client.getClient().inroom(false);
            Client.onDestory();
        }
        // Nulling the view makes the later null checks in this class skip it.
        if(videoView != null){
            videoView.stopPlayback();
            videoView.suspend();
            videoView = null;
            rel_player.removeAllViews();
        }
        if(liveRoomFloatPage != null) {
            liveRoomFloatPage.onDestroy();
        }
        super.onDestroy();
        // The executor is shut down and the streaming manager destroyed only after super.onDestroy
        // has run.
        if (executorService != null) {
            executorService.shutdownNow();
        }
        //释放图片库缓存
        Fresco.getImagePipeline().clearCaches();
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the shared ToastHelper dialog if it is still showing when the activity stops.
        if (ToastHelper.getInstance().dialog != null && ToastHelper.getInstance().dialog.isShowing()) {
            LogUtils.log(LogUtils.DEFAULT_TAG, "onStop");
            ToastHelper.getInstance().dialog.dismiss();
        } else {
            LogUtils.log(LogUtils.DEFAULT_TAG, "onStop   下");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Playback is paused before super.onPause, and camera capture is stopped after it.
        if(videoView.isPlaying()){
            videoView.pause();
        }
        super.onPause();
        mMediaStreamingManager.stopCapture();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
        mMediaStreamingManager.startCapture();
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.onResume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        // When opened from a push notification, MainActivity is started before this activity
        // finishes.
        if (fromReceiver)// 如果来自推送
        {
            Intent intent = new Intent(LiveAduSingleActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Runs when permission request 103 is granted: closes the dialog if it is showing and tells
     * the page that permission is available.
     */
    @PermissionSuccess(requestCode = 103)
    private void openCamera() {
        if(customDialog!= null && customDialog.isShowing())
        customDialog.dismiss();
        liveRoomFloatPage.permissionOk();
    }

    @Override
    public String getPageName() {
        return "room1v1";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOneToOneSucess(SendOneToOneSucess sendOneToOneSucess) {
        if(mSetMeiYan) {
            mSetMeiYan = false;
        }
        // Switches the screen from watching to calling: hides the player, shows the camera
        // preview, stops the stream and locks paging. hangup undoes each of these steps.
        if (rel_player.getVisibility() == View.VISIBLE) {
            rel_player.setVisibility(View.GONE);
        }
        if (cameraPreviewFrameView.getVisibility() != View.VISIBLE) {
            cameraPreviewFrameView.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        vpLiveroom.setScrollEnable(false);

    }

    private boolean mSetMeiYan = true;

    private boolean startConferenceInternal() {
        // The conference flag is set before joining and does not wait for the join result.
        RuntimeDataManager.getInstance().setInConference(true);
        // Without a token response, whatever values the fields already hold are passed to
        // joinRoom.
        if (getRoomToken != null) {
            roomToken = getRoomToken.getToken();
            mRoomNameNew = getRoomToken.getRoomName();
        }
        LogUtils.debug("selfid  " + selfid + " mRoomNameNew  " + mRoomNameNew);
        if(mMediaStreamingManager == null){
            LogUtils.debug(" mMediaStreamingManager  null");
        }else{
            LogUtils.debug("not  null ");
        }
        UserBehaviorUtils.app_rtc_start_v1_2_2();
        // The outcome arrives in the callbacks; only the success path touches views, and it does
        // so through runOnUiThread.
        mMediaStreamingManager.joinRoom(mRoomNameNew, selfid, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {
                LogUtils.debug("连麦成功");
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(true);
                UserBehaviorUtils.app_rtc_start_success_detail_v1_2_2(selfid,roomToken,mRoomNameNew);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful join is kept only in the STATEPHONE state; in any other
                        // state the conference is stopped right away.
                        if (mState == LiveState.STATEPHONE ) {
                            if (!meiYanHelper.mCreated) {
                                meiYanHelper.onSurfaceDestroyed();
                            }
                            // The render views are swapped 100 ms later, and mHadSwitch makes
                            // repeat successes skip the swap.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHadSwitch) {
                                        mwindowA.getSurfaceView().setVisibility(View.VISIBLE);
                                        mwindowA.setVisibility(View.VISIBLE);
                                        mMediaStreamingManager.switchRenderView(mwindowA.getSurfaceView(),
                                                cameraPreviewFrameView);
                                        mHadSwitch = false;
                                    }

                                }
                            },100);

                        } else {
                            mMediaStreamingManager.stopConference();
                        }
                    }
                });
            }

            @Override
            public void onStartConferenceFailed(int error) {
                LogUtils.debug("连麦失败  " + error);
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(false);
                UserBehaviorUtils.app_rtc_start_fail_detail_v1_2_2(error,selfid);
            }
        });

        // Always returns true; startComConference ignores the value.
        return true;
    }

    public void startComConference() {
        startConferenceInternal();
        liveRoomFloatPage.setCallBeforeViewGone();
    }

    public void setRoomToken(GetRoomToken getRoomToken) {
        this.getRoomToken = getRoomToken;
    }


    public void startCapture() {
        mMediaStreamingManager.startCapture();
        LogUtils.info("startCapture");
    }

    public void switchCamera(){
        if (!meiYanHelper.mCreated) {
            meiYanHelper.onSurfaceDestroyed();
        }
    }

    /**
     * With isSwitch true, the render views are swapped back if they were swapped. The conference
     * is always stopped, the player is restored and replayed, and paging is unlocked.
     */
    public void hangup(boolean isSwitch) {
        if(isSwitch) {
            if (!meiYanHelper.mCreated) {
                meiYanHelper.onSurfaceDestroyed();
            }

            if (!mHadSwitch) {
                // The arguments are in the reverse order of the swap made after a successful join.
                mMediaStreamingManager.switchRenderView(cameraPreviewFrameView,mwindowA.getSurfaceView());
                mHadSwitch = true;
            }
        }
        mMediaStreamingManager.stopConference();

        if (rel_player.getVisibility() == View.GONE) {
            rel_player.setVisibility(View.VISIBLE);
        }
        if (cameraPreviewFrameView.getVisibility() == View.VISIBLE) {
            cameraPreviewFrameView.setVisibility(View.INVISIBLE);
        }
        // The small window is hidden only when its surface view is currently visible.
        if(mwindowA.getSurfaceView().getVisibility() == View.VISIBLE){
            mwindowA.getSurfaceView().setVisibility(View.INVISIBLE);
            mwindowA.setVisibility(View.INVISIBLE);
        }
        if(videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            // The stream URI is set again, so playback restarts rather than resuming the stopped
            // stream.
            String liveStream = roomMsgFromListBean.getLiveStream();
            if (liveStream != null && !"".equals(liveStream)) {
                Uri uri1 = Uri.parse(liveStream);
                videoView.setVideoURI(uri1);
                videoView.start();
            }
        }

        vpLiveroom.setScrollEnable(true);
    }

    /**
     * Keys are appended in a fixed order: ownerId, timestamp in seconds, userId. The sign is the
     * upper-case MD5 of that string with "&key=" and the key appended; the key itself is not sent.
     * For example, ownerId=7&timestamp=1000&userId=42 is hashed with the key suffix, then "&sign="
     * and the hash are added.
     */
    public void getRoomToken() {
        // The room's id is sent as ownerId, and selfid as userId.
        String StringA = "ownerId=" + roomMsgFromListBean.getId();
        long timestamp = System.currentTimeMillis() / 1000;
        StringA += "&timestamp=" + timestamp;
        StringA += "&userId=" + selfid;
        LogUtils.debug("StringA  " + StringA);
        String StringSignTemp = StringA + "&key=YOUR_SIGN_KEY";
        String sign = MD5Util.md5(StringSignTemp).toUpperCase();
        StringA += "&sign=" + sign;
        String requestUrl = com.ixnoria.live.up.base.config.IpAddressContant.currentAddress + "qiniu/rtc/index.php?" + StringA;
        // Errors are ignored, so getRoomToken stays null and a later conference join uses null or
        // stale token values.
        VolleyRequest volleyRequest = new VolleyRequest(this, requestUrl, requestUrl, false);
        volleyRequest.request(new VolleyListener() {
            @Override
            public void onErrorResp(BaseResp error) {
            }

            @Override
            public void okResp(BaseResp response) {
                // The response body is parsed as JSON into GetRoomToken and kept for
                // startConferenceInternal.
                GetRoomToken getRoomToken = JsonUtil.fromJson(response.getS(), GetRoomToken.class);
                setRoomToken(getRoomToken);
            }
        });

    }

    public void setState(int state){
        this.mState = state;
    }

    /**
     * Only the room JSON and FROM are put in the intent; without a SORT extra, sendChatVideoEnter
     * falls back to "0".
     */
    public static void jump(Context context, String spmMsgFromLis, String from) {
        Intent intent = new Intent(context, LiveAduSingleActivity.class);
        intent.putExtra("roommsgFromList", spmMsgFromLis);
        intent.putExtra(UserBehaviorConstant.FROM, from);
        context.startActivity(intent);
    }

    /**
     * Type 1 fills the parent. Any other type centres the view 50 px smaller in each dimension,
     * e.g. a 1080x1920 display gives 1030x1870.
     */
    public void setVideoViewLayoutParams(int type) {
        if (1 == type) {
            RelativeLayout.LayoutParams param1;
            param1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(param1);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mVideoHeight = dm.heightPixels - 50;
            int mVideoWidth = dm.widthPixels - 50;
            RelativeLayout.LayoutParams param1;
            param1 = new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
            param1.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(param1);
        }
    }

}
