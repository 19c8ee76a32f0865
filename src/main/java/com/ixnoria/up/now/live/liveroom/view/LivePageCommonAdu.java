/*
 * Builds the audience-side live room page on top of LivePageCommon, sharing its fields such as
 * ctx, activity, roomid and masterOnLine. The constructor inflates the layout, turns on hardware
 * acceleration, sets up views, fills the anchor header from the room list bean and wires clicks.
 * Playback runs through the IjkVideoView, started on self-login or message 17 only when nothing is
 * already playing. The page also shows a one-time first-login guide, the screenshot share popup
 * and the audience menu. Mic-link requests first require camera, audio and storage permissions.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.dialog.LiveAdudienceDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.helper.ShowScreenshotPopwindow;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.ScreenShotUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kr.co.namee.permissiongen.PermissionGen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:观众端直播间界面
 */

public class LivePageCommonAdu extends LivePageCommon {

    /**
     * The player that receives pull URLs. It is also the frame source for screenshots and is
     * handed to the share popup.
     */
    private IjkVideoView mVideoView;
    private String mUrl;
    /**
     * While true, closing the gift panel does not give scrolling back to the activity's pager.
     */
    private boolean isCommonLianMai = false;
    private WBShareService mWeiboShareAPI;

    public LivePageCommonAdu(ExecutorService mCachedThreadPool, Context ctx, String roomid, Activity activity, String mypostAudienceCount, IjkVideoView mVideoView, String mUrl, RoomMsgFromListBean roomMsgFromListBean, String openstate, WBShareService mWeiboShareAPI) {
        super(ctx, activity, mCachedThreadPool, roomid, mypostAudienceCount, roomMsgFromListBean, openstate, mWeiboShareAPI);
        this.mVideoView = mVideoView;
        this.mUrl = mUrl;
        shield = false;//观众端界面截屏
        this.mWeiboShareAPI = mWeiboShareAPI;
        // Layout creation and rootView lookup come before initView and getRoomMsg, which read
        // views from it.
        create(LayoutInflater.from(ctx), null, null);
        rootView = getRootView();
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager
                .LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
        getRoomMsg();
        // Any exception from click wiring is swallowed, so construction still finishes without
        // those listeners.
        try {
            onCLick();
        } catch (Exception e) {
        }
    }


    /**
     * Fills the header from the list bean before any room message arrives, with the watch count
     * starting at "0". The anchor id must be numeric, because Integer.parseInt throws otherwise.
     * Both danmaku titles default to "" when never stored.
     */
    private void getRoomMsg() {
        TextView tvWatchNum = (TextView) get(R.id.videoView_watchnum);
        tvWatchNum.setText("0");
        Glide.with(ctx).load(roomMsgFromListBean.getAvatar()).asBitmap().into(zhuboHead);//主播头像
        roomZhuboName = roomMsgFromListBean.getNickname();
        roomZhuboId = Integer.parseInt(roomMsgFromListBean.getId());
        aimmid = roomZhuboId;
        aimmid1 = roomZhuboId;
        tvZhuboname.setText(roomZhuboName);//主播名称
        nowZhuboId = roomMsgFromListBean.getId();//观众看的主播id
        roomdmtitle = (String) SPUtils.get(ctx, "roomdmtitle", "");
        alldmtitle = (String) SPUtils.get(ctx, "alldmtitle", "");
        LogUtils.debug("liveRoomFloatPage    roomdmtitle  " + roomdmtitle);
    }

    /*初始化*/
    public void initView() {
        super.initView(ctx);
    }


    /**
     * 礼物面板的关闭与打开
     */
    @Override
    public void myOnTouchRlGiftAndChat() {
        // Runs ivChatRoomCom150 before the parent toggle. Pager scrolling is re-enabled only
        // outside mic link and only when the activity's class is exactly LiveAduCommonActivity, so
        // subclasses are excluded by the == check.
        ivChatRoomCom150();
        super.myOnTouchRlGiftAndChat();
        if (!isCommonLianMai) {
            if (activity.getClass() == LiveAduCommonActivity.class) {
                ((LiveAduCommonActivity) activity).setViewPageScroll(true);
            }
        }
    }

    public void setIsCommonLianMai(boolean isCommonLianMai) {
        this.isCommonLianMai = isCommonLianMai;
    }

