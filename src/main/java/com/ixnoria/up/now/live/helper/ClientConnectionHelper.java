/*
 * Keeps a room socket session alive. startConnection logs in once on a pool thread, then runs two
 * repeating checks on a Handler. The first runs every 5 seconds and logs in again while the Client
 * is disconnected. The second runs every 10 seconds and calls getroomrenshu(22) while connected.
 * Both loops reschedule themselves until stopConnection clears the Handler's queue. The language
 * code sent with each login is chosen from a localized label string.
 */
package com.ixnoria.up.now.live.helper;

import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.utils.other.IpUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

public class ClientConnectionHelper {
    /**
     * Created on the constructing thread, which must have a Looper; both polling loops run on that
     * thread.
     */
    protected Handler handler = new Handler();
    String language;
    String roomId;

    public ClientConnectionHelper(String roomId) {
        this.roomId = roomId;
    }

    public void startConnection() {
        String languageLabel = DianjingApp.getString2(R.string.language);
        // The traditional-script label maps to zh_tw, the simplified-script label to zh_cn, and
        // any other label to en.
        if (languageLabel.equals("語言")) {
            language = "zh_tw";
        } else if (languageLabel.equals("语言")) {
            language = "zh_cn";
        } else {
            language = "en";
        }
        // Drops the loops from an earlier call, so starting again does not stack extra polling
        // runnables.
        handler.removeCallbacksAndMessages(null);
        XXThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                loginToServer();
                LogUtils.log(LogUtils.SOCKET_TAG, " livePageCom上面发起 ");
            }
        });
        handler.postDelayed(new Runnable() {
            // The flag is never reset. After the first disconnected check, every later
            // disconnected check shows the toast and reports the socket address, even if connected
            // checks came in between.
            boolean isReconecting = false;

            @Override
            public void run() {
                if (!Client.getClient().isConnected()) {
                    if (isReconecting) {
                        ToastUtils.showToast(DianjingApp.getInstance(), R.string.room_reconection_tips, Toast.LENGTH_SHORT, Gravity.CENTER);
                        UserBehaviorUtils.room_chat_error(LoginConstant.SOCKET_IP, String.valueOf(LoginConstant.SOCKET_PORT));
                    }
                    isReconecting = true;

                    XXThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {

                            loginToServer();
                            LogUtils.log(LogUtils.SOCKET_TAG, " livePageCom下面发起 ");
                        }
                    });
                }
                // Reschedules itself whether or not a retry was made, which gives a fixed 5-second
                // cadence until the queue is cleared.
                handler.postDelayed(this, 5000);
            }
        }, 5000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The connection test runs on the Handler thread, while the request itself is sent
                // from a pool thread.
                if (Client.getClient().isConnected()) {
                    XXThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Client.getClient().getroomrenshu(22);
                        }
                    });
                }
                handler.postDelayed(this, 10000);
            }
        }, 10000);
    }

    /**
     * Runs on a pool thread, so the blocking connect and login calls stay off the Handler thread.
     * The Client is disconnected and passed to onDestory before connect is called through
     * getClient again.
     */
    private void loginToServer() {
        Client.getClient().disconnect();
        Client.onDestory();
        Client.getClient().connect();
        String ipAddress = IpUtil.getIp(DianjingApp.getInstance());
        String userId = SPUtils.getString(UserInfoConstant.USER_ID);
        // Integer.parseInt throws NumberFormatException if the stored user id or the room id is
        // empty or not an integer. That ends this pool task before the login or the count request
        // is sent.
        Client.getClient().login(3, Integer.parseInt(userId), Integer.parseInt(roomId), (String) SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.LOGIN_TOKEN, ""), "",
                ChannelConfig.getChannel(), GetPhoneNoticeCode.getCode(DianjingApp.getInstance()), "10208", ipAddress, language);
        Client.getClient().getroomrenshu(22);
        LogUtils.log("自己发起的登录");
    }

    public void stopConnection() {
        // Removes both polling loops; a login already running on a pool thread still runs to its
        // end.
        handler.removeCallbacksAndMessages(null);
    }
}
