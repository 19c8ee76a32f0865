/*
 * Runs the live-room page for a viewer around one IjkVideoComView, adding the player's behaviour
 * to the shared LivePageCommon base. The constructor inflates the layout, builds the views, fills
 * in the anchor's details from the room-list entry, wires click listeners and finally installs a
 * player error listener. That order matters because onClick uses the image view that initView
 * creates. Socket callbacks such as msg3SelfLogin and setMsg17UI start playback only while the
 * player is idle. mUrl holds the current pull URL between those calls. The chat list's height is
 * derived from the video's position in the window, so it stays in the space below the player.
 */
package com.ixnoria.up.now.live.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnVideoUnresisgerListener;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.liveroom.dialog.LiveAdudienceDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.media.IjkVideoComView;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;
import com.ixnoria.up.now.live.ui.helper.ShowScreenshotPopwindow;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.Dp2PxUtils;
import com.ixnoria.up.now.live.utils.other.GiftResourceUtils;
import com.ixnoria.up.now.live.utils.other.ScreenShotUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.vivalive.module.service.share.WBShareService;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 描述：直播间的悬浮窗
 */
public class LivePageComputer extends LivePageCommon {
    private IjkVideoComView mVideoView;
    private ImageView ivScreenChange;
    /**
     * Current pull URL; msg3SelfLogin replaces it when the room info reports a different one.
     */
    private String mUrl;
    private OnVideoUnresisgerListener onVideoUnresisgerListener;
    private SharedPreferences giftlistsp;
    private SharedPreferences.Editor giftEditor;
    /**
     * Chat-list size saved by savePortraitParams so that changeRelandscape can put it back later.
     */
    private RelativeLayout.LayoutParams portraitParams;
    private WBShareService mWeiboShareAPI;

    @Override
    public int getRootLayoutId() {
        return R.layout.liveroom_floatview;
    }


    public LivePageComputer(ExecutorService executorService, Context ctx, String roomid, Activity activity, String selfid, IjkVideoComView mVideoView, String mUrl, OnVideoUnresisgerListener onVideoUnresisgerListener, RoomMsgFromListBean roomMsgFromListBean, String nowZhuboId, WBShareService mWeiboShareAPI) {
        super(ctx, activity, executorService, roomid, selfid, roomMsgFromListBean, nowZhuboId, mWeiboShareAPI);
        this.mVideoView = mVideoView;
        shield = false;
        this.mUrl = mUrl;
        this.onVideoUnresisgerListener = onVideoUnresisgerListener;
        openstate = openstate;
        this.mWeiboShareAPI = mWeiboShareAPI;
        // create must run before getRootView, and every later view lookup goes through rootView.
        create(LayoutInflater.from(ctx), null, null);
        rootView = getRootView();
        giftlistsp = ctx.getSharedPreferences("giftlist", Context.MODE_PRIVATE);
        giftEditor = giftlistsp.edit();

        // Turns on hardware acceleration for the whole host activity window, not just this page.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        initView();
        getRoomMsg();

        // A failure while wiring listeners is only logged, so construction still reaches
        // setvideoListener.
        try {
            onClick();
        } catch (Exception e) {
            LogUtils.debug("exception  " + e.getMessage());
        }
        setvideoListener();

    }

