package com.ixnoria.live.now.social.api;

import android.os.Bundle;

/**
 * 第三方登录授权的结果；第一个参数都是平台号（1 微博、3 短信账号、11 QQ、25 Google、28 Facebook）。
 * 授权成功时 data 里有 "accesstoken"、"accountid"、"openid"、"expires_in"、"serverauthcode"、"countryCode"。
 */
public interface AuthListener {

    void onAuthComplete(int platform, Bundle data);

    void onAuthCancel(int platform);

    void onAuthFail(int platform, int errorCode);

    void onUnAuthComplete(int platform);
}
