/*
 * Handles a broadcast that carries a JSON string in the fcm_data extra. It parses the string into
 * an FCMBody, stores that body in RuntimeDataManager, and then opens UI based on whether the app
 * is in the foreground. In the foreground, it brings MainActivity to the front only when
 * MainActivity is the base activity of the task. Otherwise it starts SplashActivity and passes the
 * raw string on in the same extra.
 */
package com.ixnoria.up.now.live.fcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.up.now.live.bean.FCMBody;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.ui.activity.MainActivity;
import com.ixnoria.up.now.live.ui.activity.SplashActivity;
import com.ixnoria.up.now.live.utils.other.PackageUtils;

public class NotificationEventReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String fcmData = intent.getStringExtra("fcm_data");
        // Missing or empty data, or a failed parse on the next lines, ends handling before
        // anything is stored or started.
        if (TextUtils.isEmpty(fcmData)) return;
        FCMBody body = JsonUtil.fromJson(fcmData, FCMBody.class);
        if (body == null) return;
        RuntimeDataManager.getInstance().setFcmBody(body);
        if (PackageUtils.isAppForeground(context)) {
            showMainActivityIfVisible(fcmData, context);
        } else {
            launchSplashWithData(fcmData, context);
        }


    }

    private void showMainActivityIfVisible(String fcmData, Context context) {
        ComponentName backActivity = PackageUtils.getBaseActivityName(context);

        // When the base activity is null or is some other activity, nothing is started, even
        // though the body was already stored.
        if (backActivity != null && TextUtils.equals(MainActivity.class.getName(), backActivity.getClassName())) {
            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP finishes the activities above the existing MainActivity. NEW_TASK is
            // required because a receiver's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    private void launchSplashWithData(String fcmData, Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fcm_data", fcmData);
        context.startActivity(intent);
    }


}
