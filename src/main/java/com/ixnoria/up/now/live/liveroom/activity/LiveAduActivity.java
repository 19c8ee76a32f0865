/*
 * Base screen for watching a live room. On create it reads the current room and an optional room
 * list from the intent, and derives from them the chat socket address, the open or closed state
 * and the pull URL; the ijk video view starts when the room is open. Every subclass except
 * LiveAduComputerActivity also prepares an RTC streaming manager with a camera preview and one
 * remote window. Player listeners and sizing run on a pool thread, and view changes are posted
 * back to the main thread. The vertical pager is built 600 ms later from the list and current
 * index. EventBus delivers network changes, which restart playback, and loading-dialog requests.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialogAction;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.event.NetWorkEvent;
import com.ixnoria.up.now.live.helper.CheckHelper;
import com.ixnoria.up.now.live.helper.DialogHelper;
import com.ixnoria.up.now.live.helper.MemeryHelper;
import com.ixnoria.up.now.live.liveroom.stream.CameraPreviewFrameView;
import com.ixnoria.up.now.live.liveroom.viewhelper.ViewPagerHelper;
import com.ixnoria.up.now.live.liveroom.widget.VerticalViewPager;
import com.ixnoria.up.now.live.media.IjkVideoComView;
import com.ixnoria.up.now.live.media.IjkVideoView;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.activity.AppActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.PermissionUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.share.ShareResultListener;
import com.vivalive.module.service.share.WBShareService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class LiveAduActivity<T extends IjkVideoView> extends LiveBaseActivity {

    /**
     * Current user id read from SPUtils in init; an empty value is treated as logged out and
     * triggers the redirect to AppActivity.
     */
    protected String selfid;
    /**
     * Three-thread pool; init hands runThread to it so player setup does not block onCreate.
     */
    protected ExecutorService executorService =  Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so work posted from the pool thread or delayed here touches views
     * safely; onDestroy clears it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Looked up from R.id.u_player in init only if a subclass has not already assigned it.
     */
    protected T mVideoView;
    protected ImageView ivHead;
    protected RoomMsgFromListBean roomMsgFromListBean;
    protected String wherefrom,roomsort,strRoommsgFromList;
    protected String listString;
    protected List<RoomMsgFromListBean> listBeans;
    /**
     * Stays -1 until getRoomMsg finds the current room's id in listBeans; passed to
     * ViewPagerHelper as the starting page.
     */
    protected int currentPos=-1;
    protected View tv_nourl;
    protected VerticalViewPager vpLiveroom;
    protected String shouldopenGamdid;
    protected boolean fromReceiver;
    protected String mAnchorId;
    protected long beforeLoadingTime;
    /**
     * Set only when the room is open; init starts playback only when it is non-null and non-empty.
     */
    protected String mUri;
    /**
     * "open" or "close", derived from isopen in getRoomMsg and sent with player error reports.
     */
    public String  openstate;
    protected WBShareService mWeiboShareAPI;
    /**
     * Static flag shared across instances; each share callback toasts only while it is true and
     * then resets it, so a share shows at most one toast.
     */
    public static boolean weiBoHadShare;
    protected CameraPreviewFrameView cameraPreviewFrameView;
    protected View windowAParent;
    protected RTCSurfaceView rTCSurfaceViewA;
    protected RTCVideoWindow mwindowA;
    /**
     * Created without a Looper argument while the activity is constructed, so it handles messages
     * on that thread's looper, not on the pool thread that runThread uses to send them.
     */
    protected Handler videohandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled; it passes the current room's id to the player as the anchor
            // id.
            if (msg.what == 2) {
                if (mVideoView != null) {
                    if (roomMsgFromListBean != null){
                        mVideoView.setAnchorid(roomMsgFromListBean.getId());
                    }
                }
            }
        }
    };
    /**
     * True from the start; goToOhterRoom and finishResource clear it before tearing down the chat
     * client.
     */
    protected  boolean hadStart=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: EventBus is registered and native libraries loaded before the player is used,
     * and the views are looked up before the pool thread runs runThread, which reads mVideoView.
     */
    private void init() {
        EventBus.getDefault().register(this);
        loadLibrary();
        beforeLoadingTime = System.currentTimeMillis();
        mWeiboShareAPI = (WBShareService) RouterManager.getService("/service/WBShareService");
        mWeiboShareAPI.register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vpLiveroom = (VerticalViewPager)findViewById(R.id.vp_liveroom);
        ivHead = (ImageView)findViewById(R.id.iv_room_base);
        tv_nourl = findViewById(R.id.tv_nourl);
        rel_player =(LinearLayout) findViewById(R.id.rel_player);
        if (mVideoView == null)
            mVideoView = (T)findViewById(R.id.u_player);
        // runThread runs off the main thread and only posts its view changes back through handler
        // or videohandler.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                runThread();
            }
        });

        selfid = (String)SPUtils.get(LiveAduActivity.this, UserInfoConstant.USER_ID,"");
        // An empty stored id clears the login flag, opens AppActivity, finishes this screen and
        // removes the cached UserInfoResp.
        if ("".equals(selfid)){
            Context context = DianjingApp.getContext();

            SharedPreferences sp = getSharedPreferences("loginmsg", context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();//获取编辑器

            SPUtils.put(UserInfoConstant.IS_LOGIN,false);
            editor.commit();//提交修改

            startActivity(new Intent(DianjingApp.getContext(), AppActivity.class));
            finish();
            SPUtils.removeObject(LiveAduActivity.this, UserInfoResp.class);

        }

        strRoommsgFromList = getIntent().getStringExtra("roommsgFromList");
        fromReceiver = getIntent().getBooleanExtra("fromReceiver",false);
        wherefrom = getIntent().getStringExtra("from");
        roomsort = getIntent().getStringExtra("roomsort");
        shouldopenGamdid = getIntent().getStringExtra("shouldopengame");
        listString = getIntent().getStringExtra("list");
        // Gson returns null for a null JSON string, so a missing extra reaches getRoomMsg as null
        // and ends the activity there.
        roomMsgFromListBean = new Gson().fromJson(strRoommsgFromList, RoomMsgFromListBean.class);
        // Must run before the playback check below, because it sets mUri, listBeans, currentPos
        // and openstate.
        getRoomMsg(roomMsgFromListBean,listString);
        //判断播放地址
        try {
            LogUtils.i("mUri   "+mUri);
            if (mUri!=null&&!"".equals(mUri)){
                if (mVideoView !=null) mVideoView.setVideoPath(mUri);
                if (mVideoView !=null) mVideoView.start();
            }
        }catch (Exception e){
            // A failure to set the path or start is reported with the room id instead of crashing
            // onCreate.
            UserBehaviorUtils.send_userloading_fail(roomMsgFromListBean.getId(),e.toString());
        }
        onClick();
        // LiveAduComputerActivity skips camera and RTC setup.
        if (getClass() != LiveAduComputerActivity.class){
            initStreamingManager();
        }
        // Posted on the main handler after 600 ms so the pager gets the list and index;
        // onDestroy's removeCallbacksAndMessages cancels it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPagerHelper viewPagerHelper = new ViewPagerHelper(vpLiveroom,listBeans, LiveAduActivity.this,currentPos);
                viewPagerHelper.setAdapter();
            }
        },600);
    }

    /**
     * Returns true only after switching to the room at pos; an index that CheckHelper.isValidIndex
     * rejects leaves the screen as it is and returns false.
     */
    public boolean enterLiveRoom(int pos){
        if (CheckHelper.isValidIndex(listBeans,pos)){
            startNewActivity(listBeans.get(pos));
            return true;
        }
        return false;
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, so the first match wins; returns -1 when
     * the list is null or no id matches.
     */
    public int getPageIndex(String anchor){
        if (listBeans != null){
            for (int i = 0; i < listBeans.size(); i++) {
                if (TextUtils.equals(listBeans.get(i).getId(),anchor)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Runs on a pool thread: it installs the prepared and error listeners, asks videohandler to
     * set the anchor id, then sizes the player to the visible window frame. If reading the layout
     * params throws, it toasts on the main thread and finishes.
     */
    protected void runThread(){

        IMediaPlayer.OnPreparedListener mPrepareListener = new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The cast assumes the prepared player is an IjkMediaPlayer.
                IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer)mp;
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,"skip_loop_filter",16);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_idct", 16);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

                LogUtils.d("ijkplayer   prepare  ");
                // Hides the avatar placeholder once the first frame can be shown.
                preparedOK();
            }
        };
        mVideoView.setOnPreparedListener(mPrepareListener);
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.i("mVVideoView   onError");
                // Reports the error code with the open state and the current video URL.
                UserBehaviorUtils.room_enter_error(String.valueOf(what),openstate, mVideoView.videoUrl);
                return false;
            }
        });
        // Handled by videohandler, which sets the anchor id from roomMsgFromListBean.
        Message message = new Message();
        message.what = 2;
        videohandler.sendMessage(message);
        Rect r = new Rect();
        ViewGroup.LayoutParams para = null;
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        try {
            // With no player view there is nothing to size, so setup stops after the listeners
            // were attached.
            if (mVideoView == null)  return;
            para = mVideoView.getLayoutParams();
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showTaost(LiveAduActivity.this, DianjingApp.getString2(R.string.vedio_open_fail_try_again));
                }
            });

            finish();
            return;
        }
        // Null params mean the view is not laid out in a parent, so the height is left alone.
        if (para == null){
            return;
        }
        // Height is the visible frame, e.g. top 0 and bottom 2280 give 2280; it is written into
        // the existing params object on the main thread and applied to the view there.
        final ViewGroup.LayoutParams lp = para;
        final int height = r.bottom - r.top;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoView == null) return;
                lp.height = height;
                mVideoView.setLayoutParams(lp);
            }
        });
        LogUtils.d("播放器线程执行完毕") ;
    }
    protected void loadLibrary(){
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }
    /**
     * May be called from the player callback thread, so the work is moved to the UI thread;
     * NET_TYPE 1 adds a mobile-data toast.
     */
    public void preparedOK(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivHead.setVisibility(View.GONE);
                //判断是否是2g、3g、4g,并弹出提示
                if (UserInfoConstant.NET_TYPE == 1) {
                    ToastUtils.showTaost(LiveAduActivity.this, DianjingApp.getString2(R.string.user_3g_4g));
                }
            }
        });
    }
    /**
     * Called from getRoomMsg for LiveAduSingleActivity when the room is open, and for every
     * subclass when it is closed.
     */
    protected abstract void playLitterVedio();
    protected abstract void onClick();
    /**
     * Empty hook; getRoomMsg calls it for a closed room before playLitterVedio.
     */
    protected void unOpenSetUI(){}
    /**
     * Splits chat_server on ':' into host and port, e.g. "host:9000" gives host and port 9000, and
     * a port of "abc" falls back to 30000. A null bean or null chat_server finishes the activity.
     */
    protected  void getRoomMsg(RoomMsgFromListBean roomMsgFromListBean,String listString){
        if (roomMsgFromListBean == null) {
            finish();
            return;
        }
        this.roomMsgFromListBean = roomMsgFromListBean;
        String str = roomMsgFromListBean.getChat_server();
        if (str == null){
            finish();
            return;
        }
        String[] strarr= str.split(":");
        roomMsgFromListBean.setIp(strarr[0]);
        roomMsgFromListBean.setPort(strarr[1]);
        // Writes the address into shared LoginConstant fields that the chat socket reads.
        LoginConstant.SOCKET_IP = strarr[0];
        int residPort = 30000;
        try {
            residPort = Integer.parseInt(strarr[1]);
        }catch (Exception e){
            residPort = 30000;
        }
        LoginConstant.SOCKET_PORT = residPort;
        mAnchorId = roomMsgFromListBean.getId();
        // listBeans is set only when a list was passed; currentPos stays -1 if no id matches.
        if (listString != null) {
            listBeans = JsonUtil.jsonToList(listString, RoomMsgFromListBean.class);
            //定下当前是第几个
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getId().equals(roomMsgFromListBean.getId())) {
                    currentPos = i;
                    break;
                }
            }
        }

        // isopen equal to "1" means the anchor is live; any other value counts as closed.
        if(roomMsgFromListBean.getIsopen().equals("1")){
            openstate = "open";
        }else {
            openstate = "close";
        }
        try {
            // The avatar placeholder is shown only when the player is not an IjkVideoComView;
            // Glide errors are ignored.
            if (mVideoView!=null&&mVideoView.getClass()!=IjkVideoComView.class) {
                GlideUtil.disPlayByUrl(LiveAduActivity.this, roomMsgFromListBean.getAvatar(), ivHead);
            }
        }catch (Exception e){

        }

        //判断是否开播
        if(roomMsgFromListBean.getIsopen().equals("1")) {
            // Only open rooms get a pull URL, so init starts playback only for them.
            mUri=roomMsgFromListBean.getPullurl();
            if (tv_nourl != null) {
                tv_nourl.setVisibility(View.GONE);
            }
            if (getClass() == LiveAduSingleActivity.class) {
                playLitterVedio();
            }
        }else{
            unOpenSetUI();
            playLitterVedio();
            // Closed rooms in the computer and common subclasses show a loading dialog with the
            // avatar; dismiss() closes it.
            if (getClass() == LiveAduComputerActivity.class || getClass() == LiveAduCommonActivity.class) {
                mLoadingDialog = DialogHelper.showRoomLoadingDialog(this,roomMsgFromListBean.getAvatar());
            }
        }
    }
    private Dialog mLoadingDialog;

    /**
     * Safe to call when no dialog was ever shown.
     */
    public void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected LinearLayout rel_player; //播放器小窗口
    /**
     * Both calls sit in one try, so if disconnect throws, onDestory is skipped; unlike
     * finishResource, the activity is not finished.
     */
    public void goToOhterRoom(){
        hadStart=false;
        try{
            Client.getClient().disconnect();
            Client.onDestory();
        }catch (Exception e){
            LogUtils.d(e);
        }
    }

    /**
     * Tears down the socket and this screen first, then opens the target room with the whole list
     * serialized and "switch" as its source, without a transition animation.
     */
    public void startNewActivity(RoomMsgFromListBean bean) {
        finishResource();

        JumpUtils.jumpToAduActivity(this, bean, JsonUtil.toJson(listBeans), "switch");
        overridePendingTransition(0, 0);

    }

    /**
     * onDestory sits outside the try, so it runs even when disconnect throws.
     */
    public void finishResource() {
        hadStart=false;
        try{
            Client.getClient().disconnect();
        }catch (Exception e){
            LogUtils.d(e);
        }
        Client.onDestory();
        finish();
    }

    /**
     * Preview sizes under 480 px high are rejected with null, e.g. 640x360 gives null and 1280x720
     * is kept.
     */
    @Override
    protected Camera.Size onPreviewSizeSelectedImp(Camera.Size defaultSize) {
        if (defaultSize.height < 480) {
            return null;
        }
        return defaultSize;
    }
    /**
     * The two-argument call gets 300*1024 = 307200 and 800*1024 = 819200.
     */
    @Override
    protected void setOptionsImp(RTCConferenceOptions options) {
        options.a(0);
        options.a(300 * 1024, 800 * 1024);
    }
    /**
     * Camera settings must exist before the options and the manager. One remote window bound to
     * RemoteGLSurfaceViewA is kept in mwindowA, echo cancellation is on, and prepare runs once
     * before the listeners are registered.
     */
    protected void initStreamingManager() {
        initCameraSetting();
        //Get DEFAULT Config
        RTCConferenceOptions options = getOptions();

        cameraPreviewFrameView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        mMediaStreamingManager = new RTCMediaStreamingManager(DianjingApp.getInstance(), cameraPreviewFrameView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);
        mMediaStreamingManager.setConferenceOptions(options);
        windowAParent = (View) findViewById(R.id.windowA_parent);
        rTCSurfaceViewA = (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA);
        RTCVideoWindow rTCVideoWindow = new RTCVideoWindow(rTCSurfaceViewA);
        mMediaStreamingManager.addRemoteWindow(rTCVideoWindow);
        mwindowA = rTCVideoWindow;
        //Get MICROPHONE DEFAULT
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setAECEnabled(true);
        //Prepare only once
        mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, null, null);
        //Register Listeners
        mMediaStreamingManager.setConferenceStateChangedListener(mRTCStreamingStateChangedListener);
        mMediaStreamingManager.setRemoteWindowEventListener(mRTCRemoteWindowEventListener);
        mMediaStreamingManager.setStreamingSessionListener(mStreamingSessionListener);
    }
    /**
     * An intent marked fromReceiver finishes this instance and relaunches with it; share responses
     * are handled in either case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("fromReceiver",false)){
            finish();
            startActivity(intent);
        }
        if (mWeiboShareAPI != null){
            mWeiboShareAPI.handleShareResponse(intent, new ShareResultListener() {
                @Override
                public void onWbShareSuccess() {
                    if(roomMsgFromListBean !=null){
                        // Success reports the room and user id even when weiBoHadShare is false;
                        // only the toast depends on the flag.
                        onShareCallback(roomMsgFromListBean.getRoomid(),selfid);
                    }
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveAduActivity.this, DianjingApp.getString2(R.string.share_success));
                        weiBoHadShare = false;
                    }
                }

                @Override
                public void onWbShareCancel() {
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveAduActivity.this, DianjingApp.getString2(R.string.share_cancel));
                        weiBoHadShare = false;
                    }
                }

                @Override
                public void onWbShareFail() {
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(LiveAduActivity.this, DianjingApp.getString2(R.string.share_fail));
                        weiBoHadShare = false;
                    }
                }
            });
        }
    }
    /**
     * Supplies the page view the pager shows for each room.
     */
    public abstract Object getLivePageView(ViewGroup viewGroup);

    public float scale;
    /**
     * Compares the screen's width-to-height ratio with 720/1280 = 0.5625 and scales the player to
     * fill. A 1080x1920 screen matches exactly and gets 1.0092592. A 1080x1800 screen (0.6) gets
     * 0.6/0.5625 = 1.0667. A 1080x2280 screen with an 80 px status bar gets
     * (2280+160)/1080/1.7614679 = 1.2826.
     */
    public void setScale() {
        if (mVideoView!=null) {
            float screenHeight = ScreenUtils.getScreenH(DianjingApp.getInstance()) * 1.0f;
            float screenWidth = ScreenUtils.getScreenW(DianjingApp.getInstance()) * 1.0f;
            float screenRito = screenWidth / screenHeight;
            if (screenRito > (float) (720.0 / 1280.0)) {
                scale = screenRito / (float) (720.0 / 1280.0);
                mVideoView.setScaleX(scale);
                mVideoView.setScaleY(scale);
            } else if (screenRito < (float) (720.0 / 1280.0)) {
                scale = (screenHeight + (StatusBarHeightUtil.getStateBar3(LiveAduActivity.this)) * 2) * 1.0f / screenWidth / 1.7614679f;
                mVideoView.setScaleX(scale);
                mVideoView.setScaleY(scale);
            } else {
                scale = 1.0092592f;
                mVideoView.setScaleX(scale);
                mVideoView.setScaleY(scale);
            }
        }


    }

    /**
     * Logs remote window attach, detach and first-frame events only.
     */
    protected RTCRemoteWindowEventListener mRTCRemoteWindowEventListener = new RTCRemoteWindowEventListener() {
        @Override
        public void onRemoteWindowAttached(RTCVideoWindow remoteWindow, final String remoteUserId) {
            XLog.d("onRemoteWindowAttached remoteUserId is " + remoteUserId);
        }

        @Override
        public void onRemoteWindowDetached(RTCVideoWindow remoteWindow, String remoteUserId) {
            XLog.d("onRemoteWindowDetached remoteUserId is " + remoteUserId);
        }

        @Override
        public void onFirstRemoteFrameArrived(String remoteUserId) {
            XLog.d("onFirstRemoteFrameArrived remoteUserId is " + remoteUserId);
        }
    };
    /**
     * PermissionGen calls this when request 10001 is denied.
     */
    @PermissionFail(requestCode = 10001)
    private void openCameraFail() {
        getPermissionFail();
    }
    //获取权限失败
    private void getPermissionFail() {
        if (customDialog == null)
            customDialog = new CustomDialog(LiveAduActivity.this, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.open_camera_file));

        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {
                PermissionUtils.gotoMiuiPermission(LiveAduActivity.this);
            }
        });
        if (!customDialog.isShowing()) customDialog.show();
    }
    CustomDialog customDialog;
    /**
     * Forwards results to PermissionGen so annotated handlers such as openCameraFail are invoked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the stored language when there is one; otherwise the system
        // context is used as is.
        LanguageBean languageBean = LanguageDao.getCurrentLanguage();
        if (languageBean != null){
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, languageBean.getValue()));
        }else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Last network state seen; compared with each new event to detect reconnection.
     */
    NetWorkEvent netEvent = new NetWorkEvent();


    /**
     * Playback restarts only on a change from disconnected to connected, using the last URL; every
     * event then becomes the stored state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNetWorkChange(NetWorkEvent netWorkEvent){
        boolean hasnet = netWorkEvent.isCon();
        if (hasnet && !netEvent.isCon()){
            if(mVideoView!=null&&mVideoView.videoUrl!=null){
                mVideoView.setVideoPath(mVideoView.videoUrl);
                mVideoView.start();
            }
        }
        netEvent = netWorkEvent;
    }

    /**
     * Streaming listeners are cleared before the manager is destroyed, and both handlers are
     * emptied so delayed pager setup or layout posts do not run on a dead activity.
     */
    @Override
    protected void onDestroy() {
        MemeryHelper.clearMemory();
        super.onDestroy();
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.unregister();
            mWeiboShareAPI.release();
            mWeiboShareAPI = null;
        }
        if (mVideoView != null) {
            mVideoView.release(true);
            mVideoView.destroyDrawingCache();
        }

        if (mMediaStreamingManager != null){
            mMediaStreamingManager.setConferenceStateChangedListener((RTCConferenceStateChangedListener) null);
            mMediaStreamingManager.setRemoteWindowEventListener((RTCRemoteWindowEventListener) null);
            mMediaStreamingManager.setStreamingSessionListener((StreamingSessionListener) null);
            mMediaStreamingManager.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videohandler !=null){
            videohandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.release();
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name returned for this screen.
        return "room1vn";
    }

    /**
     * Enables or disables vertical swiping between rooms.
     */
    public void setViewPageScroll(boolean scroll){
        vpLiveroom.setScrollEnable(scroll);
    }

    /**
     * Show requests open the base loading dialog and then set its tip text, hiding the text view
     * when the message is empty; other requests dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogAction(DialogAction dialogAction){
        if (dialogAction.show()){
            showLoadingDialog(dialogAction.isCancelable());

            if(mProcess != null && mProcess.isShowing()){
                TextView texView = (TextView) mProcess.findViewById(R.id.tipTextView);
                if (TextUtils.isEmpty(dialogAction.getMsg())){
                    texView.setVisibility(View.GONE);
                }else {
                    texView.setVisibility(View.VISIBLE);
                    texView.setText(dialogAction.getMsg());
                }
            }
        }else {
            dismissSafe();
        }
    }

    /**
     * Closes any loading dialog left open when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dismissSafe();
    }
}
