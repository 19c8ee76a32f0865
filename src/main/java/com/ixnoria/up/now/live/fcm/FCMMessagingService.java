/*
 * Firebase messaging service with two callbacks: a refreshed token is saved to preferences, and
 * each incoming message is wrapped as JSON and shown as a notification. Tapping the notification
 * broadcasts that JSON to the receiver. Title and text come from the notification part when it is
 * present, and otherwise from the data map.
 */
package com.ixnoria.up.now.live.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;

import java.util.HashMap;
import java.util.Map;

/**
 * FCM 推送：新 token 存下（MainActivity 空闲时上传），收到的消息显示成通知，
 * 点击通知把消息内容（"fcm_data"，即 {"data":{action, roomid...}}）交给 NotificationEventReceiver。
 */
public class FCMMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "fcm";

    @Override
    public void onNewToken(String token) {
        LogUtils.debug("FCM token " + token);
        SPUtils.put(this, UserInfoConstant.FCM_TOKEN, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, Object> body = new HashMap<>();
        // The data map is nested under "data", so {"action":"1"} becomes {"data":{"action":"1"}}.
        body.put("data", message.getData());
        String fcmData = JsonUtil.toJson(body);
        LogUtils.debug("FCM 消息 " + fcmData);
        // If the notification part exists but has no title, title stays null and the app name is
        // used below.
        String title = message.getNotification() != null ? message.getNotification().getTitle() : message.getData().get("title");
        String text = message.getNotification() != null ? message.getNotification().getBody() : message.getData().get("body");

        Intent click = new Intent(this, NotificationEventReceiver.class);
        click.putExtra("fcm_data", fcmData);
        // The truncated current time serves as both request code and notification id, so messages
        // arriving in different milliseconds get separate notifications and separate click intents
        // instead of replacing each other.
        int id = (int) System.currentTimeMillis();
        PendingIntent pending = PendingIntent.getBroadcast(this, id, click, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called for every message; creating a channel with an existing id does not reset the
            // user's settings for that channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title == null ? getString(R.string.app_name) : title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
