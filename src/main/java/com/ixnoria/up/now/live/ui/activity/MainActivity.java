/*
 * Runs the app's home screen: a four-page ViewPager driven by a bottom tab bar, plus the startup
 * work done once the user is logged in. onCreate registers with EventBus first, so sticky events
 * (check info, finish, login expiry, unread counts) arrive before the views are built. It then
 * reads the login JSON from the launching intent or SharedPreferences, starts the level-resource,
 * gift-list and config requests, and schedules idle-time uploads. Later triggers come from the
 * go-live button, a window-focus change and an update download. The button queries the live state,
 * focus handles a pending deep link or FCM payload, and the download ends in the system installer
 * through uiHandler.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.bean.LoginExpireEvent;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.AbstractPageFragment;
import com.ixnoria.up.now.live.Interface.OnApkUpdate;
import com.ixnoria.up.now.live.Interface.PageParam;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.FCMBody;
import com.ixnoria.up.now.live.bean.FakerMessageEvent;
import com.ixnoria.up.now.live.bean.GetLevelResBean;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.LinkedMeData;
import com.ixnoria.up.now.live.bean.MessageBean;
import com.ixnoria.up.now.live.bean.NewUserSendGift;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.bean.RongIMUnReadMessage;
import com.ixnoria.up.now.live.bean.RoomGameListBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.Action;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.SystemConfig;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.db.MessageDao;
import com.ixnoria.up.now.live.event.InitUserInfoFragment;
import com.ixnoria.up.now.live.event.MainActivityFinish;
import com.ixnoria.up.now.live.fcm.FCMHelper;
import com.ixnoria.up.now.live.helper.DownTrackHelper;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduSingleActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterCommonActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterSingleActivity;
import com.ixnoria.up.now.live.liveroom.dialog.VipTimeEndDialog;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownGiftHelper;
import com.ixnoria.up.now.live.liveroom.viewhelper.DownShenHelper;
import com.ixnoria.up.now.live.okhttpbean.response.AnchorCdnResp;
import com.ixnoria.up.now.live.okhttpbean.response.CdnListResp;
import com.ixnoria.up.now.live.okhttpbean.response.CheckInfoResp;
import com.ixnoria.up.now.live.okhttpbean.response.SysNoticeResp;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.rongim.RongIMListFragment;
import com.ixnoria.up.now.live.service.SocketService;
import com.ixnoria.up.now.live.ui.adapter.MyFragmentPagerAdapter;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.dialog.BindPhoneDialog;
import com.ixnoria.up.now.live.ui.dialog.BindingIDCardDialog;
import com.ixnoria.up.now.live.ui.dialog.BindingIDCardMustDialog;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.ui.fragment.FocusListFragment;
import com.ixnoria.up.now.live.ui.fragment.MainFragment;
import com.ixnoria.up.now.live.ui.fragment.UserInfoFragmentNew;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.AppManager;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.CommonUtil;
import com.ixnoria.up.now.live.utils.other.DownloadUtil;
import com.ixnoria.up.now.live.utils.other.FileUtils;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.HelperUtil;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ResourceUtils;
import com.ixnoria.up.now.live.utils.other.StatusBarHeightUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.up.now.live.utils.other.WebpAnimate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, Observer {
    private final int nowVersion = 101;
    private ViewPager vpOne;
    private View layout_0;
    private View layout_1;
    private View layout_2;
    private View layout_3;
    private TextView tvCheck0;
    private TextView tvCheck1;
    private TextView tvCheck2;
    private TextView tvCheck3;
    private ImageView iv_dot;
    private ImageView ivZb;

    /**
     * Live class taken from a live-state response with code 4; downMeiYanBin reads it when its
     * download finishes, and only "3" opens the single broadcaster activity.
     */
    private String liveClass = "1";
    /**
     * WebP animation helper created in initLayout; clickHandler() stops it whenever the tab icons
     * are reset to their unselected state.
     */
    WebpAnimate webpActiveAnimate;
    /**
     * Main-looper handler whose pending callbacks and messages are dropped each time
     * clickHandler() resets the bottom tabs.
     */
    private Handler clickHandler = new Handler(Looper.getMainLooper());

    private ImageView iv_home0, iv_home1, iv_home2, iv_home3;

    /**
     * Optional ID-card verification dialog, shown from getIntentData when the login result has
     * verification switched to "1" and the user is not verified.
     */
    private BindingIDCardDialog bindingIDCardDialog;
    /**
     * Mandatory variant, shown when verification is "2"; its back key offers a dialog whose left
     * button ends the process.
     */
    private BindingIDCardMustDialog bindingIDCardMustDialog;


    /**
     * URL last handed to onApkUpdate.downLoadSuccess.
     */
    private String pdownloadUrl;
    /**
     * First entry of the check-info resource list. When set, tab and go-live icons load from its
     * URLs; when null, selectPosition falls back to the built-in mipmap icons.
     */
    private CheckInfoResp.ResultDataBean.ResouceListBean resouceListBean;
    /**
     * Filled by the sticky CheckInfoResp subscriber; initLayout reads it, so it only affects the
     * icons if the event was delivered during register() in onCreate.
     */
    private CheckInfoResp checkInfoResp;

    /**
     * Notice list consulted when the messages tab (index 2) is selected: a non-empty list marks
     * its first notice as read and hides the red dot.
     */
    private List<SysNoticeResp.ResultDataBean> sysNotices;

    /**
     * Search model; its observers are removed and the reference dropped in onDestroy.
     */
    SearchModel mSearchModel = new SearchModel(this);
    /**
     * Default-looper handler used to hide the gift notice after 4.5 s; all its callbacks are
     * removed in onDestroy.
     */
    Handler handler = new Handler();
    //为解决多次初始化视图的问题
    private boolean mHadInflate = true;

    /**
     * Current user's id, read from the login intent extra or from the SELF_ID preference; used for
     * the push alias, notice records and the VIP-expiry dialog.
     */
    private String selfid;

    private CdnListResp cdnListResp;
    private AnchorCdnResp anchorCdnResp;
    /**
     * Version of the cached level resources, read from "str_level_version" (default "0") in
     * getData and compared with the server's version in getGiftRes.
     */
    private String strLevelVerSion;
    /**
     * Serialized UserLoginBean, from the "jsonfromlogin" extra or the preference of the same key.
     */
    private String jsonFromLogin;
    /**
     * Parsed login result; several later steps read getResultData().get(0), so they expect at
     * least one entry.
     */
    private UserLoginBean userLoginBean;
    /**
     * Language label view; onResume passes its text to the application object.
     */
    private TextView tvLang;
    private List<GiftListNewBean.ResultDataBean> giftList;
    /**
     * Preferences file "gift"; getGiftRes writes the level version and raw JSON through editor and
     * commits them.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private DianjingApp myapp;

    /**
     * Passed to NewVersionUpdate. When the dialog reports a download URL, the APK is fetched into
     * the "updates" model directory. On success the local path is posted to uiHandler as message 4
     * after 100 ms. Progress and failure are only logged, so a failed download leaves the user
     * with no prompt.
     */
    private OnApkUpdate onApkUpdate = new OnApkUpdate() {
        @Override
        public void downLoadSuccess(String downloadUrl) {
            pdownloadUrl = downloadUrl;
            DownloadUtil.get().download(downloadUrl, FileUtils.getModelPath(MainActivity.this, "updates"), new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    // Message.obtain takes a pooled Message; what = 4 is the only code uiHandler
                    // acts on, and obj carries the downloaded file path.
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = path;
                    // uiHandler runs on the main looper, so the installer intent is always started
                    // on the UI thread, whatever thread the download listener calls back on.
                    uiHandler.sendMessageDelayed(message, 100);
                    LogUtils.logDebug("updatedownload success" + path);
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.logDebug("updatedownload success:" + progress);
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    LogUtils.logDebug("updatedownload fail");

                }
            });
        }
    };

    @Override
    public int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public boolean autoPageBehavior() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate and the view setup matters: EventBus delivers matching
        // sticky events during register(), so a stored CheckInfoResp is already in checkInfoResp
        // when initLayout runs. A stored MainActivityFinish or LoginExpireEvent acts at once.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        RongIMHelper.connectRongIM();
        giftList = new ArrayList<>();
        // myapp must be assigned before getIntentData, which stores the active flag and red-pack
        // amount on it.
        myapp = DianjingApp.getInstance();
        super.onCreate(savedInstanceState);
        // Opens the "gift" preferences before getData starts; getGiftRes, which runs when that
        // request returns, writes through this editor.
        sp = getSharedPreferences("gift", MODE_PRIVATE);
        editor = sp.edit();
        LogUtils.logInfo("mainActivity oncreate   ");
        // Any exception while reading or parsing the login data is only logged, and onCreate
        // carries on with the view setup and requests.
        try {
            getIntentData();
        } catch (Exception e) {
            LogUtils.logDebug("getIntent  " + e.getMessage());
        }
        //初始化ViewPager
        initViewPager();
        //初始化控件
        initLayout();
        //获取等级资源
        getData();
        // Fetches the gift list and hands it to DownGiftHelper for file downloads; failures are
        // ignored.
        getGiftList();
        //解密红包金额并存回
        setRedPack();
        // Must follow initLayout, because the tab layouts and go-live button it wires up are
        // looked up there.
        initClick();
        //连接聊天服务器
        if (!SocketService.isRunning() && ((String) SPUtils.get(this, UserInfoConstant.SOCKET_ENABLED, "")).equals("1")) {
            // The chat socket service starts only if it is not already running and the
            // SOCKET_ENABLED preference is exactly "1"; a missing value reads as "" and skips it.
            startService(new Intent(this, SocketService.class));
        }
        //上传Token
        sendFCMTokenToServer();
        //初始化H5链接
        H5URLHelper.getH5Data();
        //获取私聊配置
        initPrivateChatConfig();
        //空闲时获取服务器配置
        getServerConfigWhenIdle();
        LogUtils.logDebug("statusBar Height  " + StatusBarHeightUtil.getStateBar3(this));
    }

    /**
     * 收到FakerMessageEvent 消息后显示提示
     *
     * @param fakerMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAfterSendFirstGift(final FakerMessageEvent fakerMessageEvent) {
        // After the first inflate the stub leaves the view hierarchy and this lookup returns null;
        // that is harmless because viewStub is only touched while mHadInflate is still true.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub);
        // ViewStub.inflate may run only once, so the flag makes later events reuse the
        // already-inflated notice views.
        if (mHadInflate) {
            viewStub.inflate();
            mHadInflate = false;
        }
        TextView giftmessage = (TextView) findViewById(R.id.tv_content);
        // Message text comes from the gift_message format filled with count, name and content,
        // then parsed as HTML so markup in the resource is rendered.
        giftmessage.setText(Html.fromHtml(StringUtil.format(MainActivity.this, R.string.gift_message, fakerMessageEvent.getNum(), fakerMessageEvent.getName(), fakerMessageEvent.getContent())));
        ImageView headportrait = (ImageView) findViewById(R.id.iv_anchor_head);
        TextView anchor_name = (TextView) findViewById(R.id.anchor_name);
        TextView anchor_time = (TextView) findViewById(R.id.tv_time);
        GlideUtil.load(fakerMessageEvent.getPic(), R.drawable.no_icon_tip2x, headportrait);
        anchor_name.setText(fakerMessageEvent.getName());
        anchor_time.setText(fakerMessageEvent.getTime());
        // Root of the inflated notice; it is made visible here and hidden again by the 4500 ms
        // runnable below.
        final ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        layout.setVisibility(View.VISIBLE);
        //点击消息跳转
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIMHelper.jumpToConversation(MainActivity.this, fakerMessageEvent.getConversationType(), fakerMessageEvent.getFakerUserId(), fakerMessageEvent.getName());
                RuntimeDataManager.getInstance().addResumeAction(MainActivity.class, new Action() {
                    @Override
                    public void onResume(Context context) {
                        vpOne.setCurrentItem(2);
                    }
                });
            }
        });
        // Posted on handler, which onDestroy clears, so the hide never runs on a destroyed
        // activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
            }
        }, 4500);
    }

    /**
     * 初始化私聊配置
     */
    private void initPrivateChatConfig() {
        // Only the success callback is handled; the config is stored in RuntimeDataManager for
        // other screens to read.
        HttpApiProxy.getPrivateChatConfig(new RetrofitCallback<PrivateChatConfig>() {
            @Override
            public void onSuccess(PrivateChatConfig privateChatConfig) {
                RuntimeDataManager.getInstance().setPrivateChatConfig(privateChatConfig);
            }
        });
    }

    /**
     * 空闲时获取ServerConfig
     */
    private void getServerConfigWhenIdle() {
        // An IdleHandler that returns false is removed after its first run, so the server config
        // is requested once, when the main queue first goes idle.
        RuntimeDataManager.getInstance().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                HttpApiProxy.getServerConfig(new RetrofitCallback<ServerConfig>() {
                    @Override
                    public void onSuccess(ServerConfig serverConfig) {
                        RuntimeDataManager.getInstance().setServerConfig(serverConfig);
                    }
                });
                return false;
            }
        });
    }

    /**
     * 空闲时上传FCM token
     */
    private void sendFCMTokenToServer() {
        // Same one-shot idle pattern. The token saved under FCM_TOKEN is uploaded only when
        // non-empty, so a device with no token yet sends nothing.
        RuntimeDataManager.getInstance().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                String token = (String) SPUtils.get(MainActivity.this, UserInfoConstant.FCM_TOKEN, "");
                if (!TextUtils.isEmpty(token))
                    FCMHelper.uploadDeviceToken(token);
                return false;
            }
        });
    }

    /**
     * 跳转
     *
     * @param activity
     * @param userLoginBean
     */
    public static void jump(Activity activity, UserLoginBean userLoginBean) {
        // Builds the intent that getIntentData recognises by the "fromLoginActivity" action, with
        // the login JSON and the first result's id as extras, then finishes the caller. The login
        // bean needs at least one result entry.
        Intent intent = new Intent(DianjingApp.getInstance(), MainActivity.class);
        intent.setAction("fromLoginActivity");
        intent.putExtra("jsonfromlogin", JsonUtil.toJson(userLoginBean));
        intent.putExtra("selfid", userLoginBean.getResultData().get(0).getId());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Called once, 1 s after the first onResume and after SystemConfig.init. LIVE_MSG_INFORM
     * defaults to 1: a value of 1 sets the push alias to selfid, 0 deletes it, and any other value
     * does neither.
     */
    private void initJpush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());

        int bLive_Msg = SystemConfig.getInstance().getInt(SystemConfig.SysCfgDimension.LIVE_MSG_INFORM.toString(), 1);
        boolean isPushSetting = bLive_Msg == 1 ? true : false;
        LogUtils.logDebug("bLive_Msg  " + isPushSetting);
        if (isPushSetting) {
            JPushInterface.setAlias(MainActivity.this, 101, selfid);
        }
        if (bLive_Msg == 0) {
            JPushInterface.deleteAlias(MainActivity.this, 1001);
        }

    }

    /**
     * 解密红包金额并存入SP
     */
    private void setRedPack() {
        // Replaces the encrypted red-pack value in preferences with its decrypted amount,
        // converted from fen to yuan by StringUtil. If decryption or conversion throws, the stored
        // value stays as it was.
        String redPack = (String) SPUtils.get(this, UserInfoConstant.RED_PACK, "");
        try {
            String acc = MD5Util.decrypt(redPack);
            SPUtils.put(MainActivity.this, UserInfoConstant.RED_PACK, StringUtil.getMoneyFenToYuan(acc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String language = intent.getStringExtra("language");
        if (language != null) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Page order is fixed: 0 home, 1 follow list, 2 RongIM conversation list, 3 user info.
     * onClick, selectPosition, the resume action (2) and the deep-link dispatch (0) all rely on
     * these indices. Titles are empty strings, one per page.
     */
    private void initViewPager() {
        final List<Fragment> mFragList = new ArrayList<Fragment>();
        final MainFragment mainFragment = new MainFragment();
        mFragList.add(mainFragment);
        final FocusListFragment focusListFragment = new FocusListFragment();
        mFragList.add(focusListFragment);
        final RongIMListFragment rongIMListFragment = new RongIMListFragment();
        mFragList.add(rongIMListFragment);
        final UserInfoFragmentNew userInfoFragmentNew = new UserInfoFragmentNew();
        mFragList.add(userInfoFragmentNew);
        List<String> mTitList = new ArrayList<String>();
        mTitList.add("");
        mTitList.add("");
        mTitList.add("");
        mTitList.add("");
        vpOne = (ViewPager) findViewById(R.id.vp_one);
        //把全部都缓存进来
        vpOne.setOffscreenPageLimit(4);
        vpOne.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragList, mTitList));
        vpOne.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab icons are updated and the bottom bar slides back before the
                // page-specific work below.
                selectPosition(position);
                animateBack();
                switch (position) {
                    case 0:
                        mainFragment.pageSelected(0, vpOne);
                        break;
                    case 1:
                        focusListFragment.getPosition();
                        break;
                    case 2:
                        UserBehaviorUtils.send_message_enter();
                        break;
                    case 3:
                        UserBehaviorUtils.send_my_enter();
                        // The user page reloads only when the application's data-ready flag is
                        // set; clearing it afterwards means later visits skip the reload until
                        // something sets it again.
                        if (DianjingApp.getInstance().isDataReady()) {
                            userInfoFragmentNew.getData();
                            DianjingApp.getInstance().setDataReady(false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * BottomTab回到原位
     */
    AnimatorSet backAnimatorSet;
    /**
     * Slides the bottom tab bar from its current translationY back to 0 over 300 ms. If the
     * previous animation is still running the call returns early, so quick page changes do not
     * stack animators.
     */
    public void animateBack() {
        if(backAnimatorSet != null && backAnimatorSet.isRunning()){
            return;
        }
        backAnimatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(vgMainTabBottomLayout,"translationY",
                vgMainTabBottomLayout.getTranslationY(),0f
        );
        List<Animator> list = new ArrayList<>();
        list.add(anim1);
        backAnimatorSet.setDuration(300);
        backAnimatorSet.playTogether(list);
        backAnimatorSet.start();
    }

    /**
     * 底部按钮
     */
    private void initClick() {
        // All five views share onClick, which dispatches on the view id.
        layout_0.setOnClickListener(this);
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        ivZb.setOnClickListener(this);
    }

    /**
     * 结束当前页
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMessageFinish(MainActivityFinish eventMessage) {
        // Sticky, so a finish posted before this activity registered still closes it as soon as it
        // is created. The auth service, if the SNS manager has one, receives dispatch code 28 with
        // this activity.
        finish();
        IAuthService authService = (IAuthService) SNSManager.getInstance().getService("auth");
        if (authService != null)
            authService.dispatch(28, this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getTokenFail(LoginExpireEvent event) {
        // Sticky, so an expiry posted earlier also sends the user to the login screen; the event's
        // content is passed along.
        JumpUtils.jumpToLogin(MainActivity.this, event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMessage(CheckInfoResp MessageEvent) {
        // Only stores the response. Icons built from it are applied in initLayout, and a later
        // post reaches the screen only through selectPosition if the stored bean was set there.
        checkInfoResp = MessageEvent;
    }

    /**
     * 获取开播状态
     */
    private void getLivingState() {
        // Signs the query as md5(userId + currentMillis + SIGN_KEY). For user "42" at time t, the
        // hashed string is "42" + t + key, and userid, time and sign all go into the URL. On error
        // the go-live button is re-enabled.
        String string = userLoginBean.getResultData().get(0).getId();
        Long time = System.currentTimeMillis();
        String sign = MD5Util.md5(string + time + IpAddressContant.SIGN_KEY);
        String url = IpAddressContant.LIVE_STATE_URL + "&userid=" + string + "&time=" + time + "&sign=" + sign;
        VolleyRequest request = new VolleyRequest(this, url, IpAddressContant.LIVE_STATE_URL);
        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResponse) {
                getStateResp(baseResponse);
            }

            @Override
            public void onErrorResp(BaseResp baseResponse) {
                ivZb.setEnabled(true);
            }
        });
    }

    /**
     * 收到NewUserSendGift消息，向服务器发起播送消息
     *
     * @param mSendGift
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSendGift(final NewUserSendGift mSendGift) {
        // The guide message goes out only when the app mode is not "1"; on success the app's
        // static channel name is cleared.
        LogUtils.logDebug("mSendGift   " + mSendGift.roomId);
        if (!DianjingApp.getInstance().getMode().equals("1")) {
            HttpApiProxy.sendGuideMsg(mSendGift.roomId, new RetrofitCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    DianjingApp.sChannelName = "";
                    LogUtils.logDebug("sendGiftMsg   " + mSendGift.roomId + "   " + JsonUtil.toJson(o));
                }
            });
        }
    }

    /**
     * 获取等级资源
     */
    private void getData() {
        // Sends the cached level version (default "0") so the server can report whether anything
        // changed; only a successful response reaches getGiftRes, and errors are ignored.
        LogUtils.logInfo("获取等级资源请求");
        strLevelVerSion = (String) SPUtils.get(this, "str_level_version", "0");
        String url = IpAddressContant.LEVEL_RES_URL + strLevelVerSion;
        VolleyRequest request = new VolleyRequest(this, url, IpAddressContant.LEVEL_RES_URL);
        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResponse) {
                LogUtils.logDebug("获取等级资源  " + "  ----   " + baseResponse.getS());
                LogUtils.logInfo("获取等级资源返回");
                if (baseResponse.isSuccess()) {
                    getGiftRes(baseResponse.getS());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResponse) {
            }
        });
    }

    /**
     * Login data comes from the launching intent on the login path, otherwise from preferences.
     * With no saved login JSON the app start screen is opened and the method returns, leaving
     * userLoginBean and selfid unset.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if ("fromLoginActivity".equals(intent.getAction())) {
            jsonFromLogin = intent.getStringExtra("jsonfromlogin");
            selfid = intent.getStringExtra("selfid");
        } else {
            jsonFromLogin = (String) SPUtils.get(this, "jsonfromlogin", "");
            if (jsonFromLogin.equals("")) {
                HelperUtil.toAppStart(this);
                return;
            }
            selfid = (String) SPUtils.get(this, UserInfoConstant.SELF_ID, "");
        }
        Log.e("MainActivity", "jsonFromLogin   " + jsonFromLogin);
        // Gson parse of the login JSON; a malformed string throws, and the exception is logged by
        // onCreate's catch.
        userLoginBean = new Gson().fromJson(jsonFromLogin, UserLoginBean.class);
        // 刚注册进来的新用户：热门列表加载后为他推荐主播（AnchorListPageFragment 打开 RecommendActivity）
        myapp.setActive("fromLoginActivity".equals(intent.getAction()) && userLoginBean.isNewRegistered());
        // First result entry holds the user fields used below; an empty result list throws here.
        UserLoginBean.ResultDataBean resultDataBean = userLoginBean.getResultData().get(0);
        // Rich level saved as "userlevel"; getGameRoomInfo sends it as the level parameter.
        SPUtils.put(getApplication(), "userlevel", resultDataBean.getRichlevel());
        try {
            // The decrypted red-pack value is in fen and is divided by 100 for yuan before
            // formatting. For example 1234 becomes 12.34. A decrypt or parse failure only prints
            // the stack trace.
            double newFen = Double.parseDouble(MD5Util.decrypt(resultDataBean.getRedPack()));
            myapp.setRedPackNum(CommonUtil.format2(newFen / 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userLoginBean == null) {
            Context context = DianjingApp.getContext();
            Intent inten = new Intent(context, AppActivity.class);
            startActivity(inten);
            finish(); // 必须finish
        }
        // Any exception in the checks below, such as a null flag string, is swallowed, so the
        // dialogs that follow are simply not shown.
        try {
            if (userLoginBean.getHandselGoldStatus().equals("0") && userLoginBean.getHandselYundouStatus().equals("0")) {
            }

            if (resultDataBean.getISOpenCardVerifi().equals("1") && resultDataBean.getISCardVerifi().equals("0")) {
                bindingIDCardDialog = new BindingIDCardDialog(this, resultDataBean.getVerifiSendGold(), resultDataBean.getId());
                bindingIDCardDialog.show();
            } else if (resultDataBean.getISOpenCardVerifi().equals("2") && resultDataBean.getISCardVerifi().equals("0")) {
                bindingIDCardMustDialog = new BindingIDCardMustDialog(this, resultDataBean.getVerifiSendGold(), resultDataBean.getId());
                bindingIDCardMustDialog.show();
                bindingIDCardMustDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only ACTION_DOWN of back opens the warning, so one press shows one
                        // dialog. Returning false leaves the key to the dialog's own handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            CustomDialog customDialog = new CustomDialog(MainActivity.this, DianjingApp.getString2(R.string.system_hints), DianjingApp.getString2(R.string.not_had_real_idcard));
                            customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {

                                @Override
                                public void clickLeft() {
                                    System.exit(0);
                                }

                            });
                            customDialog.show();
                        }
                        return false;
                    }
                });
            }

            // The phone number is always cached. The bind-phone dialog appears only when the
            // number is empty, the "HadGuard" preference (default true) is false, and the user is
            // not newly registered.
            SPUtils.put(this, UserInfoConstant.MOBILE_PHONE, resultDataBean.getMobilephone());
            if (resultDataBean.getMobilephone().equals("")) {
                if (!((Boolean) SPUtils.get(this, "HadGuard", true) || userLoginBean.isNewRegistered())) {
                    BindPhoneDialog bindDialog = new BindPhoneDialog(this, "", resultDataBean.getId(), this);
                    bindDialog.show();
                }
            }
        } catch (Exception e) {
        }
        // When the login result lists a version, an update dialog is shown with its content,
        // address, time and current version. A non-numeric version string throws here, skips the
        // user-info registration below, and is caught in onCreate.
        if (userLoginBean.getVersions().size() > 0) {
            if (userLoginBean.getResultData().size() > 0) {
                String versionId = userLoginBean.getVersions().get(0).getId();
                String platform = userLoginBean.getVersions().get(0).getPlatform();
                String minimum_version = userLoginBean.getVersions().get(0).getMinimum_version();
                String current_version = userLoginBean.getVersions().get(0).getCurrent_version();
                String pack_name = userLoginBean.getVersions().get(0).getPack_name();
                String update_content = userLoginBean.getVersions().get(0).getUpdate_content();
                String update_address = userLoginBean.getVersions().get(0).getUpdate_address();
                String add_time = userLoginBean.getVersions().get(0).getAdd_time();
                int num = Integer.parseInt(minimum_version);
                int num1 = Integer.parseInt(current_version);
                NewVersionUpdate updateDialog = new NewVersionUpdate(this, update_content, update_address, add_time, num1, onApkUpdate);
                updateDialog.show();
            }
        }
        // Registers credentials with HttpClient, preferring the in-memory login id and token and
        // falling back to the saved preference values when the token is null.
        if (LoginConstant.loginToken == null) {
            HttpClient.registeUserInfo(SPUtils.getString(UserInfoConstant.LOGIN_ID), SPUtils.getString(UserInfoConstant.LOGIN_TOKEN));

        } else {
            HttpClient.registeUserInfo(LoginConstant.loginId, LoginConstant.loginToken);
        }
    }

    /**
     * If the server version equals the cached one, resources come from the "strlevel" preference;
     * otherwise the new JSON is used and saved. For example, cached "5" and server "5" reuses the
     * stored JSON. Server "6" stores the new JSON, so the next getData sends "6". Both paths post
     * InitUserInfoFragment.
     */
    private void getGiftRes(String result) {
        GetLevelResBean getLevelResBean = JsonUtil.fromJson(result, GetLevelResBean.class);
        if (strLevelVerSion.equals(getLevelResBean.getVersion())) {
            EventBus.getDefault().post(new InitUserInfoFragment());
            String strlevel = (String) SPUtils.get(this, "strlevel", "");
            getLevelResBean = JsonUtil.fromJson(strlevel, GetLevelResBean.class);
            ResourceUtils.getInstant(getLevelResBean);
        } else {
            ResourceUtils.getInstant(getLevelResBean);
            // The version and JSON are also written to the "gift" preferences and committed
            // synchronously after the event is posted.
            editor.putString("version", getLevelResBean.getVersion());
            editor.putString("str", result);
            SPUtils.put(this, "strlevel", result);
            SPUtils.put(this, "str_level_version", getLevelResBean.getVersion());
            EventBus.getDefault().post(new InitUserInfoFragment());
            editor.commit();
        }

        // An expired flag of "1" on the first result opens the VIP expiry dialog with the resolved
        // level resources.
        if (userLoginBean.getResultData().get(0).getExpired().equals("1")) {
            new VipTimeEndDialog(this, userLoginBean, selfid, getLevelResBean).show();
        }
        if (getLevelResBean.getRideLevelData() != null) {
            // Size must exceed 9 before get(9) is read; only the tenth ride level's picture is
            // downloaded.
            if (getLevelResBean.getRideLevelData().size() > 9) {
                DownShenHelper.downRiderShen(getLevelResBean.getRideLevelData().get(9).getPic());
            }
        }

    }


    @Override
    public void update(Observable o, Object arg) {

    }


    public ViewPager getViewPager() {
        return vpOne;
    }

    private void initLayout() {
        // Starts the attribution library; the listener only reacts to app-open attribution, by
        // showing its "page" value as a toast.
        AppsFlyerLib.getInstance().a(this);
        AppsFlyerLib.getInstance().a(MainActivity.this, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                LogUtils.logDebug("goOnAppOpenAttribution");
                ToastUtils.showTaost(MainActivity.this, attributionData.get("page"));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        });

        this.webpActiveAnimate = new WebpAnimate(this);
        this.iv_home0 = (ImageView) findViewById(R.id.iv_home0);
        this.iv_home1 = (ImageView) findViewById(R.id.iv_home1);
        this.iv_home2 = (ImageView) findViewById(R.id.iv_home2);
        this.iv_home3 = (ImageView) findViewById(R.id.iv_home3);
        this.layout_0 = findViewById(R.id.layout_0);
        this.layout_1 = findViewById(R.id.layout_1);
        this.layout_2 = findViewById(R.id.layout_2);
        this.layout_3 = findViewById(R.id.layout_3);
        this.tvCheck0 = (TextView) findViewById(R.id.tv_check0);
        this.tvCheck1 = (TextView) findViewById(R.id.tv_check1);
        this.tvCheck2 = (TextView) findViewById(R.id.tv_check2);
        this.tvCheck3 = (TextView) findViewById(R.id.tv_check3);
        this.iv_dot = (ImageView) findViewById(R.id.iv_dot);
        this.ivZb = (ImageView) findViewById(R.id.main_activity_zb);
        this.tvLang = (TextView) findViewById(R.id.tv_lang);
        // Bottom tab container; animateBack animates it, and GetMainBottomTabLayout hands it out.
        this.vgMainTabBottomLayout = (ViewGroup) findViewById(R.id.rg_main_activity_tab_bottom);
        // Without check-info data the method stops here, leaving resouceListBean null so every tab
        // uses the built-in icons.
        if (checkInfoResp == null || checkInfoResp.getResultData() == null) {
            return;
        }
        List<CheckInfoResp.ResultDataBean.ResouceListBean> resource_list = checkInfoResp.getResultData().getResouce_list();
        if (resource_list != null && resource_list.size() > 0) {
            // Only the first resource entry is used; pictures 1–4 are the unselected tab icons,
            // and picture 5 replaces the go-live button.
            resouceListBean = resource_list.get(0);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture1(), iv_home0);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture2(), iv_home1);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture3(), iv_home2);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture4(), iv_home3);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture5(), ivZb);
        }
    }

    private ViewGroup vgMainTabBottomLayout;

    /**
     * Exposes the bottom bar so other code can move it; animateBack returns it to translationY 0
     * on every page change.
     */
    public ViewGroup GetMainBottomTabLayout() {
        return vgMainTabBottomLayout;
    }

    /**
     * First resets all four icons to unselected, from mipmaps or remote URLs, then marks the
     * chosen tab. The mipmap path also resets label colours through clickHandler() and turns the
     * chosen label black (#000000). The remote path only swaps in the selected picture
     * (HomePictureN_N) and leaves label colours untouched.
     */
    private void selectPosition(int position) {
        //被选中
        if (resouceListBean == null) {
            this.iv_home0.setImageResource(R.mipmap.layout_0_unensure);
            this.iv_home1.setImageResource(R.mipmap.layout_1_unensure);
            this.iv_home2.setImageResource(R.mipmap.layout_2_unensure);
            this.iv_home3.setImageResource(R.mipmap.layout_3_unensure);
        } else {
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture1(), iv_home0);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture2(), iv_home1);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture3(), iv_home2);
            GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture4(), iv_home3);
        }
        switch (position) {
            case 0://首页
                if (resouceListBean == null) {
                    clickHandler();
                    this.iv_home0.setImageResource(R.mipmap.layout_0_ensure);
                    this.tvCheck0.setTextColor(Color.parseColor("#000000"));
                } else {
                    GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture1_1(), iv_home0);
                }
                break;
            case 1://关注
                if (resouceListBean == null) {
                    clickHandler();
                    this.iv_home1.setImageResource(R.mipmap.layout_1_ensure);
                    this.tvCheck1.setTextColor(Color.parseColor("#000000"));
                } else {
                    GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture2_2(), iv_home1);
                }
                break;
            case 2://消息
                if (resouceListBean == null) {
                    clickHandler();
                    this.iv_home2.setImageResource(R.mipmap.layout_2_ensure);
                    this.tvCheck2.setTextColor(Color.parseColor("#000000"));
                } else {
                    GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture3_3(), iv_home2);
                }
                // Entering the messages tab records the first notice as read for selfid in
                // MessageDao and hides the red dot.
                if (sysNotices != null && sysNotices.size() > 0) {
                    SysNoticeResp.ResultDataBean sysNotice = sysNotices.get(0);
                    MessageBean xcBean = new MessageBean();
                    xcBean.setUserid(selfid);
                    xcBean.setMessageId(sysNotice.getId());
                    MessageDao.insert(xcBean);
                    iv_dot.setVisibility(View.GONE);
                }
                break;
            case 3: //我的
                if (resouceListBean == null) {
                    clickHandler();
                    this.iv_home3.setImageResource(R.mipmap.layout_3_ensure);
                    this.tvCheck3.setTextColor(Color.parseColor("#000000"));
                } else {
                    GlideUtil.disPlayByUrl(this, resouceListBean.getHomePicture4_4(), iv_home3);
                }
                break;
        }
    }

    /**
     * 重置底部按钮状态并清除动画
     */
    private void clickHandler() {
        // Restores the unselected mipmap icons and grey (#666666) labels on all four tabs, stops
        // the WebP animation if it exists, and drops everything queued on clickHandler.
        this.iv_home0.setImageResource(R.mipmap.layout_0_unensure);
        this.iv_home1.setImageResource(R.mipmap.layout_1_unensure);
        this.iv_home2.setImageResource(R.mipmap.layout_2_unensure);
        this.iv_home3.setImageResource(R.mipmap.layout_3_unensure);
        this.tvCheck0.setTextColor(Color.parseColor("#666666"));
        this.tvCheck1.setTextColor(Color.parseColor("#666666"));
        this.tvCheck2.setTextColor(Color.parseColor("#666666"));
        this.tvCheck3.setTextColor(Color.parseColor("#666666"));
        if (webpActiveAnimate != null)

            webpActiveAnimate.stopWebpAnmi();
        clickHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        // Tears down in this order: search observers, the attribution library, the EventBus
        // registration, Glide requests and pending handler work.
        super.onDestroy();
        mSearchModel.deleteObservers();
        mSearchModel = null;
        AppsFlyerLib.getInstance().d();
        EventBus.getDefault().unregister(this);
        // Glide requests are paused only on the main thread; the try absorbs any exception from
        // Glide.with for an activity already being destroyed.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception e) {
            }
        }
        // Clearing both handlers keeps the gift-hide runnable, the delayed installer message and
        // the onResume runnables from running after destruction.
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles message 4 from the update download by opening the system package installer for the
     * APK path. On API 24 and later a FileProvider content URI with a read grant is used, since
     * file URIs cannot be exposed to another app there. Older versions pass the file URI directly.
     * If no activity can handle the intent, a failure toast is shown.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                try {
                    Intent intent = new Intent();
                    String path = (String) msg.obj;
                    File file = new File(path);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri apkUri = FileProvider.getUriForFile(MainActivity.this, "com.ixnoria.up.now.live.FileProvider", file);//在AndroidManifest中的android:authorities值
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");//调用系统的安装方法
                    }
                    MainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MainActivity.this, "安装失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The current language label is pushed to the application on every resume.
        myapp.setLanguage(tvLang.getText().toString());
        LogUtils.logInfo("onResume  1");
        // Push is resumed 3 s after each resume, through uiHandler so onDestroy can cancel it.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JPushInterface.resumePush(getApplicationContext());
            }
        }, 3000);
        LogUtils.logInfo("onResume  ");
        // Only the first resume schedules SystemConfig.init and initJpush, 1 s later; the flag is
        // cleared right after, so later resumes skip it.
        if(fisrt){
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemConfig.getInstance().init(MainActivity.this);
                    initJpush();
                }
            } , 1000);

        }
        fisrt = false;
    }

    /**
     * True until the first onResume has run.
     */
    boolean fisrt = true;
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!needDispatch()) {
                return exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean exit() {
        // Two presses within 2000 ms end the process. For example, pressing at t and again at t +
        // 1500 exits; pressing at t + 2500 shows the toast again and restarts the window from that
        // moment.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showTaost(this, DianjingApp.getString2(R.string.click_again_out_apk));
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
        return false;
    }

    /**
     * True when the support fragment manager holds back-stack entries.
     */
    private boolean needDispatch() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return true;
        }
        return false;
    }

    private void getGiftList() {
        VolleyRequest request = new VolleyRequest(this, IpAddressContant.GIFT_LIST_URL, IpAddressContant.GIFT_LIST_URL);
        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResponse) {
                if (baseResponse.isSuccess()) {
                    // The response is parsed and its first "all" entry's picture is logged before
                    // the whole list goes to DownGiftHelper.
                    GiftListNewBean GiftListBean = new Gson().fromJson(baseResponse.getS(), GiftListNewBean.class);
                    LogUtils.logDebug("获取新礼物资源  >>>>  \n" + GiftListBean.getAll().get(0).getPic());
                    DownGiftHelper.downGiftFile(GiftListBean);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResponse) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Tabs only change the pager page, and onPageSelected updates the icons. Tapping the tab
        // already shown does not fire onPageSelected, so nothing changes.
        switch (v.getId()) {
            case R.id.layout_0:
                this.vpOne.setCurrentItem(0);
                break;
            case R.id.layout_1:
                this.vpOne.setCurrentItem(1);
                break;
            case R.id.layout_2:
                this.vpOne.setCurrentItem(2);

                break;
            case R.id.layout_3:
                this.vpOne.setCurrentItem(3);
                break;

            case R.id.main_activity_zb://直播
                // Without a network, a toast is shown and no request is made; otherwise a tracking
                // event is sent and the live state is queried.
                if (!CheckNetUtils.isNetWork(this)) {
                    ToastUtils.showTaost(this, DianjingApp.getString2(R.string.net_error));
                    break;
                }

                UserBehaviorUtils.send_startlive();
                getLivingState();
                break;
            default:
                break;
        }
    }

    /**
     * ResultData selects the action, and ResultMsg is either a message to show or a room id. -1,
     * 1, 3 and 5 toast it; 0 opens the apply page; 2 shows a dialog whose left button opens the
     * apply page. 4 prepares a broadcast; 6 opens the single broadcaster room with that id. Any
     * other code does nothing.
     */
    private void getStateResp(BaseResp baseResponse) {
        ivZb.setEnabled(true);
        try {
            JSONObject jsonObject = new JSONObject(baseResponse.getS());
            String resultCode = jsonObject.getString("ResultCode");
            if ("Success".equals(resultCode)) {
                int num = jsonObject.getInt("ResultData");
                String roomid = jsonObject.getString("ResultMsg");
                switch (num) {
                    case -1:
                        ToastUtils.showTaost(this, roomid);
                        break;
                    case 0:
                        ApplyLiveKnowActivity.start(this);
                        break;
                    case 1:
                        ToastUtils.showTaost(this, roomid);
                        break;
                    case 2:
                        final CustomDialog dialog = new CustomDialog(this, DianjingApp.getString2(R.string.system_hints), roomid);
                        dialog.show();
                        dialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                            @Override
                            public void clickLeft() {
                                dialog.dismiss();
                                ApplyLiveKnowActivity.start(MainActivity.this);
                            }
                        });
                        break;
                    case 3:
                        ToastUtils.showTaost(this, roomid);
                        break;
                    case 4:
                        // For code 4 the live class is stored and the track download started. The
                        // ChatServer value is split on ":". "host:9000", for example, sets the
                        // chat host "host" and port 9000, both also saved to preferences. A value
                        // with no colon or with more than one leaves the previous chat settings.
                        liveClass = jsonObject.getString("LiveClass");
                        downMeiYanBin();
                        String ChatServer = jsonObject.getString("ChatServer");
                        if (ChatServer != null) {
                            String[] strings = ChatServer.split(":");
                            if (strings != null && strings.length == 2) {
                                LoginConstant.chatHost = strings[0];
                                int port = Integer.parseInt(strings[1]);
                                LoginConstant.chatPort = port;
                                SPUtils.putString(UserInfoConstant.CHAT_HOST, strings[0]);
                                SPUtils.putString(UserInfoConstant.CHAT_PORT, strings[1]);
                            }

                        }
                        break;
                    case 5:
                        ToastUtils.showTaost(this, roomid);
                        break;
                    case 6:
                        LiveMasterSingleActivity.start(this, roomid);
                        break;
                    default:
                        break;
                }
            } else {
                // A non-Success code is parsed as an ErrorBean and its message is shown.
                Gson gson = new Gson();
                ErrorBean errorBean = gson.fromJson(baseResponse.getS(), ErrorBean.class);
                ToastUtils.showTaost(this, errorBean.getResultMsg());
                ivZb.setEnabled(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ivZb.setEnabled(true);
            LogUtils.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            ivZb.setEnabled(true);
            LogUtils.logException(e);
        }
    }

    /**
     * Once DownTrackHelper reports the download finished, live class "3" opens the single
     * broadcaster activity and any other value the common one; liveClass is read at callback time.
     */
    private void downMeiYanBin() {
        DownTrackHelper.getInstance().downloadTrack(new DownTrackHelper.DownListener() {
            @Override
            public void downFinish() {
                if ("3".equals(liveClass)) {
                    LiveMasterSingleActivity.start(MainActivity.this);
                } else {
                    LiveMasterCommonActivity.start(MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pending deep-link and FCM data are handled only once the window has focus, and both
        // handlers clear what they consume, so each is acted on once.
        if (hasFocus){
            dealWithDeepLink();
            handleFcmMessageIfNeed();
        }
    }

    public void jumpPageIfNeed() {
        // Without focus nothing is done here; the next onWindowFocusChanged(true) picks the
        // pending link up.
        if (hasWindowFocus())
            dealWithDeepLink();
        else
            return;
    }

    /**
     * Reads the pending link from RuntimeDataManager. "home_vip" passes a page parameter to page
     * 0, "m-room" and "o-room" open a multi- or one-to-one room, "h5" opens the web browser with
     * the link's value as the URL, and "game" looks up the game. Any other type is ignored, and
     * the data is cleared in every case.
     */
    public void dealWithDeepLink() {
        LinkedMeData linkedMeData = RuntimeDataManager.getInstance().getLinkedMeData();
        if (linkedMeData != null) {
            String type = linkedMeData.getType();
            String roomid = linkedMeData.getValue();
            if (TextUtils.equals(type, "home_vip")) {
                dispatchPageSelected(linkedMeData.getType(),0);
            } else if (TextUtils.equals(type, "m-room")) {
                goLivingRoom1vn(roomid, linkedMeData.getGameId());
            } else if (TextUtils.equals(type, "o-room")) {
                goLivingRoom1v1(roomid);
            } else if (TextUtils.equals(type, "h5")) {
                Intent web = new Intent(this, WebBrowserActivity.class);
                String title = linkedMeData.getTitle();
                web.putExtra("url", roomid);
                web.putExtra("title", title);
                web.putExtra("kind", "deeplink");
                startActivity(web);
            } else if (TextUtils.equals(type, "game")) {
                // A null value becomes an empty game id, which getGameRoomInfo then compares
                // against the list.
                getGameRoomInfo(this, roomid == null ? "" : roomid);
            }
            //jump完成后清空数据
            RuntimeDataManager.getInstance().setLinkedMeData(null);
        }
    }

    private void handleFcmMessageIfNeed() {
        // The body is cleared before acting so the payload is handled once. Only "jumpTo1v1Room"
        // and "jumpTo1vnRoom" actions are handled, and the multi-user room gets an empty game id.
        FCMBody fcmBody = RuntimeDataManager.getInstance().getFcmBody();
        if (fcmBody != null){
            RuntimeDataManager.getInstance().setFcmBody(null);
            if (fcmBody.data != null && !TextUtils.isEmpty(fcmBody.data.action)){
                String action = fcmBody.data.action;
                switch (action){
                    case "jumpTo1v1Room":
                        goLivingRoom1v1(fcmBody.data.getRoomId());
                        break;
                    case "jumpTo1vnRoom":
                        goLivingRoom1vn(fcmBody.data.getRoomId(), "");
                        break;
                }
            }
        }
    }

    private void goLivingRoom1vn(String roomid, String gameId) {
        // A null game id becomes "" before the room lookup.
        getRoomInfo(this, roomid, gameId == null ? "" : gameId, LiveAduCommonActivity.class);
    }

    private void goLivingRoom1v1(String roomid) {
        getRoomInfo(this, roomid, "", LiveAduSingleActivity.class);
    }

    private void getRoomInfo(final Context context, String roomid, final String gameid, final Class activityClass) {
        // The RTC streaming manager is initialised before the null check, so this happens even
        // when no room id is given.
        RTCMediaStreamingManager.initialize(context, 0);
        if (roomid == null) {
            return;
        }
        String selfid = (String) SPUtils.get(context, UserInfoConstant.SELF_ID, "");
        // The room lookup sends the saved self id and the encrypted room id as "key"; the full URL
        // doubles as the request tag.
        StringBuilder urlBuild = new StringBuilder(IpAddressContant.SEARCH_ROOM_URL);
        urlBuild.append("&selfid=").append(selfid);
        urlBuild.append("&key=").append(MD5Util.encrypt(roomid));
        String url = urlBuild.toString();
        VolleyRequest request = new VolleyRequest(context, url, url);

        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResponse) {
                if (baseResponse.isSuccess()) {
                    SearchBean searchBean = JsonUtil.fromJson(baseResponse.getS(), SearchBean.class);
                    if (searchBean != null) {
                        // Only the first search result is used; it is copied into a
                        // RoomMsgFromListBean by a JSON round trip, which carries over fields
                        // whose names match. The room id and live class are then set explicitly.
                        SearchBean.ResultDataBean dataBean = searchBean.getResultData().get(0);
                        String resData = JsonUtil.toJson(dataBean);
                        RoomMsgFromListBean mRoomBean = new Gson().fromJson(resData, RoomMsgFromListBean.class);
                        mRoomBean.setRoomid(mRoomBean.getRoom_id());
                        mRoomBean.setLiveclass(dataBean.getLiveClass());
                        JumpUtils.jumpToAduActivity(context, mRoomBean, false, gameid, "deeplink");
                    }
                } else {
                    // An unsuccessful lookup opens AppActivity in a new task; a network error does
                    // nothing.
                    Intent intent = new Intent(context, AppActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResponse) {

            }
        });


    }

    /**
     * 进入游戏房
     *
     * @param context
     * @param gameId
     */
    private void getGameRoomInfo(final Context context, final String gameId) {
        // Requests the game list with type 2, platform 1 and the saved user level and id. Every
        // entry whose game id equals gameId opens GameRoomActivity, carrying the whole list as
        // JSON and that entry's index. No match opens nothing.
        final String selfid = SPUtils.get(context, UserInfoConstant.SELF_ID, "").toString();
        StringBuilder builder = new StringBuilder(IpAddressContant.GAME_LIST_URL);
        builder.append("&type=2");
        builder.append("&platform=1");
        builder.append("&level=").append(SPUtils.get(context, "userlevel", ""));
        builder.append("&userid=").append(selfid);
        String url = builder.toString();
        VolleyRequest request = new VolleyRequest(context, url, url);
        request.execute(new VolleyListenerImp<RoomGameListBean>(context, RoomGameListBean.class, DianjingApp.getString2(R.string.game_list)) {
            @Override
            public void dataOk(RoomGameListBean gameList) {
                try {
                    String resData = JsonUtil.toJson(gameList);
                    for (int i = 0; i < gameList.getResultData().size(); i++) {
                        if (gameList.getResultData().get(i).getGameid().equals(gameId)) {
                            Intent intent = new Intent(context, GameRoomActivity.class);
                            intent.putExtra("gameid", gameList.getResultData().get(i).getGameid());
                            intent.putExtra("roommsgFromList", resData);
                            intent.putExtra("selfid", selfid);
                            intent.putExtra("position", i);
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logDebug("excetion   " + e.getMessage());
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LogUtils.logInfo("newBase ");
        LanguageBean languageType = LanguageDao.getLanguage();
        if (languageType != null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, languageType.getValue()));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * 将页面参数分发给对应的Fragment
     *
     * @param type
     */
    private void dispatchPageSelected(String type, int position) {
        // The fragment comes from the adapter's getItem for that position; only an
        // AbstractPageFragment receives the PageParam built from the link type.
        if (vpOne.getAdapter() instanceof FragmentPagerAdapter) {
            Fragment fragment = ((FragmentPagerAdapter) vpOne.getAdapter()).getItem(position);
            if (fragment instanceof AbstractPageFragment) {
                ((AbstractPageFragment) fragment).dispatchPageParam(position, new PageParam(type));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void unReadMessageCountChanged(RongIMUnReadMessage message){
        if (isDestroyed() || isFinishing()){
            return;
        }
        if (message.hasUnReadMessage()){
            iv_dot.setVisibility(View.VISIBLE);
        }else{
            iv_dot.setVisibility(View.GONE);
        }
    }
}
