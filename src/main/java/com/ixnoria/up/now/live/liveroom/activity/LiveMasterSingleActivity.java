/*
 * Runs the anchor's side of a one-to-one video call room. It shows either a start-live front panel
 * or an incoming-call waiting panel, rings and vibrates while a request is pending, and moves the
 * anchor into an RTC conference once a call connects. Socket messages arrive as EventBus events on
 * the main thread and move the static STATE field between waiting, phone and end. Button handlers
 * send socket messages through SingleClient on the inherited executorService. A type-3 message 38
 * leads to getRoomToken, which fetches a room token once and then calls startComConference; the
 * join callback then installs the single-page ViewPager.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.bean.ChangeLoginState;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnBlankPageFinish;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AnchorInfo;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SingleMessageBean38;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.DeviceHelper;
import com.ixnoria.up.now.live.helper.DisplayHelper;
import com.ixnoria.up.now.live.helper.LocationUtilHelper;
import com.ixnoria.up.now.live.imodel.UserInfoModel;
import com.ixnoria.up.now.live.liveroom.dialog.MeiYanNewDialog;
import com.ixnoria.up.now.live.liveroom.dialog.SmallDialog;
import com.ixnoria.up.now.live.liveroom.stream.CameraPreviewFrameView;
import com.ixnoria.up.now.live.liveroom.view.LivePageSingleMaster;
import com.ixnoria.up.now.live.liveroom.viewhelper.TopLeftHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.UserBehaviorConstant;
import com.ixnoria.up.now.live.okhttpbean.response.CloseLivingResp;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.okhttpbean.response.TimestampResp;
import com.ixnoria.up.now.live.service.SocketService;
import com.ixnoria.up.now.live.socket.SingleClient;
import com.ixnoria.up.now.live.ui.activity.AnchorInfoActivity;
import com.ixnoria.up.now.live.ui.activity.LiveOverMasterActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveMasterSingleActivity extends LiveMasterActivity implements CameraPreviewFrameView.Listener, Observer {

    /**
     * Cleared on every pause by normalPause.
     */
    protected boolean mIsReady;
    private static final String TAG = "AVStreamingActivity";
    @BindView(R.id.iv_frontClose)
    ImageView iv_frontClose;

    private TopLeftHelper mLeftView;
    /**
     * Static, so the value is shared by every instance of this activity and outlives a finished
     * one. This class sets it to STATEWAIT, STATEPHONE or STATEEND; it starts from
     * LiveState.STATE.
     */
    private static int STATE = LiveState.STATE;
    /**
     * Intent extra key holding a result message; start(Activity, String) writes it and onCreate
     * reads it to pick result mode.
     */
    private static String RESULTMSG = "mResultMsg";
    /**
     * Intent extra key for a JSON message 38 string; when present, onCreate opens straight into
     * the waiting-for-answer panel.
     */
    private static String IMMSG38 = "imMsg38";
    /**
     * Set by startRes from the ringer mode; the ringtone only plays when the ringer is in normal
     * mode, while vibration starts either way.
     */
    boolean shouldPlayBeep;
    @BindView(R.id.tv_startLive)
    TextView tv_startLive;
    @BindView(R.id.rel_wait)
    RelativeLayout rel_wait;
    @BindView(R.id.rel_front)
    RelativeLayout rel_front;
    @BindView(R.id.iv_accept)
    ImageView iv_accept;
    @BindView(R.id.iv_refuse)
    ImageView iv_refuse;
    @BindView(R.id.vp_liveroom)
    ViewPager vpLiveroom;
    @BindView(R.id.viewGroup)
    RelativeLayout viewGroup;
    private PagerAdapter pageAdapter;
    @BindView(R.id.liveSpeeda)
    TextView tv_speed;
    @BindView(R.id.iv_meiyan_front)
    ImageView iv_meiyan_front;
    /**
     * This view and mTVGoDone are bound to the same id, once as a plain View for visibility and
     * once as a TextView.
     */
    @BindView(R.id.tv_go_done)
    View mLinearLayoutGoDone;
    @BindView(R.id.tv_go_done)
    TextView mTVGoDone;
    @BindView(R.id.tv_result)
    TextView mTVResultMsg;
    @BindView(R.id.iv_click_small)
    ImageView mIVClickSmall;
    @BindView(R.id.iv_user_head)
    CustomRoundView mIVUserHead;
    @BindView(R.id.tv_ADU_name)
    TextView mTVAduName;
    @BindView(R.id.tv_ADU_name_request)
    TextView mTVAduNameRequest;
    @BindView(R.id.tv_getMoneyMin)
    TextView mTVGetMoneyMin;
    MediaPlayer mediaPlayer;

    private String mResultMsg;

    private String mPic;
    private String mMasterName;
    private boolean mIsForegroud = false;
    /**
     * This activity is an Observer of this model; update receives AnchorInfo from it and onDestroy
     * removes the observer.
     */
    private UserInfoModel mUserInfoModel = new UserInfoModel(this);
    private boolean mIsPictureStreaming = false;
    /**
     * Forwards to liveRoomFloatPage with no null check, so it relies on the pager adapter having
     * already created the page.
     */
    private OnBlankPageFinish onBlankPageFinish = new OnBlankPageFinish() {
        @Override
        public void onFinish() {
            liveRoomFloatPage.blankFinishReq();
        }
    };
    private LivePageSingleMaster liveRoomFloatPage;
    private String mRemoteUserId;
    private String mobilelabel;
    /**
     * Mirrors the CALLING_STATE preference as a number: 1 means currently waiting for calls
     * (button reads end waiting) and 3 means not waiting. It stays -1 only until
     * fillDateToStateView runs.
     */
    int calling = -1;
    /**
     * Set at the end of onDestroy and checked by startLivingOn and the ringtone completion
     * listener, so callbacks that arrive late do not restart streaming or keep replaying the
     * ringtone.
     */
    private boolean hadDestroy = false;
    private boolean hadPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Full screen is requested before setContentView so the window flags apply to the first
        // layout.
        StatusBarUtils.requestFullScreen(this);
        setContentView(R.layout.activity_livemaster_single);
        // Both extras are read before super.onCreate, so fillDataToView can use mResultMsg right
        // after the base setup.
        Intent intent = getIntent();
        String imMsg38String = intent.getStringExtra(IMMSG38);
        mResultMsg = intent.getStringExtra(RESULTMSG);
        //初始本直播模块直播信息
        super.onCreate(savedInstanceState);
        // Nickname and photo are loaded here because fillDateToStateView hands them to
        // TopLeftHelper.
        mMasterName = (String) SPUtils.get(this, UserInfoConstant.NICKNAME, "");
        mPic = (String) SPUtils.get(this, UserInfoConstant.PHOTO, "");
        //将信息填充到view中
        fillDataToView(imMsg38String);
        //链接socket
        if (!SocketService.isRunning()) {
            // The socket service is started only when it is not already running, so reopening the
            // room does not start it a second time.
            startService();
        }
        //初始化余额
        mUserInfoModel.get(userid);
        //初始化顶层view状态
        fillDateToStateView();
        // Wakes and unlocks the device and keeps the screen on above the keyguard, so an incoming
        // call can show on a locked phone.
        wakeUpAndUnlock();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


    }


    private void fillDateToStateView() {
        // The stored calling state picks the button style: "1" shows end-waiting, and any other
        // value, including an empty string, shows start-waiting.
        String status = SPUtils.getString(UserInfoConstant.CALLING_STATE);
        if ("1".equals(status)) {
            endWait();
        } else {
            startWait();
        }
        // An empty preference maps to 3; any other value goes through Integer.parseInt, which
        // throws on non-numeric text. For example "" gives 3, "1" gives 1.
        if ("".equals(status)) {
            calling = 3;
        } else {
            calling = Integer.parseInt(status);
        }

        // A stored "-1" is normalised to 3, so calling always ends up as a real state before it is
        // passed to TopLeftHelper.
        if (calling == -1) {
            calling = 3;
        }
        //定位
        location = (String) SPUtils.get(this, UserInfoConstant.LOCATION, "未定位");
        findViewById(R.id.top_left).setVisibility(View.VISIBLE);
        mLeftView = new TopLeftHelper(findViewById(R.id.top_left), mPic, calling, mMasterName, location, true,userid);
        // The location callback may arrive off the main thread, so the view update is posted with
        // runOnUiThread.
        LocationUtilHelper.getInstance().requestLocation(this, new LocationUtilHelper.LocationListener() {
            @Override
            public void getLocation(final String locationnow) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The location is kept as three copies joined by "|", e.g. "X|X|X";
                        // startLiving URL-encodes this combined value.
                        location = locationnow + "|" + locationnow + "|" + locationnow;
                        mLeftView.setLocation(locationnow);
                    }
                });
            }
        });
    }

    private void fillDataToView(String imMsg38String) {
        // The parsed message is stored so the pager page created later in instantiateItem gets the
        // caller's details.
        IMMsg38 imMsg38 = JsonUtil.fromJson(imMsg38String, IMMsg38.class);
        this.imMsg38Type1 = imMsg38;
        //点击通知过来，展示正在等待接听
        if (imMsg38String != null) {
            //开始直播不可见
            tv_startLive.setVisibility(View.GONE);
            iv_meiyan_front.setVisibility(View.GONE);
            //等待接听可见
            rel_wait.setVisibility(View.VISIBLE);
            STATE = LiveState.STATEWAIT;
            //缩小直播不可见
            mIVClickSmall.setVisibility(View.GONE);
            //获取点豆秒不可见
            mTVGetMoneyMin.setVisibility(View.GONE);
            startRes();
            GlideUtil.disPlayByUrl(this, imMsg38.getPhoto(), mIVUserHead);
            mTVAduName.setText(imMsg38.getNickname());
            mTVAduNameRequest.setText(StringUtil.format(this, R.string.who_request, imMsg38.getNickname()));
            iv_frontClose.setVisibility(View.GONE);
        } else {
            rel_wait.setVisibility(View.GONE);
            tv_startLive.setVisibility(View.VISIBLE);
            iv_meiyan_front.setVisibility(View.VISIBLE);
            mTVGetMoneyMin.setVisibility(View.VISIBLE);
        }
        // Result mode shows the go-done button with the message and hides the shrink button. It is
        // applied after the branch above, so it overrides that branch's visibility choices for
        // these views.
        if (mResultMsg != null) {
            mLinearLayoutGoDone.setVisibility(View.VISIBLE);
            mTVResultMsg.setText(mResultMsg);
            mIVClickSmall.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a "CdnCode" extra to the intent before launching; no other extras are set.
     */
    public static void start(Context context, String CdnCode) {
        Intent intent = new Intent();
        intent.setClass(context, LiveMasterSingleActivity.class);
        intent.putExtra("CdnCode", CdnCode);
        context.startActivity(intent);
    }

    @Override
    protected void mMediaStreamingManagerListenreImp() {
        super.mMediaStreamingManagerListenreImp();
        cameraPreviewFrameView.setListener(this);
        // The beauty helper is attached to the preview only in normal mode, not when the activity
        // was opened just to show a result message.
        if (mResultMsg == null) {
            mMediaStreamingManager.setSurfaceTextureCallback(meiYanHelper);
            mMediaStreamingManager.setPreviewCallback(meiYanHelper);
        }
    }

    @Override
    public void onRemoteWindowDetachedImp(String s) {
        LogUtils.log("onRemoteWindowAttached: " + s + "  远端窗口显示");
        // The remote user id is kept and, while picture streaming is on, becomes the manager's
        // local user id.
        mRemoteUserId = s;
        if (mIsPictureStreaming) {
            mMediaStreamingManager.setLocalUserId(mRemoteUserId);
        }
        // Streaming SDK callbacks may arrive off the main thread, so the page update is posted to
        // the UI thread and skipped when no page exists yet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveRoomFloatPage != null) {
                    liveRoomFloatPage.setLitterAduImageShow(false);
                }
            }
        });

    }

    @Override
    public void onRemoteWindowAttachedImp(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveRoomFloatPage != null) {
                    liveRoomFloatPage.setLitterAduImageShow(true);
                }
            }
        });

    }

    protected boolean stopStreaming() {
        return mMediaStreamingManager.stopStreaming();
    }


    /**
     * Overrides the base hook to build a one-page adapter. The page is created lazily in
     * instantiateItem from the current roomMsgFromListBean and imMsg38Type1, so both must be set
     * before setPageAdapter attaches the adapter.
     */
    @Override
    protected void initViewPager() {

        pageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiation replaces liveRoomFloatPage, and the other callbacks here talk
                // to the newest page.
                liveRoomFloatPage = new LivePageSingleMaster(executorService, LiveMasterSingleActivity.this, LiveMasterSingleActivity.this, roomMsgFromListBean, tv_speed, mMediaStreamingManager, roomid, userid, null, imMsg38Type1);
                container.addView(liveRoomFloatPage.getView());
                return liveRoomFloatPage.getView();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void initClick() {

    }

    public static void start(final Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, LiveMasterSingleActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity context, String resultMsg) {
        Intent intent = new Intent();
        intent.putExtra(RESULTMSG, resultMsg);
        intent.setClass(context, LiveMasterSingleActivity.class);
        context.startActivity(intent);
    }

    /**
     * One handler for all front-panel buttons, bound by ButterKnife through the listed view ids.
     */
    @OnClick({R.id.iv_frontClose, R.id.iv_click_small, R.id.iv_meiyan_front_wait, R.id.iv_refuse, R.id.iv_accept, R.id.tv_go_done, R.id.tv_startLive, R.id.iv_meiyan_front})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_frontClose:
                // In normal mode closing asks for confirmation through showCloseDialog; in result
                // mode the activity simply finishes.
                if (mResultMsg == null) {
                    showCloseDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_click_small:
                clickToSmall();
                break;
            case R.id.iv_meiyan_front_wait:
                // The saved beauty and filter file names are copied into the inherited items
                // before the dialog opens; an empty preference leaves that item unchanged.
                String luaMeiYan = SPUtils.getString(UserInfoConstant.BEAUTY_FILE);
                String filterstring = SPUtils.getString(UserInfoConstant.FILTER_FILE);
                if (!"".equals(luaMeiYan)) {
                    mCustomBeautyItem.fileName = luaMeiYan;

                }
                if (!"".equals(filterstring)) {
                    mFilterItem.fileName = filterstring;

                }
                new MeiYanNewDialog(this).show();
                break;
            case R.id.iv_meiyan_front:
                new MeiYanNewDialog(this).show();
                break;
            case R.id.iv_refuse:
                refuseConnection();
                break;
            case R.id.iv_accept:
                acceptConnetion();
                break;
            // Leaving result mode goes to the anchor info screen and closes this room.
            case R.id.tv_go_done:
                startActivity(new Intent(this, AnchorInfoActivity.class));
                finish();
                break;
            case R.id.tv_startLive:
                clickStartOrCancel();
                break;

        }
    }

    /**
     * Toggles availability for calls: while waiting (calling 1) it sends message 37 with 1, 3,
     * otherwise 3, 1. It does not change calling or the button; getMsg37 does that when a type-1
     * message 37 arrives. Socket writes go through the executor to keep them off the main thread.
     */
    private void clickStartOrCancel() {
        if (calling == 1) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    SingleClient.getClient().sendMsg37(37, 1, 3);
                }
            });
        } else {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    SingleClient.getClient().sendMsg37(37, 3, 1);
                }
            });
        }
    }

    private void refuseConnection() {
        // When offline, the refusal is never sent; the user sees a network error and the room
        // closes.
        if (!DisplayHelper.isNetworkConnected(this)) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.net_error));
            finish();
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Type 4 is one of the types that getMsg38 treats as an ended call (types 4 and
                // above).
                SingleClient.getClient().sendMsg19(38, 4);
            }
        });
        UserBehaviorUtils.sendLineError(userid, UserBehaviorConstant.ANCHORCLOSE);
        // The ringtone and vibration stop and the panel resets to the front state, the same reset
        // used when a call ends.
        stopRes();
        getMsgEndOrCancel();
    }

    private void acceptConnetion() {
        // The ringtone stops before any check, so it also stops on the offline path and when the
        // timestamp request fails.
        stopRes();
        // A NET_TYPE of -1 is treated as no network: toast and finish without sending anything.
        if (UserInfoConstant.NET_TYPE == -1) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.net_error));
            finish();
            return;
        }
        String url = IpAddressContant.CHECK_TIMESTAMP_URL;
        VolleyRequest volleyRequest = new VolleyRequest(this, url, url);
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseBean) {

                // The accept message (38, 2) is sent only in the branch where isSuccess() is false
                // and the body parses to a TimestampResp with a non-null timestamp. A missing
                // timestamp shows the server's result message instead. The error callback does
                // nothing, so no accept is sent then.
                if (!baseBean.isSuccess()) {
                    TimestampResp timestampResp = JsonUtil.parseJson(baseBean.getS(), TimestampResp.class);
                    if (timestampResp == null || timestampResp.getTimestamp() == null) {
                        ToastUtils.showTaost(LiveMasterSingleActivity.this, baseBean.getResultMsg());
                        return;
                    }
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            SingleClient.getClient().sendMsg19(38, 2);
                        }
                    });
                }
            }

            @Override
            public void onErrorResp(BaseResp baseBean) {
            }
        });

    }

    private void clickToSmall() {
        // The SHOW_SMALL_DIALOG preference defaults to true. While it is set, a dialog must be
        // confirmed before the room closes; otherwise the room closes at once.
        boolean STATEPRE = (boolean) SPUtils.get(this, UserInfoConstant.SHOW_SMALL_DIALOG, true);
        if (STATEPRE) {
            SmallDialog smallDialog = new SmallDialog(this);
            smallDialog.show();
            smallDialog.setClickListener(new SmallDialog.ClickListener() {
                @Override
                public void clickEnsure() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }


    private void showCloseDialog() {
        CustomDialog customDialog = new CustomDialog(this, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.ensure_ending));
        customDialog.show();
        // Only the left button is handled. Confirming sends message 37 with 1, 3 to stop waiting
        // and message 502, each as a separate executor task. It then finishes, posts
        // ChangeLoginState and stores "3" as the calling state.
        customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
            @Override
            public void clickLeft() {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        SingleClient.getClient().sendMsg37(37, 1, 3);
                    }
                });
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        SingleClient.getClient().send502(502);
                    }
                });

                finish();
                EventBus.getDefault().post(new ChangeLoginState());

                SPUtils.putString(UserInfoConstant.CALLING_STATE, "3");

            }
        });
    }


    private void startService() {
        Intent startService = new Intent(this, SocketService.class);
        startService(startService);

    }


    /**
     * Button look for calling 3: white text on the selector background, offering to start waiting.
     */
    public void startWait() {
        tv_startLive.setText(DianjingApp.getString2(R.string.start_waiting));
        tv_startLive.setTextColor(Color.WHITE);
        tv_startLive.setBackgroundResource(R.drawable.login_corner_selector);
    }

    /**
     * Button look for calling 1: dark text on a white background, offering to end waiting.
     */
    public void endWait() {
        tv_startLive.setText(DianjingApp.getString2(R.string.end_waiting));
        tv_startLive.setTextColor(Color.parseColor("#181818"));
        tv_startLive.setBackgroundResource(R.drawable.login_corner_white);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private boolean mIsAudioLevelCallbackEnabled = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Camera capture starts on every resume and is paired with stopCapture in onPause.
        mMediaStreamingManager.startCapture();

        mIsForegroud = true;
        // Cleared here and set in onPause; the conference join callback reads it and stops the
        // conference if joining completes while the activity is paused.
        mIsActivityPaused = false;
    }

    private boolean mIsActivityPaused = false;

    private void normalPause() {
        mIsReady = false;
        mMediaStreamingManager.stopCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();

        normalPause();

        // Pausing also leaves the inherited ready state, so ready handling must happen again after
        // resume.
        mIsActivityPaused = true;
        mIsInReadyState = false;
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop()...");
        super.onStop();
        mIsForegroud = false;
    }

    private boolean mIsPublishStreamStarted = false;

    @Override
    protected void onDestroy() {
        // Teardown order: location updates stop and the observer is removed, then the pager page
        // is destroyed and detached. Next, shutdownNow interrupts pending executor tasks and
        // hadDestroy is set. Finally image caches are cleared, EventBus is unregistered and the
        // streaming manager is destroyed.
        super.onDestroy();
        LocationUtilHelper.getInstance().stop();
        mUserInfoModel.deleteObserver(this);
        mIsForegroud = false;
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.onDestroy();
            pageAdapter = null;
            vpLiveroom.setAdapter(null);
            liveRoomFloatPage = null;
        }
        if (executorService != null) {
            executorService.shutdownNow();
        }
        hadDestroy = true;
        Fresco.getImagePipeline().clearCaches();
        EventBus.getDefault().unregister(this);
        mMediaStreamingManager.destroy();
        // The manager is nulled here, so nothing may call it after destruction.
        mMediaStreamingManager = null;
        // Releases any ringtone player and cancels vibration that an incoming request left
        // running.
        stopRes();
        LogUtils.flush();
    }


    /**
     * True from onResume until onStop or onDestroy.
     */
    public boolean getIsForegroud() {
        return mIsForegroud;
    }

    /**
     * Called for "nlogin" mode from the conference join callback. It requests a live room from the
     * server and passes the response to startLivingOn.
     */
    @Override
    public void startLiving() {
        clickStart = true;
        // Any failure reading the mobile label falls back to an empty string, which is appended
        // unencoded.
        try {
            mobilelabel = GetPhoneNoticeCode.getMobileLabel(this);
        } catch (Exception e) {
            mobilelabel = "";
        }
        long time = System.currentTimeMillis();
        // The sign is the MD5 of "on" + userid + "1" + time + SIGN_KEY, with time in milliseconds.
        // For userid 42 at time 1000 the hashed text starts with "on421000" followed by the key.
        String sign = userid + "1" + time + IpAddressContant.SIGN_KEY;
        StringBuilder sb = new StringBuilder("on" + sign);
        sign = MD5Util.md5(sb.toString());
        String url = new StringBuilder().append(IpAddressContant.START_LIVE_URL)
                .append("&userid=")
                .append(userid)
                .append("&class=1&gameid=0&time=")
                .append(time)
                .append("&sign=")
                .append(sign)
                .append("&location=")
                .append(UrlEncodeUtils.encode(location).replace("+", "%20"))
                .append("&id=103")
                .append("&sub_id=")
                .append(ChannelConfig.getChannel())
                .append("&mobilelabel=")
                .append(mobilelabel)
                .toString();
        // START_LIVE_URL alone is passed as the second argument, while the full URL with query is
        // what gets requested.
        VolleyRequest volleyRequest = new VolleyRequest(this, url, IpAddressContant.START_LIVE_URL);
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseBean) {
                startLivingOn(baseBean);
            }

            @Override
            public void onErrorResp(BaseResp baseBean) {
                ToastUtils.showTaost(getApplicationContext(), DianjingApp.getString2(R.string.network_unstable));
            }
        });

    }

    @Override
    protected void startLivingOff(BaseResp baseBean) {
        LogUtils.log("关闭直播  ----  " + baseBean.getS());
        // The conference stops and the manager is destroyed before the response is examined, so
        // streaming ends even when the close request failed.
        mMediaStreamingManager.stopConference();

        mMediaStreamingManager.destroy();
        // Message 502 goes out on a new thread rather than the executor and is skipped when no
        // client exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (SingleClient.getClient() != null) {
                    SingleClient.getClient().send502(502);
                }
            }
        }).start();
        if (baseBean == null) {
            finish();
            return;
        }
        // On success, the first CloseLivingResp opens the live-over summary and its time, income
        // and watch count are reported. An empty list, a failed response or a null response only
        // finishes.
        if (baseBean.isSuccess()) {
            List<CloseLivingResp> closeLivingRespList = JsonUtil.parseList(baseBean.getResultData(), CloseLivingResp.class);
            if (closeLivingRespList.size() == 0) {
                finish();
                return;
            }
            CloseLivingResp closeLivingResp = closeLivingRespList.get(0);
            LiveOverMasterActivity.start(this, closeLivingResp);
            UserBehaviorUtils.send_anchor_time(userid, closeLivingResp.getLive_time(), closeLivingResp.getIncome(), closeLivingResp.getWatch_number());
            finish();
        } else {
            finish();
        }
    }


    /**
     * A fresh RoomMsgFromListBean carrying only the user id is set before the adapter is attached,
     * because instantiateItem reads it to build the page.
     */
    public void setPageAdapter() {
        roomMsgFromListBean = new RoomMsgFromListBean();
        roomMsgFromListBean.setId(userid);
        vpLiveroom.setAdapter(pageAdapter);
        // With a page count of one, the ViewPager clamps index 1 to the only page, 0.
        vpLiveroom.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // During a call (STATEPHONE) a type-5 message 38 goes out first, which getMsg38 handles
        // like any type 4 or above as an ended call. The activity finishes in every state.
        if (STATE == LiveState.STATEPHONE) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    SingleClient.getClient().sendMsg19(38, 5);
                }
            });
        }
        finish();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap shows the start button again unless a request is waiting or a call is live. It
        // returns false so the tap is not consumed.
        if (tv_startLive.getVisibility() == View.GONE) {
            tv_startLive.setVisibility(View.VISIBLE);
        }
        if (STATE == LiveState.STATEWAIT || STATE == LiveState.STATEPHONE) {
            tv_startLive.setVisibility(View.GONE);
        }
        return false;
    }


    private void startLivingOn(BaseResp baseBean) {
        LogUtils.log("开始直播 ----  " + baseBean.getS());
        if (baseBean == null) {
            return;
        }
        // On success, the first room becomes roomMsgFromListBean and its id is saved. An empty
        // list shows a data error and closes the room; a failed response only shows the server
        // message.
        if (baseBean.isSuccess()) {
            List<RoomMsgFromListBean> roomInfosList = JsonUtil.parseList(baseBean.getResultData(), RoomMsgFromListBean.class);
            if (roomInfosList.size() == 0) {
                ToastUtils.showTaost(getApplicationContext(), DianjingApp.getString2(R.string.date_error));
                finish();
                return;
            }
            roomMsgFromListBean = roomInfosList.get(0);
            // The room id is saved before the hadDestroy check, so it is stored even when the
            // activity was destroyed while the request was pending.
            SPUtils.put(LiveMasterSingleActivity.this, UserInfoConstant.ROOM_ID, roomMsgFromListBean.getRoomid());
            if (hadDestroy) {
                return;
            }
            try {
                // The push URL goes into the inherited profile before streaming starts. An invalid
                // URL is only logged, and mIsPublishStreamStarted stays false.
                mProfile.setPublishUrl(roomMsgFromListBean.getPushurl());
                mMediaStreamingManager.setStreamingProfile(mProfile);
                startStreamingInternal();
                mIsPublishStreamStarted = true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                LogUtils.log("推流url异常  " + e.getMessage());
            }
        } else {
            ToastUtils.showTaost(getApplicationContext(), baseBean.getResultMsg());

        }
    }

    /**
     * Returns true when nothing was being published and false after stopping a started publish, so
     * the result tells whether a stop was needed, not whether it worked.
     */
    public boolean stopPublishStreaming() {
        if (!mIsPublishStreamStarted) {
            return true;
        }
        mMediaStreamingManager.stopStreaming();
        mIsPublishStreamStarted = false;
        return false;
    }


    /**
     * On the first call it configures the conference and prepares the manager. addWindow then
     * stays true, so later calls go straight to joining.
     */
    public void startComConference() {

        if (!addWindow) {
            mMediaStreamingManager.setConferenceOptions(options);
            // The local video fills the whole output of options.d() by options.c().
            mMediaStreamingManager.setVideoLayout(0, 0, options.d(), options.c());
            // Integer arithmetic places the remote window on the right third. For 720 by 1280: x =
            // 480 - 10 = 470, y = 640 - 100 = 540, width 240, height 360.
            mRTCwindowA.setMixOverlayRect(options.d() * 2 / 3 - 10, options.c() / 2 - 100 * options.c() / 1280, options.d() / 3, options.d() / 2);
            mMediaStreamingManager.addRemoteWindow(mRTCwindowA);


            MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
            // Echo cancellation is switched on for the microphone because the anchor's speaker and
            // microphone are both live during a call.
            microphoneStreamingSetting.setAECEnabled(true);

            mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, null, mProfile);
            addWindow = true;
        }
        startConferenceInternal();

    }

    protected boolean addWindow = false;
    String roomToken = null;
    String mRoomNameNew = null;

    /**
     * Uses the token and room name from getRoomToken when one is stored; otherwise the last
     * values, or null, are passed to joinRoom. It always returns true because the outcome arrives
     * later in the callback.
     */
    private boolean startConferenceInternal() {
        LocationUtilHelper.getInstance().stop();
        if (getRoomToken != null) {
            roomToken = getRoomToken.getToken();
            mRoomNameNew = getRoomToken.getRoomName();
        }
        if (mLeftView != null) {
            // Sets the top-left state icon to 2 before joining.
            mLeftView.setmIVState(2);
        }
        UserBehaviorUtils.app_rtc_start_v1_2_2();
        mMediaStreamingManager.joinRoom(mRoomNameNew, userid, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {
                LogUtils.log("连麦成功");
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(true);
                UserBehaviorUtils.app_rtc_start_success_detail_v1_2_2(userid, roomToken, mRoomNameNew);
                // After a successful join the conference state is queried and mixed frames are
                // enabled. A join that finishes while paused is stopped at once.
                mMediaStreamingManager.queryConferenceState(mIsAudioLevelCallbackEnabled);
                mMediaStreamingManager.setMixedFrameCallbackEnabled(true);
                if (mIsActivityPaused) {
                    stopConference();
                }
                // The pager page is created on the UI thread only after a successful join, and
                // live start is requested there only in "nlogin" login mode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPageAdapter();
                        RuntimeDataManager.getInstance().setInConference(true);
                        if (IpAddressContant.LOGIN_MODE.equals("nlogin")) {
                            startLiving();
                        }
                    }
                });
                // If the call ended while joining (STATE is no longer STATEPHONE), the new
                // conference and any publish are stopped. This check runs on the callback thread,
                // while the page setup above is only posted to the UI thread.
                if (STATE != LiveState.STATEPHONE) {
                    stopConference();
                    stopPublishStreaming();
                }
            }

            @Override
            public void onStartConferenceFailed(int i) {
                LogUtils.log("连麦失败  " + i);
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(false);
                UserBehaviorUtils.app_rtc_start_fail_detail_v1_2_2(i, userid);
            }
        });
        return true;
    }

    public boolean stopConference() {
        mMediaStreamingManager.stopConference();
        return true;
    }

    @Override
    public boolean onZoomValueChanged(float factor) {

        return false;
    }

    /**
     * Cached room token response. Once set, getRoomToken reuses it instead of requesting a new
     * one.
     */
    GetRoomToken getRoomToken;

    public void setRoomToken(GetRoomToken getRoomToken) {
        this.getRoomToken = getRoomToken;
    }

    private IMMsg38 imMsg38Type1;

    /**
     * Both steps check for null, so repeated calls do nothing extra.
     */
    public void stopRes() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopZhengDong();
    }

    Vibrator vibrator;

    /**
     * Returns early when vibration is already running, so repeated incoming requests do not stack
     * patterns.
     */
    private void startZhendong() {
        if (vibrator != null) {
            return;
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Off 800 ms, on 500, off 400, on 300. Repeat index 0 loops the whole pattern until
        // stopZhengDong cancels it.
        long[] pattern = {800, 500, 400, 300}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, 0);
    }

    public void stopZhengDong() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }


    /**
     * Returns at once when a player already exists, so a second request while ringing does not
     * start a second player.
     */
    public void startRes() {
        if (mediaPlayer != null) {
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            shouldPlayBeep = false;
        } else {

            shouldPlayBeep = true;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // On completion the tone restarts and looping is turned on, so it keeps ringing. After
        // onDestroy the listener instead stops and releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (!hadDestroy) {
                    if (LiveMasterSingleActivity.this.mediaPlayer != null) {
                        LiveMasterSingleActivity.this.mediaPlayer.start();
                    }
                    if (LiveMasterSingleActivity.this.mediaPlayer != null) {

                        LiveMasterSingleActivity.this.mediaPlayer.setLooping(true);
                    }
                } else {
                    if (LiveMasterSingleActivity.this.mediaPlayer != null) {
                        LiveMasterSingleActivity.this.mediaPlayer.stop();
                        LiveMasterSingleActivity.this.mediaPlayer.release();
                        LiveMasterSingleActivity.this.mediaPlayer = null;
                    }
                }
            }
        });
        AssetFileDescriptor file = getResources().openRawResourceFd(
                R.raw.bear);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            file.close();
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            // If loading or preparing the tone fails, the player reference is dropped and the
            // request only vibrates.
            mediaPlayer = null;
        }
        if (shouldPlayBeep && null != mediaPlayer) {
            mediaPlayer.start();
            mediaPlayer.setVolume(0.8f, 0.8f);
        }
        startZhendong();
    }

    @Override
    protected void notifyKbs(int kbs) {

    }


    /**
     * Dispatches message 38 by type: 1 is a new request, 3 is a connected call, 4 and above end
     * the call, and other values such as 2 hide the waiting panel and show the front buttons. It
     * runs on the main thread because every branch changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg38(SingleMessageBean38 imMsg38) {

        IMMsg38 imMsg38Real = JsonUtil.fromJson(imMsg38.getMessage(), IMMsg38.class);
        if (imMsg38Real.getType() == 1) {
            getMsg38type1(imMsg38Real);
        } else if (imMsg38Real.getType() >= 4) {// 结束
            getMsgEndOrCancel();
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.speaking_hang_up));
            if (mLeftView != null) {
                mLeftView.setmIVState(1);
            }
        } else if (imMsg38Real.getType() == 3) { // 接通
            rel_wait.setVisibility(View.GONE);
            tv_startLive.setVisibility(View.GONE);
            iv_meiyan_front.setVisibility(View.GONE);
            // A connected call shows the video group and moves on to token fetch and conference
            // join.
            viewGroup.setVisibility(View.VISIBLE);
            getRoomToken();
        } else {
            rel_wait.setVisibility(View.GONE);
            tv_startLive.setVisibility(View.VISIBLE);
            iv_meiyan_front.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type-1 messages change availability. State 3 switches to start-waiting and state 1 to
     * end-waiting, each updating calling, the top-left icon and the stored preference together.
     * Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg37(IMMsg37 msg37) {

        if (msg37.getType() == 1) {
            if (msg37.getState() == 3) {
                startWait();
                if (mLeftView != null) {
                    mLeftView.setmIVState(3);
                }
                calling = 3;
                SPUtils.putString(UserInfoConstant.CALLING_STATE, "3");
            } else if (msg37.getState() == 1) {
                endWait();
                if (mLeftView != null) {
                    mLeftView.setmIVState(1);
                }
                calling = 1;
                SPUtils.putString(UserInfoConstant.CALLING_STATE, "1");
            }
        }
    }

    /**
     * Returns the screen to the front panel after a refusal or hang-up. It sets STATE to STATEEND,
     * stops the ringtone and stops the conference and publishing. calling is left unchanged, so
     * availability for new calls is kept.
     */
    private void getMsgEndOrCancel() {
        rel_front.setVisibility(View.VISIBLE);
        rel_wait.setVisibility(View.GONE);
        tv_startLive.setVisibility(View.VISIBLE);
        viewGroup.setVisibility(View.GONE);
        iv_meiyan_front.setVisibility(View.VISIBLE);
        mMediaStreamingManager.stopConference();
        STATE = LiveState.STATEEND;
        mIVClickSmall.setVisibility(View.VISIBLE);
        stopRes();
        mTVGetMoneyMin.setVisibility(View.VISIBLE);
        stopConference();
        stopPublishStreaming();
        iv_frontClose.setVisibility(View.VISIBLE);
    }

    /**
     * Same waiting-panel setup as the notification path in fillDataToView. It also stores the
     * message so the page built later receives the caller's details.
     */
    private void getMsg38type1(IMMsg38 imMsg38) {
        rel_wait.setVisibility(View.VISIBLE);
        tv_startLive.setVisibility(View.GONE);
        iv_meiyan_front.setVisibility(View.GONE);
        STATE = LiveState.STATEWAIT;
        mIVClickSmall.setVisibility(View.GONE);
        startRes();
        GlideUtil.disPlayByUrl(this, imMsg38.getPhoto(), mIVUserHead);
        mTVAduName.setText(imMsg38.getNickname());
        mTVAduNameRequest.setText(StringUtil.format(this, R.string.who_request, imMsg38.getNickname()));
        this.imMsg38Type1 = imMsg38;
        mTVGetMoneyMin.setVisibility(View.GONE);
        iv_frontClose.setVisibility(View.GONE);
    }

    /**
     * STATE becomes STATEPHONE before any fetch, so the check in the join callback sees a live
     * call. A cached token skips the request; a parsed token is stored and the conference starts.
     * A request error does nothing further.
     */
    private void getRoomToken() {
        STATE = LiveState.STATEPHONE;
        if (getRoomToken != null) {
            startComConference();
            return;
        }
        String rtcBaseUrl = IpAddressContant.currentAddress + "qiniu/rtc/index.php?";
        String ownerIdTime = "ownerId=" + userid;
        long timestamp = System.currentTimeMillis() / 1000;
        String userIdTimeInfo = "&userId=" + userid;
        String timeStringA = ownerIdTime + "&timestamp=" + timestamp + userIdTimeInfo;
        LogUtils.log("StringA  " + timeStringA);
        // The signed text is the query built so far, with "&key=" and the key appended, then MD5
        // hashed and upper-cased. For userid 42 at 1000 seconds, the hashed text starts with
        // "ownerId=42&timestamp=1000&userId=42&key=". The timestamp is in seconds, not
        // milliseconds.
        String timeStringB = timeStringA + "&sign=" + MD5Util.md5(timeStringA + "&key=YOUR_RTC_SIGN_KEY").toUpperCase();
        String ROOMUrl = rtcBaseUrl + timeStringB;
        VolleyRequest volleyRequest = new VolleyRequest(LiveMasterSingleActivity.this, ROOMUrl, ROOMUrl, false);
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseBean) {
                // The parsed token is stored even if parsing yields null, in which case the next
                // call requests a token again.
                GetRoomToken getRoomToken = JsonUtil.parseJson(baseBean.getS(), GetRoomToken.class);
                setRoomToken(getRoomToken);
                startComConference();
            }

            @Override
            public void onErrorResp(BaseResp baseBean) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mySelfLogin(RoomInfoBean roomInfoBean) {
        // A login result of -4 sends the user to the login screen and posts ChangeLoginState, but
        // the calling state below is still applied.
        if (roomInfoBean.getIsLogin() == -4) {
            JumpUtils.jumpToLogin(this, DianjingApp.getString2(R.string.user_join_other_where));
            EventBus.getDefault().post(new ChangeLoginState());
        }
        //设置左上顶部状态
        if (mLeftView != null) {
            // Any calling value is shown on the icon, but only 3 and 1 update the button, the
            // calling field and the preference. Everything here is skipped while mLeftView is
            // null.
            mLeftView.setmIVState(roomInfoBean.getCalling());
            if (roomInfoBean.getCalling() == 3) {
                startWait();
                if (mLeftView != null) {
                    mLeftView.setmIVState(3);
                }
                calling = 3;
                SPUtils.putString(UserInfoConstant.CALLING_STATE, "3");
            } else if (roomInfoBean.getCalling() == 1) {
                endWait();
                if (mLeftView != null) {
                    mLeftView.setmIVState(1);
                }
                calling = 1;
                SPUtils.putString(UserInfoConstant.CALLING_STATE, "1");
            }
        }
    }

    /**
     * 主播信息更新时刷新可获得的豆数
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AnchorInfo) {
            // Only AnchorInfo updates are used; their get_bean value is formatted into the
            // earnings text.
            mTVGetMoneyMin.setText(StringUtil.format(this, R.string.conncetion_get_beans, ((AnchorInfo) data).get_bean));
        }
    }

    @Override
    public String getPageName() {
        // Fixed page name reported for this one-to-one anchor room.
        return "show_1v1";
    }

    /**
     * Wakes and unlocks the device through DeviceHelper; onCreate calls it before adding the
     * lock-screen window flags.
     */
    public void wakeUpAndUnlock() {
        DeviceHelper.wakeUp(this);
        DeviceHelper.unlock(this);
    }
}
