/*
 * Application subclass that starts the app's services and holds process-wide state. onCreate
 * starts the proxy with a process blacklist, initialises routing and base modules, seeds default
 * check info and publishes the static instance. It then calls initMainProcess, which does the
 * heavy setup only in the process whose name equals the package name. There, initThirdParty sets
 * the channel first, because anti-fraud, Umeng and crash reporting read the channel field
 * afterwards. Lifecycle callbacks keep a list of live activities and the resumed one, and fire any
 * pending intent held by RuntimeDataManager on each resume.
 */
package com.ixnoria.up.now.live;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyOptions;
import com.mob.MobSDK;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ixnoria.live.now.pay.PayManager;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.up.base.BaseApplication;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.aspect.RTCLog;
import com.ixnoria.up.now.live.bean.CheckInfoBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.CrashHelper;
import com.ixnoria.up.now.live.helper.FrescoHelper;
import com.ixnoria.up.now.live.helper.XYHelper;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.ui.activity.MiddleActivity;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.DbUtils;
import com.ixnoria.up.now.live.utils.other.NetworkConnectChangedReceiver;
import com.ixnoria.up.now.live.utils.other.PackageUtils;
import com.ixnoria.video.live.up.core.UserBehaviorLog;
import com.vivalive.module.service.LinkMeService;
import com.vivalive.module.service.SmAntiFraudService;
import com.vivalive.module.service.share.WBShareService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * app初始化
 */
public class DianjingApp  extends MultiDexApplication {

    /**
     * Filled from ChannelConfig in initThirdParty through setChannel and null until then, so
     * initUmeng, initCrashReport and the anti-fraud setup must run after that call.
     */
    private String channel;

    public boolean isActive() {
        return active;
    }

    private boolean active;
    public void setActive(boolean active) {
        this.active = active;
    }

    private String mode = "1";

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    private String redPackNum;

    public String getRedPackNum() {
        return redPackNum;
    }

    public void setRedPackNum(String redPackNum) {
        this.redPackNum = redPackNum;
    }


    private long beanNum;

    private boolean newUser;

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    private long gold;

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(long beanNum) {
        this.beanNum = beanNum;
    }




