/*
 * Handles broadcasts whose action strings start with cn.jpush.android. Most actions are only
 * logged. When a notification is opened, it keeps the extras and checks the stored logged-in flag.
 * If the flag is set, it runs an auto-login request built from saved credentials. On success it
 * saves the login data, starts a check-info request and looks up the room named in the extras to
 * open it. Otherwise, and after almost every failure, it opens AppActivity in a new task. The
 * steps share the fields context, pushExtras and the login strings, because later steps run inside
 * network callbacks after onReceive has returned.
 */
package com.ixnoria.up.now.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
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
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CheckInfoBean;
import com.ixnoria.up.now.live.bean.ClientDestroy;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.bean.SearchBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.ui.activity.AppActivity;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive and read later by the network callbacks, so those callbacks
     * use the context of the latest broadcast this instance received.
     */
    Context context;

    public MyReceiver() {
    }

    /**
     * Picks a branch by comparing the action with each literal. Any exception inside, including
     * one from a null extras bundle, is caught and ignored, so the broadcast then ends without
     * further action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Bundle bundle = null;
        try {
            bundle = intent.getExtras();
            // Extras are printed before the action is checked, so every action gets logged. A null
            // bundle makes printBundle throw, which ends the method through the catch below.
            LogUtils.debug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.debug("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 用户点击打开了通知    " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE") + "    " + bundle.getString("cn.jpush.android.ALERT"));

                // Must be stored before autoLogin, because the saved extras are only consumed
                // later, when saveLoginData calls handleRoomPush from the login callback.
                this.pushExtras = bundle;

                loginMsgEditor = context.getSharedPreferences("loginmsg", Context.MODE_PRIVATE).edit();
                // SPUtils.get returns the default false when the key is absent, so a device that
                // has never logged in takes the else branch.
                Boolean autoSuccess = (Boolean) SPUtils.get(context, UserInfoConstant.IS_LOGGED_IN, false);
                if (autoSuccess) {
                    autoLogin();
                }else {
                    // A receiver context is not an Activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed from here.
                    final Intent i = new Intent(context, AppActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.debug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id is read as an int and the connection flag as a boolean, so their
        // typed values are printed. The extra is expanded as JSON, and every other key goes
        // through the generic get.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A null or empty extra string adds nothing and moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    // Each top-level JSON key gets its own line. For example, {"roomId":"7"} adds
                    // "key:cn.jpush.android.EXTRA, value: [roomId - 7]". Malformed JSON is dropped
                    // silently, keeping the lines already built.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Set from the opened notification's extras in onReceive and passed to handleRoomPush once
     * login data has been saved.
     */
    Bundle pushExtras;
    private SharedPreferences.Editor loginMsgEditor;
    private String phoneNoticeCode;
    private String loginType;
    private String loginPlatform;

    /**
     * Opens the room named by roomId in the push extras, or opens AppActivity when there is no
     * roomId, when the search fails or when it returns no results.
     */
    private void handleRoomPush(Context context, Bundle bundle1) {
        //直接跳详情
        RTCMediaStreamingManager.initialize(context, 0);
        String extras = bundle1.getString("cn.jpush.android.EXTRA");
        JSONObject jsonObject = null;
        String  room_id= null;
        try {
            jsonObject = new JSONObject(extras);
            // If parsing fails or roomId is absent, room_id stays null and the else branch below
            // opens AppActivity.
            room_id = jsonObject.getString("roomId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null && room_id != null) {
            String selfid = (String) SPUtils.get(context, UserInfoConstant.SELF_ID, "");
            // The search key is the room id passed through MD5Util.encode, and selfid comes from
            // the stored SELF_ID value, defaulting to an empty string.
            String url = IpAddressContant.SEARCH_URL + "&selfid=" + selfid + "&key=" + MD5Util.encode(room_id);
            new VolleyRequest(context, url, url).send(new VolleyListener() {
                @Override
                public void okResp(BaseResp baseResp) {
                    SearchBean searchBean;
                    if (baseResp.isSuccess()) {
                        if ((searchBean = JsonUtil.fromJson(baseResp.getS(), SearchBean.class)) != null) {
                            List<SearchBean.ResultDataBean> resultDataBeenlist = searchBean.getResultData();
                            // A null or empty result list means no matching room, so the home
                            // activity is opened instead.
                            if (resultDataBeenlist == null || resultDataBeenlist.isEmpty()) {
                                final Intent i = new Intent(context, AppActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                                return;
                            }
                            // Only the first search result is used.
                            SearchBean.ResultDataBean resultDataBean = resultDataBeenlist.get(0);
                            // Subscribers to ClientDestroy receive this event before the room
                            // screen is launched.
                            EventBus.getDefault().post(new ClientDestroy());
                            // Serialises the search result to JSON and reads it back as
                            // RoomMsgFromListBean, so fields with matching names carry over. The
                            // room id and live class are then copied across by hand, because their
                            // names differ between the two beans.
                            RoomMsgFromListBean ptroomInfo = new Gson().fromJson(JsonUtil.toJson(resultDataBean), RoomMsgFromListBean.class);
                            ptroomInfo.setRoomid(ptroomInfo.getRoom_id());
                            ptroomInfo.setLiveclass(resultDataBean.getLiveClass());
                            // Passes the tag "push" into the jump.
                            JumpUtils.jumpToAduActivity(context, ptroomInfo, true, null, "push");
                        }
                    } else {
                        final Intent i = new Intent(context, AppActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }

                @Override
                public void onErrorResp(BaseResp baseResp) {
                    final Intent i = new Intent(context, AppActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
        } else {
            final Intent i = new Intent(context, AppActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Rebuilds the login request from values saved earlier. The login type defaults to "91y" when
     * none is stored.
     */
    private void autoLogin(){
        String sysId = (String) SPUtils.get(context, UserInfoConstant.SYS_ID, "");
        String token = (String) SPUtils.get(context, UserInfoConstant.TOKEN, "");
        phoneNoticeCode = GetPhoneNoticeCode.getCode(context);
        loginType = (String) SPUtils.get(context, UserInfoConstant.LOGIN_TYPE, "91y");
        String pwd = (String) SPUtils.get(context, UserInfoConstant.PWD, "");


        // "91y" and any other unlisted type match no branch, so loginPlatform keeps its previous
        // value, which is null on a fresh receiver.
        if (loginType.equals("mobile")) {
            loginPlatform = "phone";
        } else if (loginType.equals("wb")) {
            loginPlatform = "weibo";
        } else if (loginType.equals("qq")) {
            loginPlatform = "qq";
        } else if (loginType.equals("wx")) {
            loginPlatform  = "wechat";
        }
        // Unix time in seconds, which becomes part of the signed string.
        long time = System.currentTimeMillis() / 1000L;
        // The parameters appear in alphabetical key order, from action through versions, and this
        // exact string is what gets signed.
        String sortAfter = "action=auto-login&class=androidPro&id=103&livemode=1"
                + "&mobilelabel=" + phoneNoticeCode
                + "&pwd=" + pwd
                + "&sub_id=" + DianjingApp.getInstance().getChannel()
                + "&sysId=" + sysId
                + "&time=" + time
                + "&token=" + token
                + "&type=" + loginType
                + "&versions=10208";

        // The signature is the upper-cased MD5 of the query plus &key=SIGN_KEY. It is appended as
        // &sign=, then the whole string is encrypted, encoded and sent as the single field p.
        String sign = MD5Util.md5(sortAfter + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase();
        String paramp = "";
        try {
            // If encryption throws, paramp stays an empty string and the request is still sent.
            paramp = MD5Util.encode(MD5Util.encrypt(sortAfter + "&sign=" + sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = IpAddressContant.LOGIN_URL;
        LoginReq loginReq = new LoginReq();
        loginReq.setP(paramp);
        new VolleyRequest(context, url, url, loginReq).send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    // Passes a null username, which is fine because the name is only saved for
                    // AccountLogin.
                    handleLoginResult(baseResp,null, AppActivity.LoginType.AutoLogin);
                }else {
                    final Intent i = new Intent(context, AppActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                final Intent i = new Intent(context, AppActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    /**
     * Parses the server reply, stores the token and user id, and either saves the session or falls
     * back to AppActivity. Any exception, such as a null field, an empty result list or bad JSON,
     * lands in the catch, which also opens AppActivity.
     */
    private void handleLoginResult(BaseResp baseResp, String username, AppActivity.LoginType loginType) {
        try {
            UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean.class);
            // resultCode is checked separately from baseResp.isSuccess, which the caller has
            // already confirmed.
            if (userLoginBean.getResultCode().equals("Success")) {
                UserLoginBean.ResultTokenBean resultTokenBean = userLoginBean.getResultToken();
                // The global token becomes null when the reply carries no token object.
                LoginConstant.loginToken = resultTokenBean != null ? resultTokenBean.getLoginToken() : null;
                // Throws if resultData is empty, which sends control to the catch and opens
                // AppActivity.
                String userId = userLoginBean.getResultData().get(0).getId();
                LoginConstant.userId = userId;
                //输出用户登录成功打点信息
                UserBehaviorUtils.initBehaviorUtils(userLoginBean, userLoginBean.isNewRegistered());
                if (resultTokenBean != null) {
                    String expireAbsTime = resultTokenBean.getExpireAbsTime();
                    // When the expiry is "0", only the token is stored and any previously saved
                    // expiry time is left as it is. Otherwise both values are written.
                    if ("0".equals(expireAbsTime)) {
                        SPUtils.put(context, UserInfoConstant.TOKEN, resultTokenBean.getLoginToken());
                    } else {
                        SPUtils.put(context, UserInfoConstant.EXPIRE_TIME, expireAbsTime );
                        SPUtils.put(context, UserInfoConstant.TOKEN, resultTokenBean.getLoginToken());
                    }
                }

                //保存用户名至SP
                if (userLoginBean.getVersions().size() == 0) {
                    //不用更新
                    if (loginType == AppActivity.LoginType.AccountLogin) {
                        SPUtils.save(context, "91yname", username);
                    }
                    // Saving the data also continues the chain, starting the check-info request
                    // and then the room lookup.
                    saveLoginData(userLoginBean, baseResp.getS());
                } else {
                    //需要更新
                    if (userLoginBean.getResultData().size() == 0) {
                        showUpdateDialog(userLoginBean, true);
                        ToastUtils.showTaost(context, DianjingApp.getString2(R.string.need_update));
                    } else {
                        if (loginType == AppActivity.LoginType.AccountLogin) {
                            SPUtils.save(context, "91yname", username);
                        }
                        saveLoginData(userLoginBean, baseResp.getS());
                    }
                }
            }else {
                // The failure message is read through ErrorBean and reported before the fallback
                // screen is opened.
                String msg = new Gson().fromJson(baseResp.getS(), ErrorBean.class).getResultMsg();
                UserBehaviorUtils.sendLoginFail(msg);

                final Intent i = new Intent(context, AppActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
            final Intent i = new Intent(context, AppActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    private void saveLoginData(UserLoginBean userLoginBean, String s) {
        // Writes the token under upwd and the id under selfid in the loginmsg preferences. commit
        // writes synchronously, before the later steps run.
        loginMsgEditor = context.getSharedPreferences("loginmsg", Context.MODE_PRIVATE).edit();
        SPUtils.putBoolean(UserInfoConstant.LOGIN_SUCCESS, true);
        loginMsgEditor.putString("upwd", userLoginBean.getResultData().get(0).getToken());
        loginMsgEditor.putString("selfid", userLoginBean.getResultData().get(0).getId());
        loginMsgEditor.commit();

        //从UserLoginBean提取个人信息到缓存
        String objectToJsonString = JsonUtil.toJson(userLoginBean.getResultData().get(0));
        UserInfoResp infoResp = JsonUtil.fromJson(objectToJsonString, UserInfoResp.class);
        SPUtils.saveUserInfo(context, infoResp);

        // Keeps the raw login response string under jsonfromlogin.
        SPUtils.put(context, "jsonfromlogin", s);

       // Runs asynchronously and is not awaited, so the room lookup below starts at once and both
       // requests are in flight together.
       fetchCheckInfo();

        handleRoomPush(context, pushExtras);

  }
    /**
     * Reports channel, version and platform values to the check-info endpoint. The app mode is
     * updated only on a successful reply, and error replies are ignored.
     */
    private void fetchCheckInfo() {
        String url = IpAddressContant.CHECK_INFO_URL + "&id="+ DianjingApp.getInstance().getChannel()+"&version_id=10208&platform=103";
        new VolleyRequest(context, url, url).send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    CheckInfoBean checkInfoBean = JsonUtil.fromJson(baseResp.getS(), CheckInfoBean.class);
                    try {
                        // If the bean or its result data is missing, the exception handler sets
                        // the mode to "0" instead.
                        String audit_status = checkInfoBean.getResultData().getAudit_status();
                        DianjingApp.getInstance().setMode(audit_status);
                        DianjingApp.checkInfo = checkInfoBean;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DianjingApp.getInstance().setMode("0");
                    }

                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }
    private void showUpdateDialog(final UserLoginBean userLoginBean, boolean ifGoToMarket) {
        // Reads only the first version entry. A non-numeric current_version throws
        // NumberFormatException, which reaches the caller's catch.
        int currentVersion = Integer.parseInt(userLoginBean.getVersions().get(0).getCurrent_version());
        String update_content = userLoginBean.getVersions().get(0).getUpdate_content();
        final String update_address = userLoginBean.getVersions().get(0).getUpdate_address();
        String add_time = userLoginBean.getVersions().get(0).getAdd_time();
        NewVersionUpdate newVersionUpdate = new NewVersionUpdate(context, update_content, update_address, add_time, currentVersion, null);

        if (ifGoToMarket) {
            // With ifGoToMarket set, every dismissal of the dialog, whichever way it is closed,
            // opens the market using the update address.
            newVersionUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goToMarket(update_address);
                }
            });
        }
        newVersionUpdate.show();

    }
    /**
     * Delegates to GoToMarket.gomarket, passing the update address taken from the version entry.
     */
    private void goToMarket(String update_address) {
        GoToMarket.gomarket(context,update_address);
    }
}
