/*
 * Process-wide singleton that keeps session state in plain fields: pages and network callbacks
 * write values through setters, and other screens read them back later. Several methods are
 * aliases that forward to one underlying field or method, so the same state can be reached by
 * different names. Page actions are stored per class and consumed on first read. clearData()
 * resets login, config, room, dial and first-recharge state, while the beauty switches, the
 * surface flag and the main-thread Handler are left as they are.
 */
package com.ixnoria.up.now.live.component;

import android.app.Dialog;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.up.now.live.bean.FCMBody;
import com.ixnoria.up.now.live.bean.LinkedMeData;
import com.ixnoria.up.now.live.bean.PrivateChatConfig;
import com.ixnoria.up.now.live.bean.ServerConfig;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.http.HttpApiProxy;
import com.ixnoria.up.now.live.imodel.SignDailyModel;
import com.ixnoria.up.now.live.imodel.UrlModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * 进程内的运行时数据（只在内存里）：登录信息、服务器配置、当前房间和直播状态、首充弹窗、
 * 待页面回到前台时执行的动作等。退出登录时 clearData() 清掉。
 * 主线程的 Handler 也在这里，供 postDelayed/removeCallbacks/addIdleHandler 用。
 */
public class RuntimeDataManager {

    /**
     * Created eagerly at class load; the private constructor makes this the only instance.
     */
    private static final RuntimeDataManager INSTANCE = new RuntimeDataManager();

    /**
     * Bound to the main looper, so every Runnable posted through this class runs on the UI thread
     * whatever thread the caller is on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by page class, so each page holds at most one pending action.
     */
    private final Map<Class<?>, Action> mActions = new HashMap<>();
    /**
     * First-recharge payment dialogs that are still tracked, so clearFirstRecharge() can dismiss
     * them together.
     */
    private final List<Dialog> mDialogs = new ArrayList<>();
    private final UserInfoCache mUserInfoCache = new UserInfoCache();

    private UserLoginBean mLoginBean;
    private ServerConfig mServerConfig;
    private PrivateChatConfig mPrivateChatConfig;
    private SignDailyModel mSignDailyModel;
    private FCMBody mFcmBody;
    private LinkedMeData mLinkedMeData;
    private PendingIntent mPendingIntent;
    private UrlModel mUrlModel;

    /**
     * Also serves as the current room id, since both room getters return it; it is 0 after
     * construction or after clearData().
     */
    private int mAnchorId;
    private int mVip;
    private int mRichLevel;
    /**
     * Spin count shared by setDialTimes() and setTurnNum() and read by getDialTimes() and
     * getTurntableValue(); whichever setter ran last decides the value.
     */
    private int mDialTimes;
    private boolean mPking;
    private boolean mStreaming;
    private boolean mInConference;
    private boolean mSurfaceDestroyed;
    private boolean mPanDialogShown;
    private boolean mFirstRechargeDialogShown;
    /** 下面三个开关目前没有调用方去改，保持默认 */
    private boolean mBeautyOn = true;
    private boolean mEffectDisabled = false;
    private boolean mPreviewEnabled = true;

    public static RuntimeDataManager getInstance() {
        return INSTANCE;
    }

    private RuntimeDataManager() {
    }

    // ---------- 主线程 ----------

    public void postDelayed(Runnable runnable, long delayMillis) {
        // Cancel a post with removeCallbacks(), passing the same Runnable instance.
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this exact Runnable from the main queue; a Runnable that
        // is already running is not stopped.
        mHandler.removeCallbacks(runnable);
    }

