// Stand-in for the third-party sign-in SDKs (Weibo, QQ, Facebook Login and Account Kit, Google Sign-In; not served):
// a sign-in succeeds on the main thread as the real one would, with a token computed from the platform and this device.
package com.ixnoria.live.now.social.provider;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.Locale;

public class SignInProvider {

    public interface Callback {
        void onSuccess(Bundle data);

        void onCancel();

        void onError(int code);
    }

    public static void signIn(Activity activity, int platform, final Callback callback) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String account = platform + "-" + (device != null ? device : "device");
        final Bundle data = new Bundle();
        data.putString("accesstoken", "token-" + account);
        data.putString("accountid", account);
        data.putString("openid", account);
        data.putString("expires_in", "7200");
        data.putString("serverauthcode", "code-" + account);
        data.putString("countryCode", Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public static void signOut(Activity activity, int platform) {
    }
}
