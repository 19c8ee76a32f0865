/*
 * Forwards each request to SignInProvider's static methods by platform number. It maps the
 * provider's three outcomes (success, cancel, error) onto the listener and tags every call with
 * the platform it was made for.
 */
package com.ixnoria.live.now.social.auth;

import android.app.Activity;
import android.os.Bundle;

import com.ixnoria.live.now.social.api.AuthListener;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.provider.SignInProvider;

/**
 * IAuthService 的实现：按平台号交给登录提供方，把结果转给 AuthListener。
 */
public class AuthService implements IAuthService {

    @Override
    public void auth(final int platform, Activity activity, final AuthListener listener) {
        SignInProvider.signIn(activity, platform, new SignInProvider.Callback() {
            @Override
            public void onSuccess(Bundle data) {
                // The platform comes from the captured final parameter, since the provider's
                // callback carries only the result.
                listener.onAuthComplete(platform, data);
            }

            @Override
            public void onCancel() {
                listener.onAuthCancel(platform);
            }

            @Override
            public void onError(int code) {
                listener.onAuthFail(platform, code);
            }
        });
    }

    @Override
    public void authorize(int platform, Activity activity, AuthListener listener) {
        auth(platform, activity, listener);
    }

    @Override
    public void unAuth(int platform, Activity activity, AuthListener listener) {
        // signOut runs first, and onUnAuthComplete follows as soon as it returns; signOut gives no
        // result to check.
        SignInProvider.signOut(activity, platform);
        if (listener != null) {
            listener.onUnAuthComplete(platform);
        }
    }

    @Override
    public void dispatch(int platform, Activity activity, Bundle data) {
        // The data bundle is not read; every dispatch signs the platform out.
        SignInProvider.signOut(activity, platform);
    }
}
