/*
 * Sends a device token to the server along with a fixed equipment value and the current time. One
 * shared callback handles the reply, and on success it stores an empty string under the device
 * token preference key.
 */
package com.ixnoria.up.now.live.fcm;

import com.ixnoria.live.now.up.net.RetrofitCallback;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.http.HttpApiProxy;

import java.util.HashMap;

public class FCMHelper {

    static RetrofitCallback<Object> deviceTokenCallback = new RetrofitCallback<Object>() {
        @Override
        public void onSuccess(Object o) {
            SPUtils.put(DianjingApp.getInstance(), UserInfoConstant.DEVICE_TOKEN, "");
        }
    };

    public static void uploadDeviceToken(String token) {
        HashMap param = new HashMap<>();
        param.put("equipment", "2");
        param.put("devicetoken", token);
        // The time goes out as a decimal string of epoch milliseconds.
        param.put("time", "" + System.currentTimeMillis());

        HttpApiProxy.addDeviceToken(param, deviceTokenCallback);
    }
}
