/*
 * Base activity for a host's live-broadcast screen. It builds a streaming profile and an
 * RTCMediaStreamingManager around the camera preview, starts pushing once the streaming state
 * reaches READY, and retries on I/O errors or disconnects. onCreate runs its setup in a fixed
 * order: views, values from preferences, the streaming manager and beauty helpers, the address
 * wheel, subclass hooks, then EventBus registration. Beauty and filter choices arrive as EventBus
 * events and are applied or cleared through MeiYanHelper, which shares fileMap with
 * XiaoYinWrapper. closeLiving sends a signed close request and hands the reply to the subclass,
 * and share results come back through onNewIntent.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvishew.xlog.XLog;
import com.pririvex.engine.facedetection.QFDFaceInfo;
import com.pririvex.engine.facedetection.QFDResult;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceOptions;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStreamStatsCallback;
import com.qiniu.pili.droid.rtcstreaming.RTCSurfaceView;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.AppContext;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AddressDtailsEntity;
import com.ixnoria.up.now.live.bean.AddressModel;
import com.ixnoria.up.now.live.bean.CustomBeautyFilterItem;
import com.ixnoria.up.now.live.bean.CustomBeautyItem;
import com.ixnoria.up.now.live.bean.EffectBean;
import com.ixnoria.up.now.live.bean.FileMessageBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.MeiYanShowBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.event.NetWorkEvent;
import com.ixnoria.up.now.live.liveroom.stream.CameraPreviewFrameView;
import com.ixnoria.up.now.live.liveroom.stream.XiaoYinWrapper;
import com.ixnoria.up.now.live.liveroom.viewhelper.MeiYanHelper;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.view.SeekBarRow;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.MyUtils;
import com.ixnoria.up.now.live.utils.other.PermissionUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.wheelview.ChooseAddressWheel;
import com.ixnoria.up.now.live.wheelview.listener.OnAddressChangeListener;
import com.vivalive.module.service.share.ShareResultListener;
import com.vivalive.module.service.share.WBShareService;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jallarix.engine.QEngine;

/**
 * Implements OnAddressChangeListener so the wheel created in initWheel reports each choice back to
 * onAddressChange.
 */
public abstract class LiveMasterActivity extends LiveBaseActivity implements OnAddressChangeListener {
    /**
     * Created in initWheel and filled in initAddressData, so it stays null until onCreate reaches
     * initWheel.
     */
    protected ChooseAddressWheel chooseAddressWheel = null;

    //房间号
    protected String roomid;
    //用户ID
    protected String userid;
    //头像
    protected String avatar;
    //CDN编码
    protected String cdnCode;
    //推流对象
    protected RoomMsgFromListBean roomMsgFromListBean;

    //手机标识
    protected String mobilelabel;

    //标题
    protected String title;
    //位置
    protected String location=DianjingApp.getString2(R.string.location);

    //权限 默认有权限
    protected boolean bPermission = true;
    /**
     * Second permission gate, read only in clickStart; nothing in this class changes it from true.
     */
    protected boolean bPermission1 = true;

    /**
     * Log tag used by printQFDResult.
     */
    protected static final String MY_TAG = "jgong";

    /**
     * Built in initStreamingManager; every beauty event handler calls it, so it has to exist
     * before the activity registers with EventBus.
     */
    protected MeiYanHelper meiYanHelper;

    protected CameraPreviewFrameView cameraPreviewFrameView;

    //七牛连麦
    protected RTCVideoWindow mRTCwindowA;

    protected RTCSurfaceView rTCSurfaceViewA;

    /**
     * Conference options from getOptions; two of its values set both the preferred encoding size
     * in setAVProfile and the video layout in initStreamingManager.
     */
    RTCConferenceOptions options;

    /**
     * Set true on the READY state and not reset anywhere in this class.
     */
    protected boolean mIsReady;
    protected String mStatusMsgContent;

    /**
     * Main-thread handler; onDestroy removes all of its pending callbacks and messages.
     */
    protected Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Built by setAVProfile and passed to prepare; firstPush writes the publish URL into it.
     */
    protected StreamingProfile mProfile;
    public QEngine mVEEngine;
    XiaoYinWrapper xiaoYinWrapper;
    /**
     * One map instance handed to both XiaoYinWrapper and MeiYanHelper, so both read and write the
     * same entries.
     */
    Map<String, FileMessageBean> fileMap = new HashMap<>();
    /**
     * Fixed pool of three threads, created in onCreate.
     */
    protected ExecutorService executorService;

