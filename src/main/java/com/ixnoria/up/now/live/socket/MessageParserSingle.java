/*
 * Extends the frame parser with handling tied to LiveMasterSingleActivity. repeat first posts a
 * SingleMessageBean for every message, then passes the text to three handlers in turn, each acting
 * only when msgid matches its number. Message 3 updates stored room info and login state. Message
 * 38 decides whether to post a SingleMessageBean38, open LiveMasterSingleActivity or prepare a
 * PendingIntent for it. Message 37 posts a parsed IMMsg37. The current activity is read once
 * before the handlers run.
 */
package com.ixnoria.up.now.live.socket;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixnoria.live.up.base.bean.ChangeLoginState;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.IMMsg37;
import com.ixnoria.up.now.live.bean.IMMsg38;
import com.ixnoria.up.now.live.bean.RoomInfoBean;
import com.ixnoria.up.now.live.bean.SingleMessageBean;
import com.ixnoria.up.now.live.bean.SingleMessageBean38;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.helper.DeviceHelper;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.activity.LiveMasterSingleActivity;
import com.ixnoria.up.now.live.utils.other.JumpUtils;
import com.ixnoria.up.now.live.utils.other.PackageUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MessageParserSingle extends MessageParser {
    @Override
    protected void repeat(Context context, String json) throws JSONException {
        LogUtils.logWithTag(LogUtils.TAG_RECEIVE, "MessageSingle   " + json);
        msgid = jsonMsg.getInt("Msg");
        //通过eventbus发出去msgid 和 json
        EventBus.getDefault().post(new SingleMessageBean(json, msgid));
        // Read once here and used by msg38; it can be null.
        Activity cur = DianjingApp.getInstance().getCurrentActivity();
        msg3(context, json);
        msg38(json, cur);
        msg37(context, json);
    }


    private void msg37(Context context, String json) {
        if (msgid == 37) {
            // Parsed and posted with no further checks.
            IMMsg37 msg37 = JsonUtil.fromJson(json, IMMsg37.class);
            EventBus.getDefault().post(msg37);
        }
    }

    private void msg38(String json, Activity cur) {
        if (msgid == 38) {
            IMMsg38 imMsg38 = JsonUtil.fromJson(json,
                    IMMsg38.class);
            // Type 1 with no current activity hands null to the jump helper.
            if (imMsg38.getType() == 1) {
                if (cur == null) {
                    JumpUtils.jumpToLiveMasterSingle(json, cur);
                } else {
                    // cur still refers to the finishing activity afterwards; its class is not
                    // LiveMasterSingleActivity, so the code below jumps or prepares an intent
                    // rather than posting.
                    if (cur instanceof LiveAduActivity) {
                        cur.finish();
                    }
                    // In the foreground an open LiveMasterSingleActivity receives the event, and
                    // any other activity triggers a jump to it.
                    if (PackageUtils.isAppForeground(cur)) {//如果app 在前台运行
                        if (cur.getClass() == LiveMasterSingleActivity.class) {
                            EventBus.getDefault().post(new SingleMessageBean38(json, msgid));
                        } else {
                            JumpUtils.jumpToLiveMasterSingle(json, cur);
                        }
                    } else {  //在后台状态
                        // In the background, camera, microphone and speaker are closed before
                        // anything else.
                        DeviceHelper.closeCamera(cur);
                        DeviceHelper.closeMicrophone(cur);
                        DeviceHelper.closeSpeaker(cur);
                        if (cur.getClass() == LiveMasterSingleActivity.class) {
                            EventBus.getDefault().post(new SingleMessageBean38(json, msgid));
                        } else {
                            // The activity is not started here: the intent carries the raw JSON as
                            // imMsg38 and is wrapped in a one-shot PendingIntent with request code
                            // 102, stored in RuntimeDataManager for later use.
                            // FLAG_ACTIVITY_NEW_TASK lets it start from outside an activity.
                            Intent intent = new Intent(DianjingApp.getInstance(), LiveMasterSingleActivity.class);
                            intent.putExtra("imMsg38", json);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent pIntent = PendingIntent.getActivity(cur, 102, intent,
                                    PendingIntent.FLAG_ONE_SHOT);
                            RuntimeDataManager.getInstance().setPendingIntent(pIntent);
                        }
                    }
                }
            } else if (imMsg38.getType() == 4 || imMsg38.getType() == 3) {
                if (cur == null) {
                    return;
                }
                if (cur.getClass() == LiveMasterSingleActivity.class) {
                    EventBus.getDefault().post(new SingleMessageBean38(json, msgid));
                }
            } else {
                if (cur == null) {
                    return;
                }
                if (cur.getClass() == LiveMasterSingleActivity.class) {
                    EventBus.getDefault().post(new SingleMessageBean38(json, msgid));
                }
            }
        }
    }

    private void msg3(Context context, String json) {
        if (msgid == 3) {
            // The stored id is compared as text with the message's numeric userId, so a userId of
            // 1001 matches a stored 1001.
            String user_id = (String) SPUtils.get(context, UserInfoConstant.USER_ID, "");
            RoomInfoBean roomInfoBean = JsonUtil.fromJson(json, RoomInfoBean.class);
            if (user_id.equals(String.valueOf(roomInfoBean.getUserId()))) {
                // Only room info for the local user is saved and posted.
                SPUtils.put(UserInfoConstant.ROOM_INFO, json);
                EventBus.getDefault().post(roomInfoBean);

            }
            // Checked whatever the user id: post ChangeLoginState, open login with a notice, then
            // set LOGIN_STATE to -1; the catch keeps a failed jump from skipping that last write.
            if (roomInfoBean.getIsLogin() == -4) {
                EventBus.getDefault().post(new ChangeLoginState());
                try {
                    JumpUtils.jumpToLogin(context, DianjingApp.getString2(R.string.user_join_other_where));
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
                SPUtils.put(context, UserInfoConstant.LOGIN_STATE,
                        "-1");

            }
        }
    }
}
