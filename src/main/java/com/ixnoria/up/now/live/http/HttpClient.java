/*
 * Sets up the shared QYXXRetrofitClient through static setters. init stores the app-wide values:
 * release flag, Accept header, channel, sub channel and request language. registeUserInfo later
 * adds the sign key and bearer token after login, and clearUserInfo removes them. init should run
 * before any request is made.
 */
package com.ixnoria.up.now.live.http;

import android.content.Context;

import com.ixnoria.live.now.up.net.QYXXRetrofitClient;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;

public class HttpClient {

    public static final String PLATFORM_ANDROID = "2";

    private static final String HTTP_ACCEPT = "*/*";


    public static void init(Context context) {
        QYXXRetrofitClient.setReleaseVersion(true);
        QYXXRetrofitClient.setAccept(HTTP_ACCEPT);
        QYXXRetrofitClient.setChannel(ChannelConfig.getChannel());
        QYXXRetrofitClient.setSubChannel("103");
        // The language is read once at this point and passed in as a string. A later language
        // change reaches requests only if init runs again.
        QYXXRetrofitClient.setLanguage(AppLanguageUtils.getReqLanguage());
    }

    public static void registeUserInfo(String signKey, String authToken) {
        QYXXRetrofitClient.setSignKey(signKey);
        // The "Bearer " prefix is added here, so callers must pass the raw token. A token that
        // already has the prefix would be sent with it twice.
        QYXXRetrofitClient.setAuthToken("Bearer " + authToken);
    }

    public static void clearUserInfo() {
        QYXXRetrofitClient.clearUserInfo();
    }


}