    /**
     * Static, so it is shared by every instance of the activity; onDestroy resets it to false.
     */
    public static boolean hadSetBeauty=false;

    /**
     * State listener for the push session: it records a status message for display states, and it
     * starts or restarts pushing on READY, IOERROR and DISCONNECTED.
     */
    protected StreamingStateChangedListener mStreamingStateChangedListener = new StreamingStateChangedListener() {
        @Override
        public void onStateChanged(StreamingState streamingState, Object o) {
            XLog.d("onStateChanged streamingState is " + streamingState.toString() + " o is " + o);
            switch (streamingState) {
                case PREPARING:
                    mStatusMsgContent = getString(R.string.string_state_preparing);
                    break;
                case READY:
                    // READY both marks readiness and triggers the push through
                    // startStreamingInternal, which runs on its own thread so this callback
                    // returns at once.
                    mIsReady = true;
                    mStatusMsgContent = getString(R.string.string_state_ready);
                    //第一次连接的时候 启动sdk推流
                    startStreamingInternal();
                    LogUtils.log("调用  startStreamingInternal");
                    break;
                case CONNECTING:
                    mStatusMsgContent = getString(R.string.string_state_connecting);
                    break;
                case STREAMING:
                    mStatusMsgContent = getString(R.string.string_state_streaming);
                    break;
                case SHUTDOWN:
                    mStatusMsgContent = getString(R.string.string_state_ready);
                    break;
                // IOERROR and DISCONNECTED retry on a fresh thread each time and leave
                // mStatusMsgContent unchanged. The result of startStreaming is discarded, so a
                // failed retry only waits for the next state change.
                case IOERROR:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startStreaming();
                        }
                    }).start();
                    break;
                case DISCONNECTED:
                    LogUtils.log("ioerror   DISCONNECTED");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startStreaming();
                        }
                    }).start();
                    break;
                case UNKNOWN:
                    mStatusMsgContent = getString(R.string.string_state_ready);
                    break;
                // The posted runnable is empty, so this state only logs.
                case AUDIO_RECORDING_FAIL:
                    LogUtils.log("AUDIO_RECORDING_FAIL     AUDIO_RECORDING_FAIL");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    break;
                // Invalid and unauthorized URLs are only logged, with no retry.
                case INVALID_STREAMING_URL:
                    LogUtils.log("Invalid streaming url:" + o);
                    break;
                case UNAUTHORIZED_STREAMING_URL:
                    LogUtils.log("Unauthorized streaming url:" + o);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Counts failed push attempts from startStreamingInternal; it is only changed on the main
     * thread.
     */
    private int num = 0;

    /**
     * Empty hook that subclasses override to receive the rate computed in mStreamStatusCallback.
     */
    protected void notifyKbs(int kbs) {}

    protected StreamStatusCallback mStreamStatusCallback = new StreamStatusCallback() {
        @Override
        public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {
            // Divides the bit rate by 1024 and then by 8, for example 8,388,608 / 1024 = 8192 and
            // 8192 / 8 = 1024, and passes that to notifyKbs.
            notifyKbs(streamStatus.totalAVBitrate / 1024 / 8);
        }

    };

    /**
     * The remote user's size report is ignored.
     */
    protected RTCStreamStatsCallback mRTCStreamStatsCallback = new RTCStreamStatsCallback() {
        @Override
        public void onStreamStatsChanged(String userId, int width, int height) {

        }
    };
    /**
     * Forwards remote window attach and detach events, with the remote id, to the two abstract
     * hooks below; first-frame arrival is only logged.
     */
    protected RTCRemoteWindowEventListener mRTCRemoteWindowEventListener = new RTCRemoteWindowEventListener() {
        @Override
        public void onRemoteWindowAttached(RTCVideoWindow remoteWindow, String Id) {
            LogUtils.log("onRemoteWindowAttached: " + Id + "  远端窗口显示");
            onRemoteWindowAttachedImp(Id);
        }

        @Override
        public void onRemoteWindowDetached(RTCVideoWindow remoteWindow, String Id) {
            LogUtils.log("onRemoteWindowDetached: " + Id + "  远端窗口隐藏 ");
            onRemoteWindowDetachedImp(Id);
        }

        @Override
        public void onFirstRemoteFrameArrived(String Pids) {
            LogUtils.log("onFirstRemoteFrameArrived: " + Pids + " 第一帧渲染时间");
        }
    };

    /**
     * Called from the remote window listener with the id of the user whose window appeared.
     */
    public abstract void onRemoteWindowAttachedImp(String Id);

    public abstract void onRemoteWindowDetachedImp(String Id);

    /**
     * Parent of remote window A, found in initStreamingManager and wrapped together with
     * rTCSurfaceViewA into mRTCwindowA.
     */
    View windowAParent;

    //分享
    public WBShareService mWBShareService;
    //微博是否执行过分享
    public static boolean weiBoHadShare=false;

    protected boolean clickStart = false;

    /**
     * Default beauty item. getNowUserItem compares each new selection's fileName against it and
     * then replaces it, and getMeiYanShow may overwrite its fileName from preferences.
     */
    protected CustomBeautyItem mCustomBeautyItem = new CustomBeautyItem(R.mipmap.iv_mopi_default, R.mipmap.iv_mopi_checked, true,
            DianjingApp.getString2(R.string.natural_face), "0x0400600000280004.xyt");
    /**
     * Default filter with an empty file name, which clearMeiYan and getNowUserFilterItem skip when
     * clearing.
     */
    protected CustomBeautyFilterItem mFilterItem = new CustomBeautyFilterItem(R.mipmap.iv_mopi_default, R.mipmap.iv_mopi_checked, true,
            DianjingApp.getString2(R.string.yuanhua), "");

    /**
     * The steps below depend on order: views before binding, preference values before the
     * streaming setup, the wheel before its data, and meiYanHelper before EventBus registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //增加parentView
        initParentView();
        // Bound after initParentView, which has already looked up rel_front and tvLocation by id.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        executorService = Executors.newFixedThreadPool(3);

        //初始化小影
        mVEEngine=AppContext.getInstance().getEngine();
        // The reference is read back at once, so init receives this activity.
        WeakReference<Activity> reference = new WeakReference<>(this);
        //微博分享

        mWBShareService = (WBShareService) RouterManager.getService("/service/WBShareService");
        // When the router returns no share service, sharing setup is skipped and onNewIntent only
        // logs.
        if(mWBShareService!=null){
            mWBShareService.init(reference.get());
        }


        // Nothing above assigns roomMsgFromListBean, so firstPush only acts if it is already set
        // when this runs.
        parseIntent();
        // Checked once at creation; clickStart checks again while it is false.
        bPermission = PermissionUtils.checkPublishPermission(this);
        //设置sdk
        firstPush();
        //设置七牛 以及相关控件
        initStreamingManager();
        // Subclass hooks run after the streaming manager and helpers exist.
        initViewPager();
        // initWheel must come before initAddressData, which fills the wheel it creates.
        initWheel();
        initAddressData();
        // Registration follows this call, so a sticky SeekBarRow delivered at registration finds
        // meiYanHelper already built.
        initClick();
        //注册事件总线
        EventBus.getDefault().register(this);
    }


    /**
     * Looks up the views that onAddressChange writes to; it runs before ButterKnife binding.
     */
    private void initParentView() {
        rel_front = findViewById(R.id.rel_front);
        tvLocation = (TextView)  findViewById(R.id.tv_location);
    }




    /**
     * Parses the bundled address.txt asset as JSON into AddressModel and gives its province list
     * and default province, city and area to the wheel. A null model, result or province list
     * leaves the wheel unfilled without error.
     */
    private void initAddressData() {
        String string = MyUtils.readAssert(this, "address.txt");
        AddressModel addressModel = JsonUtil.fromJson(string,AddressModel.class);
        if(addressModel!=null){
            AddressDtailsEntity result = addressModel.Result;
            if(result!=null){
                LogUtils.log(result.Province+" "+result.City+" "+result.Area);
                if(result.ProvinceItems!=null&&result.ProvinceItems.Province!=null){
                    chooseAddressWheel.setProvince(result.ProvinceItems.Province);
                    chooseAddressWheel.setDefaultValue(result.Province, result.City, result.Area);
                }
            }

        }

    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    protected abstract void initViewPager();

    protected abstract void initClick();

    /**
     * User id, room id and avatar come from shared preferences, with empty defaults when a key is
     * absent; only the CDN code comes from the launching intent, and it is null if that extra is
     * missing.
     */
    public void parseIntent(){
        userid = (String) SPUtils.get(LiveMasterActivity.this, UserInfoConstant.USER_ID, "");
        roomid = (String) SPUtils.get(LiveMasterActivity.this, UserInfoConstant.ROOM_ID, "");
        avatar = (String) SPUtils.get(LiveMasterActivity.this, UserInfoConstant.AVATAR, "");

        cdnCode = getIntent().getStringExtra("CdnCode");

    }
    /**
     * Sets the publish URL from roomMsgFromListBean; a URISyntaxException from a malformed URL is
     * printed and swallowed.
     */
    protected void firstPush() {
        try {
            if(roomMsgFromListBean!=null){
                mProfile.setPublishUrl(roomMsgFromListBean.getPushurl());
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs startStreaming off the calling thread. Success sets the global streaming flag that
     * onDestroy clears, and failure increments num through the main thread.
     */
    protected void startStreamingInternal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean res = startStreaming();
                if(res)
                {
                    RuntimeDataManager.getInstance().setStreaming(true);
                }
                LogUtils.log("七牛 推流  " + res);
                if (!res) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            num++;
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns false when there is no manager, otherwise the manager's own result.
     */
    protected boolean startStreaming() {
        if (mMediaStreamingManager == null) {
            return false;
        } else {
            return mMediaStreamingManager.startStreaming();
        }
    }
    /**
     * Accepts a preview size only when its height is at least 540: 1280x720 is returned as it is,
     * and 640x480 gives null.
     */
    @Override
    protected Camera.Size onPreviewSizeSelectedImp(Camera.Size size){
        if(size.height>=540){
            return size;
        }else {
            return null;
        }
    }
    /**
     * 819200 is 800 x 1024 and 1024000 is 1000 x 1024, the same top rate as the video profile in
     * setAVProfile.
     */
    @Override
    protected void setOptionsImp(RTCConferenceOptions options){
        options.a(2);
        //Bitrate range in bps
        options.a(819200, 1024000);
    }
    /**
     * Builds mProfile with audio at 44100 Hz and 48 x 1024 = 49152 bps, and video at 15 fps and
     * 1024 x 1000 = 1,024,000 bps in H.264 High profile, encoded in portrait. It must run before
     * prepare, which receives mProfile.
     */
    protected void setAVProfile(RTCConferenceOptions options) {
        mProfile = new StreamingProfile();
        StreamingProfile.AudioProfile aProfile = null;
        aProfile = new StreamingProfile.AudioProfile(
                44100, 48 * 1024);
        StreamingProfile.VideoProfile vProfile = null;
        vProfile = new StreamingProfile.VideoProfile(
                15, 1024 * 1000, 45, StreamingProfile.H264Profile.HIGH);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        mProfile.setAVProfile(avProfile);
        mProfile.setVideoQuality(11)
                .setAudioQuality(10)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setFpsControllerEnable(true)
                .setQuicEnable(false)
                .setYuvFilterMode(StreamingProfile.YuvFilterMode.None)
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
        mProfile.setPreferredVideoEncodingSize(options.d(),options.c());
    }

    /**
     * Camera settings and mProfile must exist before prepare, and the session, state and
     * remote-window listeners are attached after it.
     */
    protected void initStreamingManager() {
        initCameraSetting();


        options = getOptions();
        setAVProfile(options);
        cameraPreviewFrameView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        mMediaStreamingManager = new RTCMediaStreamingManager(this, cameraPreviewFrameView, AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC);
        mMediaStreamingManager.setNativeLoggingEnabled(false);
        mMediaStreamingManager.setConferenceOptions(options);

        // Uses the same two option values as setPreferredVideoEncodingSize, so the layout and the
        // encoding size agree.
        mMediaStreamingManager.setVideoLayout(0, 0, options.d(), options.c());

        windowAParent = findViewById(R.id.windowA_parent);

        rTCSurfaceViewA = (RTCSurfaceView) findViewById(R.id.RemoteGLSurfaceViewA);

        mRTCwindowA = new RTCVideoWindow(windowAParent, rTCSurfaceViewA);


        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        // Acoustic echo cancellation keeps audio played on the device from being picked up again
        // by the microphone and sent into the push.
        microphoneStreamingSetting.setAECEnabled(true);

        mMediaStreamingManager.prepare(mCameraStreamingSetting,microphoneStreamingSetting, null, mProfile);
        mMediaStreamingManager.setConferenceStateChangedListener(mRTCStreamingStateChangedListener);
        mMediaStreamingManager.setRemoteWindowEventListener(mRTCRemoteWindowEventListener);
        mMediaStreamingManager.setStreamingSessionListener(mStreamingSessionListener);
        // The wrapper and the helper share fileMap and the camera setting, and meiYanHelper takes
        // xiaoYinWrapper, so the wrapper must be built first.
        xiaoYinWrapper=new XiaoYinWrapper(xiaoyinHandler,this,fileMap,mVEEngine, mCameraStreamingSetting);
        meiYanHelper=new MeiYanHelper(xiaoYinWrapper,fileMap);
        mMediaStreamingManagerListenreImp();
    }

    /**
     * Passed to XiaoYinWrapper; its handleMessage is empty, so messages sent to it are dropped.
     */
    protected Handler xiaoyinHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

        }

    };
    /**
     * Overridable hook that attaches the status, state and stats callbacks to the manager.
     */
    protected void mMediaStreamingManagerListenreImp(){
        mMediaStreamingManager.setStreamStatusCallback(mStreamStatusCallback);
        mMediaStreamingManager.setStreamingStateChangedListener(mStreamingStateChangedListener);
        mMediaStreamingManager.setStreamStatsCallback(mRTCStreamStatsCallback);
    }
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    View rel_front;
    TextView tvLocation;
    /**
     * Stores the full choice as province|city|area, so A, B and C give "A|B|C", but shows only the
     * city.
     */
    @Override
    public void onAddressChange(String province, String city, String area) {
        location=province + "|" + city + "|" + area;
        tvLocation.setText(city);

    }
    /**
     * 关闭直播间
     */
    public void closeLiving(){
        // roomMsgFromListBean must be set before this is called, because its id and stream code go
        // into the request.
        String time;
        String sign;
        // A failure to read the device code leaves mobilelabel empty instead of aborting the
        // close.
        try {
            mobilelabel = GetPhoneNoticeCode.getCode(this);
        } catch (Exception e) {
            mobilelabel = "";
        }
        String id = roomMsgFromListBean.getId();
        time = System.currentTimeMillis()+"";
        // The signature is MD5 of off, room id, 1, time in milliseconds and SIGN_KEY; for id 42 at
        // time 1000 it hashes "off4211000" followed by the key. The 1 matches class=1 in the
        // query.
        String str = "off" + id + "1" + time + IpAddressContant.SIGN_KEY;
        sign = MD5Util.md5(str);
        // Only title and location pass through encodeParam; the other values are appended as they
        // are.
        String href =new StringBuilder().append(IpAddressContant.LIVING_OFF_URL).append("&userid=").append(id).append("&class=1").append("&gameid=0")
                .append("&time=").append(time).append("&sign=").append(sign).append("&title=").append(encodeParam(title)).append("&location=").append(encodeParam(location))
                .append("&id=").append(103).append("&sub_id=").append(ChannelConfig.getChannelId()).append("&mobilelabel=").append(mobilelabel).append("&stream_code=").append(roomMsgFromListBean.getStream_code())
                .toString();
        // A successful reply goes to the subclass through startLivingOff, and an error simply
        // finishes the activity.
        VolleyRequest volleyRequest = new VolleyRequest(this, href, IpAddressContant.LIVING_OFF_URL);
        volleyRequest.send(new VolleyListener() {

            @Override
            public void onErrorResp(BaseResp base) {
                LiveMasterActivity.this.finish();

            }

            @Override
            public void okResp(BaseResp base) {
                startLivingOff(base);
            }

        });

    }

    protected abstract void startLivingOff(BaseResp base) ;

    /**
     * Form-encodes as UTF-8, then turns each + into %20, so "a b" becomes "a%20b". A literal plus
     * is already %2B, so only spaces change. A null value becomes the text null.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    protected abstract void startLiving();

    /**
     * There are three outcomes. A permission still missing after the recheck shows a dialog whose
     * left button opens the permission page. A permission granted by the recheck does nothing
     * more, so the user must tap again. Otherwise startLiving runs when bPermission1 is true, and
     * the same dialog shows when it is false.
     */
    protected void clickStart(){
        //判断录音权限等，是否开了
        if (!bPermission) {
            bPermission = PermissionUtils.checkPublishPermission(this);
            if (!bPermission) {
                final CustomDialog dialog = new CustomDialog(this,
                        DianjingApp.getString2(R.string.system_hints),DianjingApp.getString2(R.string.open_camera_file_recording));
                dialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        PermissionUtils.gotoMiuiPermission(getApplicationContext());
                    }
                });
                dialog.show();

            }
        } else if(bPermission){
            if(bPermission1){

                startLiving();
            }else {
                final CustomDialog dialog = new CustomDialog(this,
                        DianjingApp.getString2(R.string.system_hints),DianjingApp.getString2(R.string.open_camera_file_recording));
                dialog.setClickListener(new CustomDialog.ClickListenerLeft() {

                    @Override
                    public void clickLeft() {
                        PermissionUtils.gotoMiuiPermission(getApplicationContext());
                    }
                });
                dialog.show();
            }

        }

    }

    /**
     * When every permission for request 100 is granted, only bPermission is set; live does not
     * start until clickStart is called again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE: {
                // One denied result leaves bPermission as it was. An empty grantResults array
                // leaves it as it was too.
                if (grantResults.length == 0) {
                    return;
                }
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }

                bPermission = true;
            }
            break;
            default:
                break;
        }
    }
    /**
     * Sticky, so the last posted SeekBarRow is delivered as soon as the activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void getMeiYan(SeekBarRow bean){
        meiYanHelper.getMeiYan(bean);
    }

    /**
     * When clear is true the current beauty and filter effects are removed; when it is false they
     * are applied again. The beauty item uses the custom-file calls when its name equals the one
     * special file name, otherwise the per-file calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearMeiYan(EffectBean effectBean){
        if(effectBean.clear){
            if(mCustomBeautyItem!=null){
                if("0x0400000000280106.xyt".equals(mCustomBeautyItem.fileName)){
                    meiYanHelper.clearEffectCustomFile();
                }else {
                    meiYanHelper.clearEffectFile(mCustomBeautyItem.fileName);
                }

            }

            if(mFilterItem!=null&&!mFilterItem.fileName.equals("")){
                meiYanHelper.clearEffectFile(mFilterItem.fileName);
            }


        }else {
            if(mCustomBeautyItem!=null){
                if("0x0400000000280106.xyt".equals(mCustomBeautyItem.fileName)){
                    meiYanHelper.upDateEffectCustomFile();
                }else {
                    meiYanHelper.upDateEffect(mCustomBeautyItem.fileName);
                }

            }
            if(mFilterItem!=null&&!mFilterItem.fileName.equals("")){
                meiYanHelper.upDateEffect(mFilterItem.fileName);
            }
        }
    }
    //美颜
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNowUserItem(final CustomBeautyItem mCustomBeautyItem){
        // Choosing the current item again does nothing.
        if (this.mCustomBeautyItem!=null&&this.mCustomBeautyItem.fileName.equals(mCustomBeautyItem.fileName)) {
            return;
        }
        // When neither the old name nor the new name is the special custom file, the new effect is
        // applied without clearing the old one first.
        if(this.mCustomBeautyItem!=null&&!"0x0400000000280106.xyt".equals(this.mCustomBeautyItem.fileName)&&!"0x0400000000280106.xyt".equals(mCustomBeautyItem.fileName)){
            meiYanHelper.upDateEffect(mCustomBeautyItem.fileName);
        }else {
            // Otherwise the old effect is cleared, through the custom call if it was the special
            // file, and the new effect is applied the same way.
            if(this.mCustomBeautyItem!=null&&"0x0400000000280106.xyt".equals(this.mCustomBeautyItem.fileName)){
                meiYanHelper.clearEffectCustomFile();
            }else {
                meiYanHelper.clearEffectFile(this.mCustomBeautyItem.fileName);
            }
            if("0x0400000000280106.xyt".equals(mCustomBeautyItem.fileName)){
                meiYanHelper.upDateEffectCustomFile();
            }else {
                meiYanHelper.upDateEffect(mCustomBeautyItem.fileName);
            }

        }
        // Stored last, so the next event compares against this choice.
        this.mCustomBeautyItem=mCustomBeautyItem;

    }
    //滤镜
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNowUserFilterItem(final CustomBeautyFilterItem mFilterItem){
        // Choosing the same filter again is ignored.
        if (this.mFilterItem!=null&&this.mFilterItem.fileName.equals(mFilterItem.fileName)) {

            return;
        }
        //如果当前有 就清除掉


        if(this.mFilterItem!=null&&!"".equals(this.mFilterItem.fileName)){
            meiYanHelper.clearEffectFile(this.mFilterItem.fileName);
        }
        // Only these four names are applied. Any other new filter is still stored, so the old
        // filter is removed and nothing replaces it.
        if("0x0400400000000009.xyt".equals(mFilterItem.fileName)||
                "0x0400400000000008.xyt".equals(mFilterItem.fileName)||
                "0x040040000000000A.xyt".equals(mFilterItem.fileName)||
                "0x040040000000000B.xyt".equals(mFilterItem.fileName)){
            meiYanHelper.upDateEffect(mFilterItem.fileName);
        }

        this.mFilterItem=mFilterItem;
    }

    /**
     * Copies the saved beauty and filter ids from preferences into the current items without
     * applying any effect; an empty saved value keeps the current name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeiYanShow(MeiYanShowBean bean){
        String tBeautyFileID = SPUtils.getString(UserInfoConstant.BEAUTY_FILE_ID);
        String tFilterFileID = SPUtils.getString(UserInfoConstant.FILTER_FILE_ID);
        if(!"".equals(tBeautyFileID)){
            mCustomBeautyItem.fileName=tBeautyFileID;
        }
        if(!"".equals((tFilterFileID))){
            mFilterItem.fileName=tFilterFileID;
        }
    }

    //收到网络变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChange(NetWorkEvent event) {
        // Only a lost connection shows a toast; reconnecting is silent.
        if(!event.isCon()){
            ToastUtils.showTaost(this,DianjingApp.getString2(R.string.net_error));
        }
    }
    /**
     * Wraps the base context with the stored language before any resources load, so getString in
     * this activity uses it; without a stored language the default context is kept.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageBean languageBean=LanguageDao.getLanguage();
        if(languageBean!=null){
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase,languageBean.getValue()));
        }else {
            super.attachBaseContext(newBase);
        }

    }

    /**
     * Resets the static beauty flag and clears the global streaming flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hadSetBeauty=false;
        RuntimeDataManager.getInstance().setStreaming(false);
        // Drops pending work on handler so no posted runnable runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Debug output of a face-detection result: the face count, the biggest face index, and each
     * face rectangle as left, top, right, bottom; null is ignored.
     */
    protected  void printQFDResult( QFDResult result) {
        if (result == null)
            return;
        Log.d(MY_TAG, "  ");
        Log.d(MY_TAG, "-----------------------------------FDResult------------------------------------");
        Log.d(MY_TAG, "face count: " + result.faceInfo.length + ", biggestFaceIdx: " + result.biggestFaceIdx);
        QFDFaceInfo[] faceInfos = result.faceInfo;
        for (int i = 0; i < faceInfos.length; i++) {
            Log.d(MY_TAG, "face " + i + ":");
            QFDFaceInfo faceInfo = faceInfos[i];
            Log.d(MY_TAG, String.format("%s face region(%d, %d, %d, %d)", "    ", faceInfo.faceRect.left, faceInfo.faceRect.top, faceInfo.faceRect.right, faceInfo.faceRect.bottom));
        }

    }

    /**
     * Share results come back through a new intent. Success always calls onShareCallback with the
     * room and user ids. Each outcome shows a toast only while weiBoHadShare is true and then
     * clears it, so one share produces one toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWBShareService != null) {
            mWBShareService.handleIntent(intent, new ShareResultListener() {
                @Override
                public void onWbShareSuccess() {
                    onShareCallback(roomid, userid);
                    LogUtils.log("onWbShareSuccess  ");
                    if(weiBoHadShare) {
                        ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.share_success));
                        weiBoHadShare=false;
                    }
                }

                @Override
                public void onWbShareCancel() {
                    LogUtils.log("onWbShareCancel  ");
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.share_cancel));
                        weiBoHadShare = false;
                    }

                }

                @Override
                public void onWbShareFail() {
                    LogUtils.log("onWbShareFail  ");
                    if (weiBoHadShare) {
                        ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.share_fail));
                        weiBoHadShare = false;
                    }

                }

            });
        } else {
            // Without the share service the result is only logged.
            LogUtils.log("onWbShare  null");
        }
    }


}