    /**
     * Its only caller here is initThirdParty; the public getChannel reads ChannelConfig directly
     * rather than this field.
     */
    @Deprecated
    private void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        List<String> list = new ArrayList<>();
        // Names of processes passed to the proxy as its process-name blacklist.
        list.add("com.ixnoria.up.now.live:ipc");
        list.add("com.ixnoria.up.now.live:pushcore");
        list.add("io.rong.push");
        Proxy.start(this,
                new ProxyOptions.Builder().setProcessNameBlacklist(list)
                        .build());
        //路由初始化
        ARouter.init(this);
        //业务初始化
        BaseApplication.init(this);
        // Default check info with the youxi, audit and miliao statuses all "0"; readers of
        // DianjingApp.checkInfo see these values until something replaces the object.
        checkInfo = new CheckInfoBean();
        CheckInfoBean.ResultDataBean resultDataBean  = new CheckInfoBean.ResultDataBean();
        resultDataBean.setYouxi_status("0");
        resultDataBean.setAudit_status("0");
        resultDataBean.setMiliao_status("0");
        checkInfo.setResultData(resultDataBean);
        LogUtils.log("DianjingApp");
        // Must be set before initMainProcess, because initCrashReport and getString2 reach the
        // context through getContext, which dereferences sInstance.
        sInstance = this;
        initMainProcess();

    }
    private void initSocialAndPay() {
        // Social login is set up on every channel; the payment manager is set up only when the
        // channel supports pay.
        if(ChannelConfig.supportsPay()){
            SNSManager.getInstance().init(this);
            PayManager.getInstance().init(this);
            return;
        }else{
            SNSManager.getInstance().init(this);
        }
    }

    public static CheckInfoBean checkInfo;

    public void initMainProcess(){
        // Heavy setup runs only when the current process name equals the package name. Any other
        // process stops after onCreate's routing and base init, so it gets no activity tracking,
        // network receiver or third-party SDKs.
        if(PackageUtils.getProcessName(this).equals(this.getPackageName())){
            LogUtils.log("initAsUiThread");
            RTCLog.initFileLogging(new File(getExternalCacheDir(), "xlog").getPath());
            RuntimeDataManager.getInstance();
            HttpClient.init(this);
            // Creates the AppContext singleton, which loads native libraries and builds the
            // QEngine at this point.
            AppContext.getInstance();
            RTCMediaStreamingManager.initialize(getApplicationContext(), 0);
            StreamingEnv.init(this.getApplicationContext());
            StreamingEnv.setLogLevel(2);
            // Services are looked up by route path; a null result means no implementation is
            // registered, and that step is skipped.
            LinkMeService linkMeService = (LinkMeService) RouterManager.getService("/lib/LinkMeService");
            if (linkMeService != null) {
                linkMeService.initLinkedMeSDK(this, MiddleActivity.class.getName());
            }
            WBShareService wbShareService = (WBShareService) RouterManager.getService("/service/WBShareService");
            if (wbShareService != null) {
                wbShareService.init();
            }
            initThirdParty();
        }


    }

    public void initThirdParty(){
        DbUtils.init(this);
        // Must precede the steps below that read the channel field.
        setChannel(ChannelConfig.getChannel());
        initSocialAndPay();
        XYHelper.init(this);
        //初始化多国语言
        AppLanguageUtils.onLanguageChange(this);
        AppEventsLogger.activateApp(this);
        MobSDK.init(this, null, null);
        FrescoHelper.initialize(this);
        RongIMHelper.init(this);
        //初始化反欺诈
        SmAntiFraudService smAnService = (SmAntiFraudService) RouterManager.getService("/lib/SmAntiFraudService");
        if (smAnService != null) {
            smAnService.initSMAnt(channel);
        }

        initUmeng();
        initAnalytics();
        initCrashReport(channel);
        registerNetworkReceiver();
        // Registered only here, so activity tracking and pending-intent delivery work only in the
        // main process.
        registerActivityCallbacks();
        LogUtils.log("threadInit");
    }

    private void initUmeng() {
        // Initialises Umeng with the channel and the phone device type; the last argument, the
        // push secret, is null.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY"
                ,channel, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setScenarioType( this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Automatic activity duration tracking is switched off, so page durations are not recorded
        // by the SDK on its own.
        MobclickAgent.openActivityDurationTrack(false);
    }

    private void registerNetworkReceiver(){
        // Listens for Wi-Fi state, Wi-Fi network state and connectivity broadcasts; each call
        // registers a fresh receiver instance.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        myIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
        myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(new NetworkConnectChangedReceiver(),myIntentFilter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen app language after a configuration change such as a system locale
        // switch.
        AppLanguageUtils.onLanguageChange(this);
    }

    /**
     * Resolves a string resource through the application context, so it works only after onCreate
     * has set sInstance.
     */
    public static String getString2(int id) {
        return getContext().getResources().getString(id);
    }

    private void initAnalytics() {
        HashMap<String, Object> map = new HashMap<>();
        //初始化第三方信息
        map.put("Flurry_API_key",    "YOUR_FLURRY_API_KEY");
        map.put("Umeng_API_key",     "YOUR_UMENG_APP_KEY");
        map.put("Appsflyer_Dev_Key", "YOUR_APPSFLYER_DEV_KEY");
        map.put("Aliyun_Man_Dev_Key","YOUR_ALIYUN_MAN_DEV_KEY");
        map.put("Aliyun_Man_Dev_Secret","YOUR_ALIYUN_MAN_DEV_SECRET");
        map.put("CHANNEL",           ChannelConfig.getChannel());
        // Same version literal as in initCrashReport; both need changing together.
        map.put("VERSION",           "10208");
        UserBehaviorLog.init(this,this.getApplicationContext(),map);
        UserBehaviorLog.setDebugMode(this, false);

    }

    private static DianjingApp sInstance;
    public static DianjingApp getInstance() {
        return sInstance;
    }

    /** 使用getInstance() 替代 */
    @Deprecated
    public static Context getContext() {
        // Requires onCreate to have assigned sInstance; before that, the call fails with a
        // NullPointerException.
        return sInstance.getApplicationContext();
    }

    private boolean dataReady;

    public boolean isDataReady() {
        return dataReady;
    }

    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    /**
     * 使用 {@link ChannelConfig#getChannel()} 替代
     */
    @Deprecated
    public String getChannel() {
        return ChannelConfig.getChannel();
    }


    public String language = "语言";

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Activities created and not yet destroyed, in creation order, maintained by the lifecycle
     * callbacks.
     */
    private List<Activity> activities = new ArrayList<>();
    /**
     * Last resumed activity; it stays set while that activity is paused or stopped and is cleared
     * only when it is destroyed.
     */
    private Activity currentActivity;
    public static String sChannelName = "";

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate and wraps the base context in the saved app language, so resources
        // resolve in that locale from the start.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, AppLanguageUtils.getAppLanguage(base)));
    }

    private void initCrashReport(String channel) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        String packageName = this.getPackageName();
        strategy.setAppChannel(channel);
        strategy.setAppVersion("10208");
        strategy.setAppPackageName(packageName);
        CrashHelper.initCrashReport(this.getApplicationContext(),  "YOUR_BUGLY_APP_ID", false, strategy);
        // Performance hooks are started together with crash reporting.
        PerformanceServiceImp.init(this);
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                // Each resume gives a queued pending intent a chance to fire once an activity is
                // showing.
                runPendingIntent();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Cleared only if the destroyed activity is still the current one, so a newer
                // resumed activity is not lost.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public void finishAllActivities() {
        // Only requests finishing; entries leave the list later, when each activity's destroyed
        // callback runs.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards the trim level so Glide can shrink its caches, while onLowMemory below clears
        // them fully.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    public void runPendingIntent() {
        PendingIntent intent = RuntimeDataManager.getInstance().getPendingIntent();
        if (intent != null) {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            // Cleared even when sending fails as cancelled, so each stored intent is tried at most
            // once.
            RuntimeDataManager.getInstance().setPendingIntent((PendingIntent) null);
        }
    }
}
