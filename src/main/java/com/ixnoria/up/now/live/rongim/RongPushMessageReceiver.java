/*
 * Receives RongIM push notification events. On arrival it returns false, which leaves the
 * notification to the push SDK. On a click it brings the app to the foreground when it is in the
 * background, and returns true to mark the click as handled.
 */
package com.ixnoria.up.now.live.rongim;

import android.content.Context;

import com.ixnoria.up.now.live.utils.other.PackageUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongPushMessageReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        if (!PackageUtils.isAppForeground(context)) {
            PackageUtils.moveToForeground(context);
        }
        return true;
    }
}