    /** 主线程空闲时执行（handler 返回 false 即只执行一次） */
    public void addIdleHandler(final MessageQueue.IdleHandler handler) {
        // Looper.myQueue() refers to the current thread's queue, so posting first makes the
        // handler land on the main queue even when this is called from a background thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(handler);
            }
        });
    }

    // ---------- 页面回到前台时的动作（执行一次） ----------

    public void registerAction(Class<?> page, Action action) {
        // A second registration for the same page silently replaces the first, and the replaced
        // action never runs.
        mActions.put(page, action);
    }

    public void registerResumeAction(Class<?> page, Action action) {
        // Alias of registerAction(); all three registration methods store into the same map.
        registerAction(page, action);
    }

    public void addResumeAction(Class<?> page, Action action) {
        registerAction(page, action);
    }

    /** 取出并移除该页面登记的动作，没有时返回 null */
    public Action getAction(Class<?> page) {
        // Removing on read makes each action run once: a second call for the same page returns
        // null until something registers again.
        return mActions.remove(page);
    }

    // ---------- 登录与配置 ----------

    public UserLoginBean getUserLoginBean() {
        return mLoginBean;
    }

    public void setLoginBean(UserLoginBean loginBean) {
        mLoginBean = loginBean;
    }

    public ServerConfig getServerConfig() {
        return mServerConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        mServerConfig = serverConfig;
    }

    /** 重新向服务器取配置（比如充值成功后，先放进本地的只有支付状态） */
    public void updateServerConfig() {
        // Only the success callback stores the result; otherwise the current config stays in
        // place.
        HttpApiProxy.getServerConfig(new RetrofitCallback<ServerConfig>() {
            @Override
            public void onSuccess(ServerConfig serverConfig) {
                setServerConfig(serverConfig);
            }
        });
    }

    public boolean hasPaid() {
        // False while no config is loaded, for example right after clearData().
        return mServerConfig != null && mServerConfig.hasPay();
    }

    /** 已付过费的用户不再弹"主播私信"提示 */
    public boolean isFakerMessageBlocked() {
        // Gives the same answer as hasPaid(), so it also reads false whenever the config has been
        // cleared.
        return hasPaid();
    }

    public PrivateChatConfig getPrivateChatConfig() {
        return mPrivateChatConfig;
    }

    public void setPrivateChatConfig(PrivateChatConfig privateChatConfig) {
        mPrivateChatConfig = privateChatConfig;
    }

    public SignDailyModel getSignDailyModel() {
        return mSignDailyModel;
    }

    public void setSignDailyModel(SignDailyModel signDailyModel) {
        mSignDailyModel = signDailyModel;
    }

    public FCMBody getFcmBody() {
        return mFcmBody;
    }

    public void setFcmBody(FCMBody fcmBody) {
        mFcmBody = fcmBody;
    }

    public LinkedMeData getLinkedMeData() {
        return mLinkedMeData;
    }

    public void setLinkedMeData(LinkedMeData linkedMeData) {
        mLinkedMeData = linkedMeData;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        mPendingIntent = pendingIntent;
    }

    /**
     * The same cache object lives for the whole process; clearData() empties it rather than
     * replacing it.
     */
    public UserInfoCache getUserInfoCache() {
        return mUserInfoCache;
    }

    /**
     * 分享链接：已取到时直接返回；否则先返回 ""，取到后通知 observer（observable 是 UrlModel）。
     */
    public String getShareUrl(String roomid, Observer observer) {
        // Fast path: a model that already holds a base URL builds the room link at once, without
        // registering the observer.
        if (mUrlModel != null && !TextUtils.isEmpty(mUrlModel.getUrl())) {
            return mUrlModel.getShareUrl(roomid);
        }
        // The first caller's observer goes into the new model's constructor; later callers that
        // arrive while the URL is still missing are added as extra observers.
        if (mUrlModel == null) {
            mUrlModel = new UrlModel(observer);
        } else {
            mUrlModel.addObserver(observer);
        }
        // Example: two calls before the URL arrives both return "", both observers are registered,
        // and get(null) runs twice.
        mUrlModel.get(null);
        return "";
    }

    public String requestShareUrl(String roomid, Observer observer) {
        // Alias of getShareUrl() with the same arguments and result.
        return getShareUrl(roomid, observer);
    }

    // ---------- 当前房间 ----------

    /** 房间号就是主播的用户 id */
    public void setAnchorId(int anchorId) {
        mAnchorId = anchorId;
    }

    public int getRoomId() {
        return mAnchorId;
    }

    public int getCurrentRoomId() {
        return mAnchorId;
    }

    public int getVipLevel() {
        return mVip;
    }

    public void setVip(int vip) {
        mVip = vip;
    }

    public int getRichLevel() {
        return mRichLevel;
    }

    public void setRichLevel(int richLevel) {
        mRichLevel = richLevel;
    }

    public boolean isPking() {
        return mPking;
    }

    public void setPking(boolean pking) {
        mPking = pking;
    }

    /** 主播推流中或在 1v1 通话中 */
    public boolean isLiving() {
        // True if either flag is set, so clearing only one of them does not end the live state.
        return mStreaming || mInConference;
    }

    public void setStreaming(boolean streaming) {
        mStreaming = streaming;
    }

    public void setInConference(boolean inConference) {
        mInConference = inConference;
    }

    // ---------- 美颜 ----------

    public boolean isSurfaceDestroyed() {
        return mSurfaceDestroyed;
    }

    public void setSurfaceDestroyed(boolean surfaceDestroyed) {
        // Not reset by clearData(), so it keeps its last value across logout.
        mSurfaceDestroyed = surfaceDestroyed;
    }

    public boolean isBeautyOn() {
        return mBeautyOn;
    }

    public boolean isEffectDisabled() {
        return mEffectDisabled;
    }

    public boolean isPreviewEnabled() {
        return mPreviewEnabled;
    }

    // ---------- 转盘 ----------

    public int getDialTimes() {
        return mDialTimes;
    }

    public void setDialTimes(int dialTimes) {
        mDialTimes = dialTimes;
    }

    /** 送礼后服务器给的转盘券总数（Msg 2 的 turnnum），就是转盘的可转次数。 */
    public void setTurnNum(int turnNum) {
        // Overwrites rather than adds, because the server sends a total: turnnum 5 after a gift
        // sets 5 spins even if 3 were left.
        mDialTimes = turnNum;
    }

    public int getTurntableValue() {
        return mDialTimes;
    }

    public boolean isPanDialogShown() {
        return mPanDialogShown;
    }

    public void setPanDialogShown(boolean shown) {
        mPanDialogShown = shown;
    }

    public void setGiftPanShowing(boolean showing) {
        // Alias that writes the same flag as setPanDialogShown().
        setPanDialogShown(showing);
    }

    // ---------- 首充 ----------

    public void onFirstRechargeShow() {
        // Set once per session; only clearData() turns it back to false.
        mFirstRechargeDialogShown = true;
    }

    public boolean isFirstRechargeDialogShown() {
        return mFirstRechargeDialogShown;
    }

    public void addDialog(Dialog dialog) {
        // Duplicates are not checked, so the same dialog added twice is stored twice, and
        // removeDialog() drops one entry at a time.
        mDialogs.add(dialog);
    }

    public void setFirstRechargePayDialogPresenter(Dialog dialog) {
        // Only adds the dialog to the tracked list, just as addDialog() does.
        addDialog(dialog);
    }

    public void removeDialog(Dialog dialog) {
        mDialogs.remove(dialog);
    }

    /** 首充完成：关掉还开着的首充支付弹窗 */
    public void clearFirstRecharge() {
        // Loops over a copy so that a dismiss listener calling removeDialog() cannot change the
        // list being iterated.
        for (Dialog dialog : new ArrayList<>(mDialogs)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Dialogs that were already hidden are dropped from tracking as well, not only the ones
        // dismissed above.
        mDialogs.clear();
    }

    // ---------- 清除 ----------

    /** 退出登录或重新登录前清掉内存里的用户数据 */
    public void clearData() {
        // Reuses the dismissal logic, so logging out also closes any first-recharge dialog still
        // on screen.
        clearFirstRecharge();
        // Pending page actions are thrown away without running.
        mActions.clear();
        mUserInfoCache.clear();
        mLoginBean = null;
        mServerConfig = null;
        mPrivateChatConfig = null;
        mSignDailyModel = null;
        mFcmBody = null;
        mLinkedMeData = null;
        mPendingIntent = null;
        // Dropping the model also drops its observers and any fetched base URL, so the next
        // getShareUrl() call starts a new fetch.
        mUrlModel = null;
        mAnchorId = 0;
        mVip = 0;
        mRichLevel = 0;
        mDialTimes = 0;
        mPking = false;
        mStreaming = false;
        mInConference = false;
        mPanDialogShown = false;
        mFirstRechargeDialogShown = false;
    }

    public void clear() {
        // Alias of clearData().
        clearData();
    }

    /**
     * 融云会话列表用的用户资料缓存（按用户 id），由取用户资料的一方 put 进来。
     */
    public static class UserInfoCache {

        /**
         * All access to this map goes through synchronized methods on the cache.
         */
        private final Map<String, UserInfo> mCache = new HashMap<>();

        public synchronized UserInfo getCachedUserInfo(String userId) {
            return mCache.get(userId);
        }

        public synchronized void put(UserInfo userInfo) {
            // Entries without a user id are ignored, and a second put for the same id replaces the
            // older info.
            if (userInfo != null && userInfo.getUserId() != null) {
                mCache.put(userInfo.getUserId(), userInfo);
            }
        }

        /**
         * Package-private, so only code in this package can empty the cache, as clearData() does.
         */
        synchronized void clear() {
            mCache.clear();
        }
    }
}
