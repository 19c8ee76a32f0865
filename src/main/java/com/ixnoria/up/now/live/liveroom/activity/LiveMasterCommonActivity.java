/*
 * Runs the broadcaster side of a live room. A front panel collects a share target, a title and
 * beauty settings, then a signed start request is sent; its response supplies the push URL and the
 * socket address, after which the camera stream is published and a two-page pager with the room
 * overlay is attached. During the broadcast it handles co-streaming sessions, both PK and ordinary
 * link-mic: IMMsg32 events are answered over the socket client, the local preview and remote
 * window are resized, and the conference room is joined with the token stored by setRoomToken.
 * nowIMMsg and startPkTime hold the current session so closeSend32 can later send the closing
 * message and report its duration, and the attach flag with 15-second delayed checks closes a
 * session whose remote window does not attach in time. Face detection results drive camera focus
 * and a face frame overlay, and the lifecycle methods stop capture on pause and release streaming,
 * socket, executor and caches on destroy.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.pririvex.engine.facedetection.QFDFaceInfo;
import com.pririvex.engine.facedetection.QFDResult;
import com.qiniu.pili.droid.rtcstreaming.RTCConferenceStateChangedListener;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnBlankPageFinish;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CloseFromBean;
import com.ixnoria.up.now.live.bean.IMMsg32;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.LocationUtilHelper;
import com.ixnoria.up.now.live.imodel.UrlModel;
import com.ixnoria.up.now.live.liveroom.dialog.MeiYanNewDialog;
import com.ixnoria.up.now.live.liveroom.stream.CameraPreviewFrameView;
import com.ixnoria.up.now.live.liveroom.stream.XiaoYinWrapper;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommonMaster;
import com.ixnoria.up.now.live.okhttpbean.response.CloseLivingResp;
import com.ixnoria.up.now.live.okhttpbean.response.GetRoomToken;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.socket.SendMsg32;
import com.ixnoria.up.now.live.ui.activity.LiveOverMasterActivity;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.view.LiveRoomBlankPage;
import com.ixnoria.up.now.live.ui.widget.DanmuBase.ScreenUtils;
import com.ixnoria.up.now.live.ui.widget.ScrollViewPage;
import com.ixnoria.up.now.live.utils.other.MyUtils;
import com.ixnoria.up.now.live.utils.other.ShareUtil;
import com.ixnoria.up.now.live.utils.other.SoftKeyBoardUtil;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.StatusBarUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.wheelview.ChooseAddressWheel;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends LiveMasterActivity, which provides the streaming manager, executorService, handler,
 * roomid, userid, title, location and the other fields used here without a declaration.
 * Implementing CameraPreviewFrameView.Listener routes taps and pinch zoom on the preview into
 * onSingleTapUp and onZoomValueChanged.
 */