    /**
     * Forwards the value to the web page's "n2j_EnterExitApp" handler. It does nothing when no web
     * client exists, and only logs the reply.
     */
    private void EnterExitApp(String mWay) {
        //给web发消息
        String data = mWay;
        if (webViewClient != null) {
            webViewClient.callHandler("n2j_EnterExitApp", data, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object responseData) {
                    Log.i("callback,", "cb");
                }
            });
        }
    }

    public void onBackPress() {
        finishAndCancle();
    }

    @Override
    protected void onCLick() {
        super.onCLick();

    }


    @Override
    public void setMsg17UI(JSONObject dataObject) {
        // Only an idle player is restarted, so a stream already playing is never replaced by this
        // message.
        if (!mVideoView.isPlaying()) {
            String pullurl = null;
            try {
                pullurl = dataObject.getString("pullurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.debug("url17" + mVideoView.isPlaying() + "  " + pullurl);
            mVideoView.setVideoPath(pullurl);//url
            mVideoView.start();
        }

    }

    @Override
    public void setMsg8(int boolFirstSingle, int jackPot) {
        if ("0".equals(roomMsgFromListBean.getIsopen())) {
            //屏蔽房间底下cell
        }
    }

    /**
     * After the parent handling, shows the first-login overlay once by inflating its stub, hiding
     * it on tap and committing the flag as false. Missing pull state or pull URL marks the
     * activity closed and stops there. Pull state "0" means the anchor is offline and gift files
     * are re-downloaded. Any other value marks the anchor online.
     */
    @Override
    protected void msg3SelfLogin(String pullstate, RoomMsgFromListBean msgBean, RoomInfoBean roombean) {
        super.msg3SelfLogin(pullstate, msgBean, roombean);
        boolean fisrtshow = (boolean) SPUtils.get(ctx, UserInfoConstant.IS_FIRST_LOGIN, true);
        if (fisrtshow) {
            //inflate 加载进来
            ViewStub viewStub = (ViewStub) get(R.id.view_stub_firstlogin);
            viewStub.inflate();
            get(R.id.constraintLayout_firstLogin).setVisibility(View.VISIBLE);
            get(R.id.constraintLayout_firstLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    get(R.id.constraintLayout_firstLogin).setVisibility(View.GONE);
                }
            });
            SPUtils.putCommit(ctx, UserInfoConstant.IS_FIRST_LOGIN, false, true);
        }

        if (pullstate == null || roombean.getPullurl() == null || roombean.getPullurl().equals("")) {
            ((LiveAduActivity) activity).openstate = "close";
            return;
        }
        if (pullstate.equals("0")) {
            masterOnLine = false;

            LogUtils.debug("没有拉流");
            DownloadUtil.get().cancelAll();
            DownGiftHelper.downGiftFile(GiftResourceUtils.get());
        } else {
            masterOnLine = true;
        }
        // Starts the room's URL only if the player is idle and the URL is non-empty. Whenever
        // playback is running afterwards, pending downloads are cancelled and gift files fetched
        // again.
        if (!mVideoView.isPlaying()) {
            mUrl = roombean.getPullurl();
            if (mUrl != null && !mUrl.equals("")) {
                mVideoView.setVideoPath(mUrl);//url
                mVideoView.start();
            }
        }
        if (mVideoView.isPlaying()) {
            DownloadUtil.get().cancelAll();
            DownGiftHelper.downGiftFile(GiftResourceUtils.get());
        }
    }

    /**
     * Converts the button index to text, so button 2 is sent as "2".
     */
    public void operateWebExit(int whichButton) {
        EnterExitApp(String.valueOf(whichButton));
    }

    @Override
    public void finishAndCancle() {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Parent teardown runs first, then the player's drawing cache is released.
        super.onDestroy();
        mVideoView.destroyDrawingCache();
    }

    @Override
    public void clickIVMenu() {
        // The menu dialog receives the current anchor-online state set during self-login.
        LiveAdudienceDialog dialog = new LiveAdudienceDialog(ctx, activity, masterOnLine);
        dialog.show();
    }

    /**
     * Needs both the video frame and the activity capture. Out-of-memory or other failures show
     * the failure toast, and the popup opens only when both bitmaps exist.
     */
    @Override
    public void clickScreenShot() {
        Bitmap mBitmap = null;
        Bitmap mBitmap2 = null;
        try {
            mBitmap = mVideoView.getBitmap();
            mBitmap2 = ScreenShotUtils.shot(activity);
        } catch (OutOfMemoryError error) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_screen_fail));
        } catch (Exception e) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_screen_fail));
        }
        if (mBitmap2 != null && mBitmap != null) {
            ShowScreenshotPopwindow popupwindow = new ShowScreenshotPopwindow(ctx, mBitmap, mBitmap2, mVideoView, nowZhuboId, roomid, selfid,
                    openstate, mWeiboShareAPI);
            popupwindow.showPop();
        }
    }

    @Override
    public void clickSendLianMai(List<IMMsg32> mIMMsg32List) {

        super.clickSendLianMai(mIMMsg32List);
        // The activity must be a LiveAduCommonActivity, or this cast throws.
        LiveAduCommonActivity aduActivity = (LiveAduCommonActivity) activity;
        // Without an open camera, it only requests storage, camera and audio permissions under
        // request code 103 and returns, so the link is not started in this call.
        if (!aduActivity.opencamera) {
            PermissionGen.with(activity)
                    .addRequestCode(103)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    )
                    .request();
            return;
        }
        //开启连麦
        UserBehaviorUtils.send_call_start(nowZhuboId, "general", selfid);
        sendMsg32();
        mLianMaiHelper.popuSelfApply(77);
        aduActivity.startCapture();
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.liveroom_floatview;
    }
}