    /**
     * 播放出错时重新获取拉流地址
     */
    private void setvideoListener() {
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtils.debug("ijkvideoerror");
                // The new-URL request runs on the shared executor, keeping socket work off the
                // player callback thread.
                executorService.execute(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().getnewpullurl(17);
                    }
                }));
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });
    }

    private void getRoomMsg() {
        ((TextView) get(R.id.videoView_watchnum)).setText("0");
        Glide.with(ctx).load(roomMsgFromListBean.getAvatar()).asBitmap().into(zhuboHead);
        roomZhuboName = roomMsgFromListBean.getNickname();
        // Throws NumberFormatException if the list entry's id is not numeric; both target ids
        // below reuse this value.
        roomZhuboId = Integer.parseInt(roomMsgFromListBean.getId());
        aimmid = roomZhuboId;
        aimmid1 = roomZhuboId;
        tvZhuboname.setText(roomZhuboName);
        nowZhuboId = roomMsgFromListBean.getId();
        // Both danmu titles default to an empty string when nothing has been stored yet.
        roomdmtitle = (String) SPUtils.get(ctx, "roomdmtitle", "");
        alldmtitle = (String) SPUtils.get(ctx, "alldmtitle", "");

    }





    public void initView() {
        super.initView(ctx);
        // addImageView must run before savePortraitParams and before the constructor calls
        // onClick.
        addImageView();
        savePortraitParams();
    }

    private void addImageView() {
        ivScreenChange = new ImageView(ctx);
        ivScreenChange.setImageResource(R.mipmap.oval_icon);
        ((RelativeLayout) rootView.findViewById(R.id.rel_parent)).addView(ivScreenChange, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(38.0F), ScreenUtils.dp2px(38.0F));
        // Places the button just below a 4:3 area spanning the screen width: with a 1080 px wide
        // screen, 48*1080/64 = 810, plus 10 dp.
        int topMargin = 48 * ScreenUtils.getScreenW(ctx) / 64 + (int) (Dp2PxUtils.dp2px(ctx, 10.0F));
        int marginRight = ScreenUtils.dp2px(10.0F);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, topMargin, marginRight, 0);
        ivScreenChange.setLayoutParams(params);
    }

    @Override
    public void myOnTouchRlGiftAndChat() {
        super.myOnTouchRlGiftAndChat();
    }

    //发送消息给h5
    private void EnterExitApp(String msg) {
        if (webViewClient != null) {
            webViewClient.callHandler("n2j_EnterExitApp", msg, new WVJBWebViewClient.WVJBResponseCallback() {

                @Override
                public void callback(Object data) {
                    Log.i("callback,", "cb");
                }
            });
        }
    }



    @Override
    protected void iv_guardClick() {
        super.iv_guardClick();
        // Unlike the game and gift handlers below, the menu stays visible here.
        llMenuSetLayout(0);
    }

    @Override
    protected void showIvH5Game() {
        super.showIvH5Game();
        llMenuSetLayout(0);
        // INVISIBLE hides the menu but keeps its space in the layout, so views placed against it
        // do not move.
        llMenu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showIvGame() {
        super.showIvGame();
        llMenuSetLayout(0);
        llMenu.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showIvGift(int roomId) {
        super.showIvGift(roomId);
        llMenuSetLayout(0);
        llMenu.setVisibility(View.INVISIBLE);
    }


    @Override
    public void setMsg8(int result, int msgType) {
        boolean temp = "0".equals(roomMsgFromListBean.getIsopen());

    }


    public View getView() {
        return rootView;
    }

    public void onBackPress() {
        finishAndCancle();
    }

    protected void onClick() {
        super.onCLick();
        // Clicking the button hands control to the listener, which receives null.
        ivScreenChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoUnresisgerListener.onUnresger2(null);
            }
        });
    }

    @Override
    public void ivChatRoomCom() {
        // Fixed 250x100 dp chat box at the bottom left, unlike the computed height used in
        // portrait.
        RelativeLayout.LayoutParams paramsChat = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250.0F), ScreenUtils.dp2px(ctx, 100.0F));
        paramsChat.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsChat.leftMargin = ScreenUtils.dp2px(ctx, 10.0F);
        get(R.id.lv_video_chat).setLayoutParams(paramsChat);
    }

    @Override
    public void savePortraitParams() {
        super.savePortraitParams();


        int location[] = new int[2];
        mVideoView.getLocationInWindow(location);
        // View.getHeight returns 0 until the menu has been laid out, so the menu is then not
        // subtracted.
        int menuHelperHeight = llMenu.getHeight();
        // Screen height minus a 4:3 video band, the video's top, the menu and a 10 dp gap.
        // Example: 1920 high, 1080 wide, video at (0,200), menu 150, 10 dp = 30 gives
        // 1920-810-200-150-30+0 = 730.
        int chatRoomheight = ScreenUtils.getScreenH(ctx) - ScreenUtils.getScreenW(ctx) * 480 / 640 - location[1] - menuHelperHeight - ScreenUtils.dp2px(ctx, 10.0F) + location[0] * 640 / 480;
        portraitParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250.0F), chatRoomheight);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        portraitParams.leftMargin = ScreenUtils.dp2px(ctx, 10.0F);
        get(R.id.lv_video_chat).setLayoutParams(portraitParams);
    }

    public void changeRelandscape() {
        // Does nothing until savePortraitParams has stored a size or if the chat view cannot be
        // found.
        if (get(R.id.lv_video_chat) != null && portraitParams != null) {
            get(R.id.lv_video_chat).setLayoutParams(portraitParams);
        }

    }

    @Override
    public void setMsg17UI(JSONObject jsonObject) {
        String url17;
        // A new URL is applied only while nothing is playing, so a running stream is never
        // interrupted.
        if (!mVideoView.isPlaying()) {

            try {
                url17 = jsonObject.getString("pullurl");
            } catch (JSONException e) {
                e.printStackTrace();
                // When "pullurl" is missing, null is passed to setVideoPath below.
                url17 = null;
            }
            LogUtils.debug("url17" + mVideoView.isPlaying() + "  " + url17);
            mVideoView.setVideoPath(url17);
            mVideoView.start();

        }
    }

    @Override
    protected void msg3SelfLogin(String roomid, RoomMsgFromListBean roomMsgFromListBean, RoomInfoBean roomInfoBean) {
        // The flag defaults to true, so the guide overlay appears until it has been stored as
        // false below.
        boolean fistLogin = (boolean) SPUtils.get(ctx, UserInfoConstant.IS_FIRST_LOGIN, true);
        if (fistLogin) {
            ViewStub viewStub = (ViewStub) get(R.id.view_stub_firstlogin);
            // The stub is inflated only on this first-login path; constraintLayout_firstLogin
            // comes from it.
            viewStub.inflate();
            get(R.id.constraintLayout_firstLogin).setVisibility(View.VISIBLE);
            get(R.id.constraintLayout_firstLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    get(R.id.constraintLayout_firstLogin).setVisibility(View.GONE);
                }
            });
            SPUtils.put(ctx, UserInfoConstant.IS_FIRST_LOGIN, Boolean.valueOf(false), true);
        }

        int location[] = new int[2];
        mVideoView.getLocationInWindow(location);
        int menuHelperHeight = llMenu.getHeight();
        // Same height formula as savePortraitParams, recomputed after login because the layout may
        // have changed.
        int chatRoomheight = ScreenUtils.getScreenH(ctx) - ScreenUtils.getScreenW(ctx) * 480 / 640 - location[1] - menuHelperHeight - ScreenUtils.dp2px(ctx, 10.0F) + location[0] * 640 / 480;
        RelativeLayout.LayoutParams paramsChat = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(ctx, 250.0F), chatRoomheight);
        paramsChat.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsChat.leftMargin = ScreenUtils.dp2px(ctx, 10.0F);
        get(R.id.lv_video_chat).setLayoutParams(paramsChat);

        // Room id "0" means no stream is pulled: pending downloads are cancelled and gift files
        // are downloaded again.
        if (roomid.equals("0")) {
            LogUtils.debug("没有拉流");
            DownloadUtil.get().cancelAll();
            DownGiftHelper.downGiftFile(GiftResourceUtils.get());
        } else if (roomid.equals(roomMsgFromListBean.getOpen_id())) {
            LogUtils.info("msg3SelfLogin  哈哈哈");
            if (!mVideoView.isPlaying()) {
                LogUtils.info("自己登录成功  msg3 if if");
                mVideoView.setVideoPath(mUrl);
                mVideoView.start();
            }
        } else {
            // Elsewhere the stream is restarted only when the server's pull URL differs from mUrl,
            // which is then updated.
            if (mUrl.equals(roomInfoBean.getPullurl())) {
                LogUtils.info("自己登录 内外一样");
            } else {
                LogUtils.info("自己登录成功 内外不一 msg3 if else");
                mUrl = roomInfoBean.getPullurl();
                mVideoView.setVideoPath(mUrl);
                mVideoView.start();
            }
        }

        // Once playback is running, gift downloads are cancelled and then started again from the
        // current gift resources.
        if (mVideoView.isPlaying()) {
            DownloadUtil.get().cancelAll();
            DownGiftHelper.downGiftFile(GiftResourceUtils.get());
        }

    }

    public void operateWebExit(int status) {
        // Passes the numeric status to the web page as a string through the bridge.
        EnterExitApp(String.valueOf(status));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clickIVMenu() {
        // The dialog is told whether the anchor is online through masterOnLine.
        LiveAdudienceDialog liveAdudienceDialog = new LiveAdudienceDialog(ctx, activity, masterOnLine);
        liveAdudienceDialog.show();
    }

    @Override
    public void clickScreenShot() {

        Bitmap video = null;
        Bitmap screen = null;
        // Takes both the current video frame and the activity's screen capture; either one failing
        // leaves that bitmap null.
        try {
            video = mVideoView.getBitmap();
            screen = ScreenShotUtils.shot(activity);
        } catch (OutOfMemoryError E) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_screen_fail));
        } catch (Exception e) {
            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.get_screen_fail));
        }

        // The popup needs both images, so a failed capture ends here after the toast.
        if (screen == null || video == null) {
            return;
        }
        ShowScreenshotPopwindow showScreenshotPopwindow = new ShowScreenshotPopwindow(ctx, video, screen, mVideoView, nowZhuboId, roomid, selfid, openstate, mWeiboShareAPI);
        showScreenshotPopwindow.showPop();
    }
}