public class LiveMasterCommonActivity extends LiveMasterActivity implements CameraPreviewFrameView.Listener {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.iv_facebook)
    ImageView ivFacebook;
    @BindView(R.id.iv_weiBo)
    ImageView ivWeiBo;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;
    @BindView(R.id.tv_ensure_notify)
    TextView tvEnsureNotify;
    @BindView(R.id.tv_startLive)
    TextView tvStartLive;

    @BindView(R.id.iv_close_putong_lianmai)
    ImageView iv_close_putong_lianmai;
    @BindView(R.id.iv_frontClose)
    ImageView iv_frontClose;
    @BindView(R.id.iv_face_2)
    View iv_face_2;

    @BindView(R.id.rel_share)
    RelativeLayout rel_share;

    @BindView(R.id.showll)
    View showll;

    @BindView(R.id.iv_address)
    ImageView iv_address;

    @BindView(R.id.ll_meiyan_front)
    View ll_meiyan_front;

    /**
     * Selected share target: 1 is the circle icon, 2 weixin, 3 weiBo, 4 facebook and 0 none. It
     * starts at 1, so the first target is preselected; startLivingOn also reads it to label the
     * entry report.
     */
    private int sharePosition = 1;

    /**
     * Created lazily when the pager instantiates position 1, so it stays null until connect()
     * attaches the adapter and is reset to null in onDestroy; callers check for null first.
     */
    private LivePageCommonMaster liveRoomFloatPage;
    @BindView(R.id.vp_liveroom)
    ScrollViewPage vpLiveroom;

    private PagerAdapter pageAdapter;

    /**
     * Read only in onRemoteWindowAttachedImp; while it is false, an attached remote id is stored
     * but not passed to setLocalUserId.
     */
    private boolean mIsPictureStreaming = false;

    /**
     * Forwards the blank page's finish to the overlay page; this depends on liveRoomFloatPage
     * existing, which holds only once the pager has built position 1.
     */
    private OnBlankPageFinish onBlankPageFinish = new OnBlankPageFinish() {
        @Override
        public void onFinish() {
            liveRoomFloatPage.blankFinishReq();
        }
    };

    /**
     * Time of the last accepted upload-speed sample; it starts at 0, so the first notifyKbs call
     * is always accepted.
     */
    private long mSpeedLastTime = 0;
    /**
     * Holds up to three accepted kbps samples and is cleared once it reaches three.
     */
    private ArrayList<Integer> mSpeedList = new ArrayList<>();
    /**
     * Set at the end of onDestroy so that a start-live response arriving late does not attach the
     * pager or start streaming.
     */
    private boolean hadDestroy = false;
    /**
     * Posts the delayed hide of the face frame; its pending callbacks are removed on each
     * retrigger and in onDestroy.
     */
    private Handler mFaceHandler = new Handler();

    /**
     * The four share icons act as one single-choice group: iv_reset greys them all, then tapping
     * the selected icon clears the choice to 0, and tapping any other icon highlights it and
     * selects it. Example: with sharePosition 1, tapping iv_weixin gives 2 with weixin
     * highlighted, and tapping it again gives 0 with all icons grey.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_circle:
                iv_reset();
                if (sharePosition == 1) {
                    sharePosition = 0;
                } else {
                    ivCircle.setImageResource(R.mipmap.circle1);
                    sharePosition = 1;
                }
                break;
            case R.id.iv_facebook:
                iv_reset();
                if (sharePosition == 4) {
                    sharePosition = 0;
                } else {
                    ivFacebook.setImageResource(R.mipmap.facebook2);
                    sharePosition = 4;
                }
                break;
            case R.id.iv_weiBo:
                iv_reset();
                if (sharePosition == 3) {
                    sharePosition = 0;
                } else {
                    ivWeiBo.setImageResource(R.mipmap.weibo1);
                    sharePosition = 3;
                }
                break;
            case R.id.iv_weixin:
                iv_reset();
                if (sharePosition == 2) {
                    sharePosition = 0;
                } else {
                    ivWeixin.setImageResource(R.mipmap.weixin1);
                    sharePosition = 2;
                }
                break;
            case R.id.et_title:
                etTitle.setHint("");
                break;
            case R.id.tv_ensure_notify:
                llNotify.setVisibility(View.GONE);
                break;
            case R.id.tv_startLive:
                // The trimmed title goes into the inherited field that startLiving later encodes.
                // More than 20 characters blocks the start: a 21-character title shows a toast and
                // neither shares nor calls clickStart.
                title = etTitle.getText().toString().trim();
                if (title.length() > 20) {
                    llNotify.setVisibility(View.GONE);
                    ToastUtils.showTaost(getApplicationContext(), DianjingApp.getString2(R.string.title_too_long));
                } else {
                    // Opens the share for the selected target, and position 0 skips sharing.
                    // clickStart runs in every case once the title length check has passed.
                    if (sharePosition == 1) {
                        showShare("WechatMoments");
                    } else if (sharePosition == 2) {
                        showShare("Wechat");
                    } else if (sharePosition == 3) {
                        weiboShare();
                    } else if (sharePosition == 4) {
                        showShare("Facebook");
                    }
                    clickStart();
                }
                break;
            case R.id.iv_frontClose:
                finish();
                break;
            case R.id.ll_meiyan_front: {
                // Restores the saved beauty and filter file names before the dialog opens, so it
                // starts on the last choices; an empty stored string leaves the current item's
                // fileName unchanged.
                String sub = SPUtils.getString(UserInfoConstant.BEAUTY_ITEM);
                String filter = SPUtils.getString(UserInfoConstant.FILTER_ITEM);
                if (!"".equals(sub)) {
                    mCustomBeautyItem.fileName = sub;
                }
                if (!"".equals(filter)) {
                    mFilterItem.fileName = filter;
                }
                new MeiYanNewDialog(this).show();
                break;
            }
            case R.id.showll:
                // When the language string resource reads "language", the address wheel is not
                // offered and the click returns; the else branch ends with its own break, so
                // neither branch reaches default.
                if (DianjingApp.getString2(R.string.language).equals("language")) {
                    return;
                } else {
                    chooseAddressWheel.show(showll);
                    iv_address.setImageResource(R.mipmap.addressup);
                    // The arrow icon flips to the up image while the wheel is open and back to the
                    // down image when it is dismissed.
                    chooseAddressWheel.setDisMissListener(new ChooseAddressWheel.DisMissListener() {
                        @Override
                        public void windowDismiss() {
                            iv_address.setImageResource(R.mipmap.addressdown);
                        }
                    });
                    MyUtils.hideKeyBoard(this);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Puts every share icon on its unselected image; for facebook this is facebook1, and its
     * selected image is facebook2.
     */
    private void iv_reset() {
        ivCircle.setImageResource(R.mipmap.circle2);
        ivWeixin.setImageResource(R.mipmap.weixin2);
        ivWeiBo.setImageResource(R.mipmap.weibo2);
        ivFacebook.setImageResource(R.mipmap.facebook1);
    }

    @Override
    public String getPageName() {
        return "show";
    }

    private boolean attach;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.requestFullScreen(this);
        setContentView(R.layout.activity_livemaster);
        super.onCreate(savedInstanceState);
        xiaoYinWrapper = new XiaoYinWrapper(xiaoyinHandler,this,fileMap,mVEEngine,mCameraStreamingSetting);
        getlocation();
    }

    /**
     * The location callback is handed to the UI thread before it touches the label. The stored
     * location is the same string three times joined by '|': "X" becomes "X|X|X", and a null value
     * gives "null|null|null" while the label is left as it was.
     */
    private void getlocation() {
        LocationUtilHelper.getInstance().requestLocation(this, new LocationUtilHelper.LocationListener() {
            @Override
            public void getLocation(final String locationStr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        location = locationStr + "|" + locationStr + "|" + locationStr;
                        if (locationStr!=null){
                            tvLocation.setText(locationStr);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Calls onSurfaceDestroyed on the beauty helper only while its mCreated flag is false;
     * otherwise nothing happens.
     */
    public void switchCamera() {
        if (!meiYanHelper.mCreated) {
            meiYanHelper.onSurfaceDestroyed();
        }
    }

    @Override
    public void initClick() {
        findViewById(R.id.iv_close_putong_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(LiveMasterCommonActivity.this, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.stop_lianmai));
                customDialog.show();
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                SendMsg32 msg32 = new SendMsg32();
                                msg32.setMsg(32);
                                if (nowIMMsg != null) {
                                    msg32.setActor2RoomID(nowIMMsg.getActor2RoomID());
                                    msg32.setActor2UserID(nowIMMsg.getActor2UserID());
                                    msg32.setActor1RoomID(nowIMMsg.getActor1RoomID());
                                    msg32.setActor1UserID(nowIMMsg.getActor1UserID());
                                    if (nowIMMsg.getType() == 2) {
                                        msg32.setType(22);
                                    } else {
                                        msg32.setType(12);
                                    }
                                    msg32.setPktime(nowIMMsg.getPktime());
                                    msg32.setPkpunish(nowIMMsg.getPkpunish());
                                    msg32.setPksubject(nowIMMsg.getPksubject());
                                    Client.getClient().sendMsg32(msg32);
                                    LogUtils.info(" Msg 32    213  ");
                                }
                            }
                        });
                        customDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * hadOver is set first so that a conference join still in flight stops itself in its success
     * callback. The local preview then returns to full screen and the close button is hidden.
     */
    public void stopCon() {
        hadOver = true;
        mMediaStreamingManager.stopConference();
        RuntimeDataManager.getInstance().setPking(false);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cameraPreviewFrameView.setLayoutParams(layoutParams1);
        iv_close_putong_lianmai.setVisibility(View.GONE);
    }

    /**
     * Launches this screen with the caller's CdnCode passed as an extra.
     */
    public static void start(Context context, String isCdnCode) {
        Intent intent = new Intent();
        intent.setClass(context, LiveMasterCommonActivity.class);
        intent.putExtra("CdnCode", isCdnCode);
        context.startActivity(intent);
    }

    protected boolean stopStreaming() {
        // Returns whatever the streaming manager reports for stopping the push.
        return mMediaStreamingManager.stopStreaming();
    }

    /**
     * 初始化滑动页面
     */
    @Override
    public void initViewPager() {
        pageAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                if (position == 1) {
                    liveRoomFloatPage = new LivePageCommonMaster(executorService,LiveMasterCommonActivity.this, LiveMasterCommonActivity.this,
                            roomMsgFromListBean, mMediaStreamingManager, roomid, userid,mWBShareService);
                    container.addView(liveRoomFloatPage.getRootView());
                    return liveRoomFloatPage.getRootView();
                } else {
                    LiveRoomBlankPage livePage = new LiveRoomBlankPage(LiveMasterCommonActivity.this, position, LiveMasterCommonActivity.this, onBlankPageFinish);
                    container.addView(livePage.getView());
                    return livePage.getView();
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
    }

    /**
     * Same launch as the Context variant but with a "test" extra instead of CdnCode.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("test", "test");
        intent.setClass(activity, LiveMasterCommonActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 显示上传速度
     */
    private void setTextColor(TextView textView, int kbs) {
        // Formats the upload_speed resource with the kbs value and renders it as HTML into the
        // given view.
        textView.setText(Html.fromHtml(StringUtil.format(this, R.string.upload_speed, kbs)));
    }

    @Override
    protected void notifyKbs(final int kbps) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - mSpeedLastTime > 3000) {
                    mSpeedList.add(kbps);
                    if (mSpeedList.size() == 3) {
                        int count = 0;
                        for (Integer i : mSpeedList) {
                            if (i < 100) {
                                count++;
                            }
                        }
                        if (count == 3) {
                            ToastUtils.showTaost(LiveMasterCommonActivity.this, DianjingApp.getString2(R.string.network_unstable));
                        }
                        mSpeedList.clear();
                    }
                    mSpeedLastTime = System.currentTimeMillis();
                }
            }
        });
    }

    @Override
    protected void mMediaStreamingManagerListenreImp() {
        super.mMediaStreamingManagerListenreImp();
        cameraPreviewFrameView.setListener(this);
        mMediaStreamingManager.setSurfaceTextureCallback(meiYanHelper);
        mMediaStreamingManager.setPreviewCallback(meiYanHelper);
    }

    /**
     * Set through setRoomToken and read when a conference is joined; nowIMMsg below is the session
     * message that the close, again and cancel paths copy from.
     */
    GetRoomToken getRoomToken;
    private IMMsg32 nowIMMsg;

    @Override
    public void onRemoteWindowDetachedImp(String s) {
        LogUtils.info("onRemoteWindowDetachedImp  " + s);
        attach = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!attach) {
                    closeSend32();
                    LogUtils.info("close32  479");
                }
            }
        },15000);
        LiveMasterCommonActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_close_putong_lianmai.setVisibility(View.GONE);
            }
        });

    }

    private String mRemoteUserId;
    @Override
    public void onRemoteWindowAttachedImp(String s) {
        LogUtils.info("onRemoteWindowAttachedImp  "+s);
        attach = true;
        mRemoteUserId = s;
        if (mIsPictureStreaming) {
            mMediaStreamingManager.setLocalUserId(mRemoteUserId);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMediaStreamingManager.startCapture();
        mIsActivityPaused = false;
        if(liveRoomFloatPage!=null) {
            liveRoomFloatPage.onResume();
        }
    }

    /**
     * Clearing mIsReady disables pinch zoom and makes a tap on the preview bring back the front
     * panel.
     */
    private void normalPause(){
        mIsReady = false;
        mMediaStreamingManager.stopCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        normalPause();
        mIsActivityPaused = true;
        mIsInReadyState = false;
        stopConference();
        stopPublishStreaming();
    }

    @Override
    protected void onStop() {
        Log.e("AVStreamingActivity", "onStop()...");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWBShareService != null) {
            mWBShareService.release();
            mWBShareService = null;
        }
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.setConferenceStateChangedListener((RTCConferenceStateChangedListener) null);
            mMediaStreamingManager.setRemoteWindowEventListener((RTCRemoteWindowEventListener)null);
            mMediaStreamingManager.setStreamingSessionListener((StreamingSessionListener) null);
            mMediaStreamingManager.destroy();
        }
        LocationUtilHelper.getInstance().stop();
        if(liveRoomFloatPage!=null) {
            liveRoomFloatPage.onDestroy();
            pageAdapter = null;
            vpLiveroom.setAdapter(null);
            liveRoomFloatPage = null;
        }
        Client.getClient().disconnect();
        Client.getClient().inroom(false);
        Client.onDestory();
        if (executorService != null) {
            executorService.shutdownNow();
        }
        hadDestroy = true;
        Fresco.getImagePipeline().clearCaches();
        EventBus.getDefault().unregister(this);
        mMediaStreamingManager.destroy();
        mMediaStreamingManager = null;
        mFaceHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void startLiving() {
        LocationUtilHelper.getInstance().stop();
        clickStart = true;
        try {
            mobilelabel = GetPhoneNoticeCode.getMobileLabel(this);
        } catch (Exception e) {
            mobilelabel = "";
        }
        String actionName = "on";
        int type = 1;
        String time = System.currentTimeMillis() + "";
        String sign = MD5Util.md5(actionName + userid + type + time + IpAddressContant.SIGN_KEY);
        if (title == null || title.equals("") || title.equals("null")) {
            title = "";
        }
        String encodedTitle = title;
        String encodedLocation = location;
        try {
            encodedTitle = URLEncoder.encode(title, "UTF-8").replace("+", "%20");
            encodedLocation = URLEncoder.encode(String.valueOf(location), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = IpAddressContant.START_LIVE_URL
                + "&userid=" + userid + "&class=1&gameid=0"
                + "&time=" + time + "&sign=" + sign + "&title=" + encodedTitle + "&location=" + encodedLocation+"&id=103&sub_id="+ DianjingApp.getInstance().getChannel()+"&mobilelabel="+mobilelabel;
        VolleyRequest volleyRequest = new VolleyRequest(this, url, IpAddressContant.START_LIVE_URL);
        volleyRequest.request(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                startLivingOn(baseResp);
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                String msg = baseResp == null ? null : baseResp.getResultMsg();
                ToastUtils.showTaost(getApplicationContext(), TextUtils.isEmpty(msg) ? DianjingApp.getString2(R.string.network_unstable) : msg);
            }
        });
    }

    /**
     * Attaches the adapter only the first time; setCurrentItem(1) opens on the overlay, and later
     * calls do nothing.
     */
    public void connect() {
        if (vpLiveroom.getAdapter() == null) {
            vpLiveroom.setAdapter(pageAdapter);
            vpLiveroom.setCurrentItem(1);
        }
    }

    /**
     * Turns swiping between the blank page and the overlay on or off.
     */
    public void setViewPageScroll(boolean isScroll) {
        vpLiveroom.setScrollable(isScroll);
    }

    @Override
    public void onBackPressed() {
        if (liveRoomFloatPage != null) {
            liveRoomFloatPage.ShowCLoseDialog();
        } else {
            finish();
        }
    }

    /**
     * Shares through the application context with the room id, user id and avatar; the last
     * argument is always null here.
     */
    private void showShare(String role) {
        ShareUtil.share(getApplicationContext(), role, roomid, userid, avatar,
                null);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!mIsReady) {
            ll_meiyan_front.setVisibility(View.VISIBLE);
            rel_share.setVisibility(View.VISIBLE);
            tvStartLive.setVisibility(View.VISIBLE);
            SoftKeyBoardUtil.hideKeyboard(this, etTitle);
            return false;
        }
        return true;
    }

    private boolean mIsAudioLevelCallbackEnabled = false;
    private boolean hadOver = false;
    @Override
    public void printQFDResult(QFDResult result) {

        if (result == null) {
            return;
        }
        Log.d("jgong"	, "  ");
        Log.d("jgong"	, "-----------------------------------FDResult------------------------------------");
        Log.d("jgong"	, "face count: " + result.faceInfo.length + ", biggestFaceIdx: " + result.biggestFaceIdx);

        QFDFaceInfo[] faceInfo = result.faceInfo;

        for (int i = 0; i < faceInfo.length; i++) {
            Log.d("jgong","face " + i + ":");
            QFDFaceInfo info = faceInfo[i];
            if( System.currentTimeMillis()-faceTime >=2000){
                mFaceHandler.removeCallbacksAndMessages(null);

                    iv_face_2.setVisibility(View.VISIBLE);
                    mFaceHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_face_2.setVisibility(View.GONE);
                        }
                    }, 1000);
            }
            setFacePosition(info);

            Log.d("jgong"	, String.format("%s face region(%d, %d, %d, %d)", "    ", info.faceRect.left, info.faceRect.top, info.faceRect.right, info.faceRect.bottom));
        }
    }

    private long faceTime = 0;
    /**
     * Focus goes to the centre of the face rectangle scaled to the screen: left 4000 and right
     * 6000 give startx 5000, so x is half the screen width, 540 on a 1080-pixel screen. Negative
     * values are clamped to 0, but there is no upper clamp. The frame is moved only while it is
     * visible.
     */
    private void setFacePosition(QFDFaceInfo info) {
        faceTime = System.currentTimeMillis();
        int startx = (info.faceRect.left + info.faceRect.right)/2;
        int starty = (info.faceRect.top + info.faceRect.bottom)/2;

        // Face coordinates are in the range 0..10000
        float x = startx * 1.f / 10000 * ScreenUtils.getScreenW(this);
        float y = starty * 1.f / 10000 * ScreenUtils.getScreenH(this);

        if( x < 0)   {
            x = 0;
        }

        if( y < 0)   {
            y = 0;
        }

        if( mMediaStreamingManager != null) {
            mMediaStreamingManager.focusAt((int) x, (int) y);
        }

        if( iv_face_2.getVisibility() == View.VISIBLE){

            // In PK the local preview is half width, so position and size are halved and the top
            // is shifted by 88dp: top margin = y/2 − h/2 + 88dp and left margin = x/2 − w/2.
            if( RuntimeDataManager.getInstance().isPking()) {

                float w = (info.faceRect.right - info.faceRect.left) * 1.f / 10000 * ScreenUtils.getScreenW(this) / 2;
                float h = (info.faceRect.bottom - info.faceRect.top) * 1.f / 10000 * ScreenUtils.getScreenH(this) / 2;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);
                layoutParams.topMargin = (int)y/2- (int)h / 2;
                layoutParams.topMargin = layoutParams.topMargin + ScreenUtils.dp2px(88);

                layoutParams.leftMargin = (int) (x / 2 - (int) w / 2);
                iv_face_2.setLayoutParams(layoutParams);
            }else{

                // Otherwise the frame is full scale and centred on (x, y): a rectangle 2000 units
                // wide on a 1080-pixel screen gives w 216, so with x 540 the left margin is 432.
                float w = (info.faceRect.right - info.faceRect.left) * 1.f / 10000 * ScreenUtils.getScreenW(this) ;
                float h = (info.faceRect.bottom - info.faceRect.top) * 1.f / 10000 * ScreenUtils.getScreenH(this) ;


                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);

                layoutParams.topMargin = (int)y- (int)h / 2;
                layoutParams.leftMargin = (int) (x - (int) w / 2);
                iv_face_2.setLayoutParams(layoutParams);
            }
        }
    }
    private int mCurrentZoom = 0;
    @Override
    public boolean onZoomValueChanged(float factor) {
        if (mIsReady && mMediaStreamingManager.isZoomSupported()) {
            // Factor value received from the listener we set, is between 0 and 1.0
            // The pinch value we need to pass will be between 0 and getMaxZoom();
            mCurrentZoom = (int)(mMaxZoom * factor);

            // Make sure we don't exceed the range
            mCurrentZoom = Math.min(mCurrentZoom, mMaxZoom);
            mCurrentZoom = Math.max(0, mCurrentZoom);

            Log.d("AVStreamingActivity", "zoom ongoing, scale: " + mCurrentZoom + ",factor:"+factor+",maxZoom:"+mMaxZoom);
            mMediaStreamingManager.setZoom(mCurrentZoom);
        }
        return false;
    }


    @Override
    public void startLivingOff(BaseResp resultString) {
        LogUtils.info("关闭直播  ----  " + (resultString == null ? null : resultString.getS()));
        closeSend32();
        LogUtils.info("close32  763");
        mMediaStreamingManager.stopConference();
        RuntimeDataManager.getInstance().setPking(false);
        mMediaStreamingManager.destroy();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (Client.getClient().isConnected()) {
                    Client.getClient().send502(502);
                }
            }
        });
        if (resultString == null) {
            finish();
            return;
        }
        if (resultString.isSuccess()) {
            List<CloseLivingResp> closeLivingRespList = JsonUtil.parseList(
                    resultString.getResultData(), CloseLivingResp.class);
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
     * A null response does nothing. On success the front panel gives way to the pager and the
     * first parsed room record drives everything else, while an empty list shows a toast and
     * finishes. The port falls back to 30000 when it cannot be parsed, and the IP is written to
     * LoginConstant for the socket client. The push only starts if the activity has not been
     * destroyed meanwhile.
     */
    private void startLivingOn(BaseResp resultString) {
        LogUtils.info("开始直播 ----  " + (resultString == null ? null : resultString.getS()));
        if (resultString == null) {
            return;
        }
        if (resultString.isSuccess()) {
            rel_front.setVisibility(View.GONE);
            vpLiveroom.setVisibility(View.VISIBLE);
            List<RoomMsgFromListBean> roomMsgFromListBeanList = JsonUtil.parseList(
                    resultString.getResultData(), RoomMsgFromListBean.class);
            if (roomMsgFromListBeanList.size() == 0) {
                ToastUtils.showTaost(getApplicationContext(), DianjingApp.getString2(R.string.date_error));
                finish();
                return;
            }
            roomMsgFromListBean = roomMsgFromListBeanList.get(0);
            try {
                LoginConstant.SOCKET_PORT = Integer.parseInt(roomMsgFromListBean.getPort());
            } catch (Exception e) {
                LoginConstant.SOCKET_PORT = 30000;
            }
            LoginConstant.SOCKET_IP = roomMsgFromListBean.getIp();
            SPUtils.put(this, UserInfoConstant.ROOM_ID, roomMsgFromListBean.getRoomid());
            LogUtils.info("推流pushurl  " + roomMsgFromListBean.getPushurl());

            if (!hadDestroy) {
                connect();
                try {
                    mProfile.setPublishUrl(roomMsgFromListBean.getPushurl());
                    mMediaStreamingManager.setStreamingProfile(mProfile);
                    startStreamingInternal();
                    // Entry label by share position: 1, 2 and 3 get their own labels, while 0 and
                    // 4 both report "null". A malformed push URL throws URISyntaxException, which
                    // is logged, so no stream starts and no entry is reported.
                    String by = "null";
                    if(sharePosition == 1){
                        by = "discover";
                    }else if(sharePosition == 2){
                        by = "wechat";
                    }else if(sharePosition == 3){
                        by = "weibo";
                    }
                    UserBehaviorUtils.send_anchor_enter(userid,"1vn",title,"高清",by,location,"","","","");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    LogUtils.info("推流url异常  " + e.getMessage());
                }
            }
        } else {
            ToastUtils.showTaost(getApplicationContext(), resultString.getResultMsg());
        }
    }

    /**
     * Session start in epoch seconds, set by both conference starters and used by closeSend32 to
     * report the call duration.
     */
    private long startPkTime = 0;

    /**
     * Runs on the executor and sends nothing when nowIMMsg is null. Session type 20 maps to 22 and
     * 10 maps to 12; any other type leaves the outgoing type unset. The other party is actor1 when
     * this user is actor2, otherwise actor2. Duration is now in seconds minus startPkTime: a start
     * at 1000 and a close at 1090 reports 90. nowIMMsg is not cleared, so each call sends for the
     * same session again.
     */
    public void closeSend32(){
        LogUtils.info( "closeSend32" );
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SendMsg32 msg32 = new SendMsg32();
                msg32.setMsg(32);
                if (nowIMMsg != null) {
                    msg32.setActor2RoomID(nowIMMsg.getActor2RoomID());
                    msg32.setActor2UserID(nowIMMsg.getActor2UserID());
                    msg32.setActor1RoomID( nowIMMsg.getActor1RoomID() );
                    msg32.setActor1UserID( nowIMMsg.getActor1UserID() );
                    if (nowIMMsg.getType() == 20) {
                        msg32.setType(22);
                    } else if (nowIMMsg.getType() == 10) {
                        msg32.setType(12);
                    }
                    msg32.setPktime(nowIMMsg.getPktime());
                    msg32.setPkpunish(nowIMMsg.getPkpunish());
                    msg32.setPksubject(nowIMMsg.getPksubject());
                    Client.getClient().sendMsg32(msg32);
                    LogUtils.info(" Msg 32    876  ");
                    String connectwithId =  "";
                    if( nowIMMsg.getType() == 20){
                        connectwithId = "pk";
                    } else if (nowIMMsg.getType() == 10) {
                        connectwithId = "general";
                    }
                    long another = -1;
                    if( userid.equals(String.valueOf(nowIMMsg.getActor2UserID())) ){
                        another = nowIMMsg.getActor1UserID();
                    }else{
                        another = nowIMMsg.getActor2UserID();
                    }
                    long startCallTime = System.currentTimeMillis()/1000-startPkTime;
                    UserBehaviorUtils.send_call_end(connectwithId,userid,String.valueOf(another),String.valueOf(startCallTime),"anchoroff");
                }
            }
        });
    }
    private boolean mIsActivityPaused = false;
    private boolean mIsPublishStreamStarted = false;
    private boolean mIsConferenceStarted = false;
    /**
     * Returns true when no push was marked as started and false after stopping one; it stops only
     * while mIsPublishStreamStarted is true.
     */
    private boolean stopPublishStreaming() {
        if (!mIsPublishStreamStarted) {
            return true;
        }
        mMediaStreamingManager.stopStreaming();
        mIsPublishStreamStarted = false;
        return false;
    }
    /**
     * Side-by-side layout below a title area of status bar plus 64dp: the local preview on the
     * left and the remote window on the right, each w = widthPixels / 2 and h = w / 9 * 16. On a
     * 1080-pixel screen that gives 540 by 960. The mixed output places the local video at (0, 0)
     * and the remote overlay at x = options.d() / 2 with the same size. The manager is prepared
     * again with echo cancellation, the push starts on a new thread and the join runs with isPk
     * true.
     */
    public void startPKConference(IMMsg32 message) {
        int titleHeight = StatusBarHeightUtil.getStateBar3(LiveMasterCommonActivity.this) + ScreenUtils.dp2px(64);
        nowIMMsg = message;
        startPkTime = System.currentTimeMillis()/1000;
        hadOver = false;
        iv_close_putong_lianmai.setVisibility(View.GONE);
        int w = getResources().getDisplayMetrics().widthPixels / 2;
        int h = w / 9 * 16;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                w, h);
        layoutParams1.topMargin = titleHeight;
        cameraPreviewFrameView.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                w, h);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = titleHeight;
        windowAParent.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                w, h);
        rTCSurfaceViewA.setLayoutParams(layoutParams2);
        mMediaStreamingManager.setVideoLayout(0, 0, options.d() / 2, options.d() / 2 / 9 * 16);
        LogUtils.debug("我的     " + options.d() / 2 + "     " + options.d() / 2 / 9 * 16);
        mRTCwindowA.setMixOverlayRect(options.d() / 2, 0, options.d() / 2,
                options.d() / 2 / 9 * 16);
        LogUtils.debug("options  " + options.c() + "   " + options.d());
        mMediaStreamingManager.addRemoteWindow(mRTCwindowA);
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setAECEnabled(true);
        mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, null, mProfile);

        new Thread(new Runnable() {
            @Override
            public void run() {
                startStreaming();
            }
        }).start();
        startConferenceInternal(true);
    }

    /**
     * The close button sits at the right, just above mid-screen, and the remote window sits
     * bottom-right. Its width is width / 480 * 160 with integer division, so 1080 gives 2 * 160 =
     * 320 (not 360), with a 330-pixel parent half the screen tall and a surface 320 by 320 / 9 *
     * 16 = 560. In the mix, the local video fills options.d() by options.c() and the overlay
     * starts at options.d() * 17 / 24 − 10, options.c() / 2. The join runs with isPk false, so the
     * PK flag is not set.
     */
    public void startComConference(IMMsg32 message) {
        nowIMMsg = message;
        startPkTime = System.currentTimeMillis()/1000;
        hadOver = false;
        iv_close_putong_lianmai.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.bottomMargin = ScreenUtils.getScreenH(this) / 2 - ScreenUtils.dp2px(this, 33);
        layoutParams3.rightMargin = ScreenUtils.dp2px(this, 1);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_close_putong_lianmai.setLayoutParams(layoutParams3);

        int baseWindowWidth = 160;
        int width = ScreenUtils.getScreenW(this);

        int w2 = width / 480 * baseWindowWidth;
        int h2 = ScreenUtils.getScreenH(this) / 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                w2 + 10, h2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        windowAParent.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                w2, w2 / 9 * 16);

        rTCSurfaceViewA.setLayoutParams(layoutParams2);
        mMediaStreamingManager.setVideoLayout(0, 0, options.d(), options.c());
        LogUtils.debug("我的     " + options.d() / 2 + "     " + options.d() / 2 / 9 * 16);

        mRTCwindowA.setMixOverlayRect(options.d() * 17 / 24 - 10, options.c() / 2, options.d() * 7 / 24,
                options.d() * 7 / 24 / 9 * 16);
        LogUtils.debug("options  " + options.c() + "   " + options.d());
        mMediaStreamingManager.addRemoteWindow(mRTCwindowA);
        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setAECEnabled(true);
        mMediaStreamingManager.prepare(mCameraStreamingSetting, microphoneStreamingSetting, null, mProfile);
        new Thread(new Runnable() {
            @Override
            public void run() {
                startStreaming();
            }
        }).start();
        startConferenceInternal(false);
    }
    /**
     * Copied from getRoomToken at join time; if no token was ever set they stay null, or keep the
     * previous session's values.
     */
    String roomToken = null;
    String mRoomNameNew = null; // 加入会议时所需的房间号

    /**
     * Always returns true; the outcome arrives in the callback. On success the PK flag is set for
     * PK sessions, and the join is stopped again if the activity paused or stopCon ran while it
     * was in flight. A 15-second check then closes the session unless a remote window has
     * attached. On failure the session is closed right away with closeSend32.
     */
    private boolean startConferenceInternal(final boolean isPk) {
        if(getRoomToken!=null){
            roomToken = getRoomToken.getToken();
            mRoomNameNew = getRoomToken.getRoomName();
        }

        UserBehaviorUtils.app_rtc_start_v1_2_2();
        mMediaStreamingManager.joinRoom(mRoomNameNew, userid, roomToken, new RTCStartConferenceCallback() {
            @Override
            public void onStartConferenceSuccess() {

                if(isPk){
                    RuntimeDataManager.getInstance().setPking(true);
                }
                XLog.d("onStartConferenceSuccess");
                mMediaStreamingManager.queryConferenceState(mIsAudioLevelCallbackEnabled);

                mMediaStreamingManager.setMixedFrameCallbackEnabled(true);
                if (mIsActivityPaused) {
                    stopConference();
                }
                if (hadOver) {
                    mMediaStreamingManager.stopConference();
                    RuntimeDataManager.getInstance().setPking(false);
                }
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(true);
                UserBehaviorUtils.app_rtc_start_success_detail_v1_2_2(userid,roomToken,mRoomNameNew);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!attach) {
                            closeSend32();
                            LogUtils.info("close32  1028");
                        }
                    }
                }, 15000);
            }

            @Override
            public void onStartConferenceFailed(int errorCode) {
                XLog.d("onStartConferenceFailed errorCode is " + errorCode);
                UserBehaviorUtils.app_rtc_start_result_v1_2_2(false);
                UserBehaviorUtils.app_rtc_start_fail_detail_v1_2_2(errorCode,userid);
                closeSend32();
                LogUtils.info("close32  1040");
            }
        });
        return true;
    }

    /**
     * Returns true whether or not anything was stopped; it acts only while mIsConferenceStarted is
     * true.
     */
    private boolean stopConference() {
        if (!mIsConferenceStarted) {
            return true;
        }
        mMediaStreamingManager.stopConference();
        RuntimeDataManager.getInstance().setPking(false);

        return true;
    }

    /**
     * As a sticky subscriber it also receives the last IMMsg32 posted before registration,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsg32(final IMMsg32 imMsg32) {
        pkAgree(imMsg32);
    }

    /**
     * The incoming message is copied into a SendMsg32 through a Gson round trip so shared fields
     * carry over. myAgree 99 sends 20 or 10 for types 2 and 1, −99 sends 21 or 11 and reports a
     * cancel, 88 sends 2, 77 sends 1, and any other value keeps the copied type. For 88 and 77 the
     * overlay popup is called at once on the main thread, before the queued send runs, and
     * liveRoomFloatPage must be non-null then.
     */
    private void pkAgree(final IMMsg32 imMsg32) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SendMsg32 msg32 = JsonUtil.parseObject(new Gson().toJson( imMsg32 ), SendMsg32.class);
                msg32.setMsg(32);
                final IMMsg32 message = imMsg32;
                if (message.getMyAgree() == 99) {
                    if (message.getType() == 2) {
                        msg32.setType(20);
                    } else  if( message.getType() == 1){
                        msg32.setType(10);
                    }
                } else if (message.getMyAgree() == -99) {
                    if (message.getType() == 2) {
                        msg32.setType(21);
                    } else  if( message.getType() == 1){
                        msg32.setType(11);
                    }
                    UserBehaviorUtils.send_call_cancel(userid);
                } else if( imMsg32.getMyAgree() == 88 ){
                    msg32.setType(2);
                } else if( imMsg32.getMyAgree() == 77 ){
                    msg32.setType(1);
                }
                Client.getClient().sendMsg32(msg32);
                LogUtils.info(" Msg 32    1090  ");
            }
        });
        if( imMsg32.getMyAgree() == 88 || imMsg32.getMyAgree()==77 ){
            liveRoomFloatPage.popuSelfApply(imMsg32.getMyAgree());
        }
    }

    /**
     * Resends the current session as type 2 with this user as actor1. If this user is already
     * actor1 the copy is sent unchanged; otherwise the ids, rooms, nicks and heads of the two
     * actors are swapped. It needs a non-null nowIMMsg and a numeric userid, since Long.parseLong
     * throws otherwise.
     */
    public void pkAgain() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SendMsg32 msg32 = JsonUtil.parseObject(new Gson().toJson(nowIMMsg), SendMsg32.class);
                if (nowIMMsg.getActor1UserID() == Long.parseLong(userid)) {
                    msg32.setMsg(32);
                    msg32.setType(2);
                } else {
                    msg32.setMsg(32);
                    msg32.setType(2);
                    msg32.setActor1RoomID(nowIMMsg.getActor2RoomID());
                    msg32.setActor1UserID(nowIMMsg.getActor2UserID());
                    msg32.setActor1Nick(nowIMMsg.getActor2Nick());
                    msg32.setActor1Head(nowIMMsg.getActor2Head());
                    msg32.setActor2RoomID(nowIMMsg.getActor1RoomID());
                    msg32.setActor2UserID(nowIMMsg.getActor1UserID());
                    msg32.setActor2Nick(nowIMMsg.getActor1Nick());
                    msg32.setActor2Head(nowIMMsg.getActor1Head());
                }
                Client.getClient().sendMsg32(msg32);
                LogUtils.info(" Msg 32    1123  ");
            }
        });

    }

    /**
     * Must be called before a conference starts for the join to use this token and room name.
     */
    public void setRoomToken(GetRoomToken roomToken) {
        getRoomToken = roomToken;
    }
    /**
     * Sticky as well, so a close event posted before registration still closes the current
     * session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeLianmain(CloseFromBean closeFromBean) {
        LogUtils.info("关闭连麦收到 ");
        closeSend32();
        LogUtils.info("close32  1143");
    }
    /**
     * getShareUrl may return a cached URL, which is shared at once; the observer removes itself on
     * its first update and shares the URL the model then provides for this room.
     */
    private void weiboShare() {

        String shareUrl = RuntimeDataManager.getInstance().getShareUrl(roomid, new Observer() {
            @Override
            public void update(Observable o, Object arg) {

                UrlModel urlModel = (UrlModel) o;
                urlModel.deleteObserver(this);
                String shareUrl = urlModel.getShareUrl(roomid);
                doShareToWb(shareUrl);
            }
        });
        if (!TextUtils.isEmpty(shareUrl)) {
            doShareToWb(shareUrl);
        }

    }

    /**
     * weiBoHadShare is set even when no share service exists and nothing was shared.
     */
    private void doShareToWb( String shareUrl ){

        if (mWBShareService != null) {
            mWBShareService.share(shareUrl);
        }

        weiBoHadShare = true;
    }
}
