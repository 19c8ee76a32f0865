/*
 * Keeps the socket session up for as long as the service lives. onStartCommand forces one connect
 * and login and then starts mCheck, which runs on the main thread every CHECK_INTERVAL and
 * reconnects only when the client reports it is down. The network work itself runs on
 * XXThreadPool. sRunning follows onCreate and onDestroy for callers of isRunning, and onDestroy
 * stops the loop before disconnecting on the pool.
 */
package com.ixnoria.up.now.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ixnoria.live.up.base.bean.ChangeLoginState;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.socket.SingleClient;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.IpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1v1 信令 socket（SingleClient）的常驻连接：启动后连上并以 Msg 3 登录，之后每 5 秒检查一次，
 * 断了就重连重登。收到的消息由 MessageParserSingle 处理。
 * 退出登录或被挤下线（ChangeLoginState）时断开并停止。
 */
public class SocketService extends Service {

    private static final long CHECK_INTERVAL = 5000;

    /**
     * Volatile because isRunning may be read from threads other than the main thread that sets it.
     */
    private static volatile boolean sRunning;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            connectAndLogin(true);
            // Reposting itself makes the check repeat until removeCallbacks cancels it.
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public static boolean isRunning() {
        return sRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sRunning = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending check first keeps repeated start commands from running two check
        // loops.
        mHandler.removeCallbacks(mCheck);
        // Passing false forces a connect and login even when the socket is already up.
        connectAndLogin(false);
        mHandler.postDelayed(mCheck, CHECK_INTERVAL);
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * 在线程池里连接并登录；onlyIfDown 为 true 时已连着就什么也不做。
     */
    private void connectAndLogin(final boolean onlyIfDown) {
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (onlyIfDown && SingleClient.getClient().isConnected()) {
                    return;
                }
                String userId = SPUtils.getString(UserInfoConstant.USER_ID);
                // The user id goes through Integer.parseInt below, so an empty or non-numeric
                // stored id ends this attempt quietly until the next check.
                if (TextUtils.isEmpty(userId) || !TextUtils.isDigitsOnly(userId)) {
                    return;
                }
                SingleClient client = SingleClient.getClient();
                client.connect();
                if (!client.isConnected()) {
                    return;
                }
                String roomId = SPUtils.getString(UserInfoConstant.ROOM_ID);
                // A missing or non-numeric room id is sent as 0; for example, a stored "" gives 0
                // and "1024" gives 1024.
                client.login(3, Integer.parseInt(userId),
                        !TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId) ? Integer.parseInt(roomId) : 0,
                        SPUtils.getString(UserInfoConstant.LOGIN_TOKEN), "", ChannelConfig.getChannel(),
                        GetPhoneNoticeCode.getCode(getApplicationContext()), "10208",
                        IpUtil.getIp(getApplicationContext()), AppLanguageUtils.getReqLanguage());
                LogUtils.log(LogUtils.SOCKET_TAG, "SocketService 登录");
            }
        });
    }

    /** 退出登录、被挤下线 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(ChangeLoginState state) {
        // stopSelf leads to onDestroy, which does the cleanup.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        // Cancelling mCheck stops further reconnects before the client is torn down.
        mHandler.removeCallbacks(mCheck);
        EventBus.getDefault().unregister(this);
        // The disconnect runs on the pool, as connecting does, which keeps socket work off the
        // main thread.
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SingleClient.getClient().disconnect();
                SingleClient.onDestory();
            }
        });
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
