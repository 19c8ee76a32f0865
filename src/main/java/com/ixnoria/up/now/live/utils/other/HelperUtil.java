/*
 * Logs the user out and returns to AppActivity. toAppStart uses the stored login type to decide
 * whether to sign out of a social platform first. actionAfterExit clears the login state, runtime
 * data and stored user info, then replaces the calling activity.
 */
package com.ixnoria.up.now.live.utils.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixnoria.live.now.social.api.AuthListener;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.ui.activity.AppActivity;

public class HelperUtil {

    /**
     * Non-overseas channels and "mobile", "wb" and "wx" logins go straight to actionAfterExit.
     * Other login types first call unAuth to sign out of the platform and then exit without
     * waiting, and every callback is empty. A type other than "google" or "facebook" passes platform 0.
     */
    public static void toAppStart(Activity mActivity) {
        if (!ChannelConfig.isOverseasChannel()) {
            actionAfterExit(mActivity);
        } else {
            // Falls back to "mobile" when no login type is stored, so a missing value takes the
            // direct logout path.
            String loginType = (String) SPUtils.get(mActivity, UserInfoConstant.KEY_LOGIN_TYPE
                    , "mobile");
            if (loginType.equals("mobile")) {
                actionAfterExit(mActivity);
                return;
            } else if (loginType.equals("wb")) {
                actionAfterExit(mActivity);
                return;
            } else if (loginType.equals("wx")) {
                actionAfterExit(mActivity);
                return;
            } else {
                int platform = 0;
                if (loginType.equals("google")) {
                    platform = 25;
                } else if (loginType.equals("facebook")) {
                    platform = 28;
                }
                // The "auth" service from SNSManager is cast to IAuthService, so it must be
                // registered under that name.
                IAuthService authService = (IAuthService) SNSManager.getInstance()
                        .getService("auth");
                authService.unAuth(platform, mActivity, new AuthListener() {
                    @Override
                    public void onAuthComplete(int i, Bundle bundle) {

                    }

                    public void onAuthFail(int i, int i1) {

                    }

                    @Override
                    public void onAuthCancel(int i) {

                    }

                    @Override
                    public void onUnAuthComplete(int i) {

                    }
                });
                // Runs as soon as unAuth returns, without waiting for any of its callbacks.
                actionAfterExit(mActivity);
            }
        }
    }

    /**
     * Marks the user as logged out and clears RuntimeDataManager. It then starts AppActivity and
     * finishes the caller. Only after that does it remove the stored UserInfoResp and set
     * "jsonfromlogin" to an empty string.
     */
    private static void actionAfterExit(Activity mActivity) {
        DianjingApp.getContext();
        SharedPreferences sp = mActivity.getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The logged-in flag is written through SPUtils, not through the "loginmsg" editor opened
        // above.
        SPUtils.put(UserInfoConstant.KEY_LOGGED_IN, false);
        editor.commit();

        RuntimeDataManager.getInstance().clear();
        Intent intent = new Intent(mActivity, AppActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
        SPUtils.remove(mActivity, UserInfoResp.class);
        SPUtils.put(mActivity, "jsonfromlogin", "");
    }
}
