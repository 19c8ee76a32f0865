/*
 * Runs the login screen: a view delegate shows third-party login buttons and a phone login dialog,
 * and each button starts either a WeChat request, an auth-service request with a numeric type
 * code, or the phone dialog. Auth results come back through an AuthListener callback into
 * handleAuthResult, and WeChat results arrive as a WeChatToken event on the main thread; both end
 * in an ILoginPresenter call. The presenter reports back through the ILoginView methods, either
 * jumping to MainActivity, showing a toast, or offering an update dialog. The field fbAccounttype
 * is shared state: register or password reset sets it before auth(3), and the account-kit branch
 * reads it later to choose the SMS scene.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.dataeye.sdk.api.app.DCAgent;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixnoria.live.now.social.api.AuthListener;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.router.RouterManager;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnLoginDialog;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AccountKitBean;
import com.ixnoria.up.now.live.bean.LanguageBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.db.LanguageDao;
import com.ixnoria.up.now.live.event.WeChatToken;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.mvp.presenter.ILoginPresenter;
import com.ixnoria.up.now.live.mvp.presenter.LoginDelegate;
import com.ixnoria.up.now.live.mvp.presenter.LoginPresenterImp;
import com.ixnoria.up.now.live.mvp.view.ILoginView;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;
import com.ixnoria.up.now.live.ui.dialog.LoginBottomDialog;
import com.ixnoria.up.now.live.ui.dialog.NewVersionUpdate;
import com.ixnoria.up.now.live.ui.widget.SoftKeyBoardListener;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.CheckNetUtils;
import com.ixnoria.up.now.live.utils.other.GoToMarket;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.vivalive.module.service.SmAntiFraudService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppActivity extends BaseFragmentActivity implements ILoginView {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Used both to create the WeChat API object and to register the app, so the two calls always
     * use the same id.
     */
    public String APP_ID = "YOUR_WECHAT_APP_ID";
    private ILoginPresenter mLoginPresenter;
    private IWXAPI api;
    private SharedPreferences.Editor editor;
    /**
     * Holds the last phone code typed into the dialog so the next LoginBottomDialog opens
     * prefilled with it.
     */
    private String rememberPhoneCode;
    private LoginBottomDialog loginBottomDialog;
    /**
     * Set to 1 by register and 2 by forpsw just before auth(3), then read when the auth result
     * arrives; 1 maps to scene "reg" and 2 to "reset_password".
     */
    private int fbAccounttype = 1;
    private OnLoginDialog onLoginDialog = new OnLoginDialog() {
        @Override
        public void login(String phoneCode, String pwd) {
            // Stored before the dialog closes so a failed login can reopen the dialog with the
            // same code.
            rememberPhoneCode = phoneCode;
            if (loginBottomDialog != null && loginBottomDialog.isShowing()) {
                loginBottomDialog.dismiss();
            }
            mLoginPresenter.loginByAccount(phoneCode, pwd);
        }

        @Override
        public void register() {
            fbAccounttype = 1;
            // Domestic channels use their own register screen; overseas channels go through auth
            // type 3, whose result reaches fbAccounatKitSmsLogin.
            if (!ChannelConfig.isOverseas()) {
                startTargetActivity(RegistercnActivity.class);
            } else {
                auth(3);
            }
        }

        @Override
        public void forpsw() {
            fbAccounttype = 2;
            if (!ChannelConfig.isOverseas()) {
                startTargetActivity(FindPasswordcnActivity.class);

            } else {
                auth(3);
            }
        }
    };
    private LoginDelegate mLoginDelegate;
    /**
     * Each branch chooses by channel: position 2 is auth type 28 overseas and type 1 otherwise,
     * and position 3 is type 25 overseas and type 11 otherwise.
     */
    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_from_position_1:
                    loginWithWX();
                    break;
                case R.id.login_from_position_2:
                    if (ChannelConfig.isOverseas()) {
                        authWithFaceBook();
                    } else {
                        auth(1);
                    }
                    break;
                case R.id.login_from_position_3:
                    if (ChannelConfig.isOverseas()) {//google Login
                        UserBehaviorUtils.sendlogin_start("google");
                        auth(25);

                    } else {//QQ Login
                        loginWithQQ();
                    }
                    break;
                case R.id.tv_login_phone_bg:
                    UserBehaviorUtils.sendlogin_start("phone");
                    // A new dialog is built on every tap, carrying the remembered phone code; the
                    // field is overwritten so later dismiss calls reach the current dialog.
                    loginBottomDialog = new LoginBottomDialog(AppActivity.this, onLoginDialog, rememberPhoneCode);
                    // A dim amount of 0 leaves the screen behind the dialog undimmed; the login
                    // buttons and recommend row are hidden instead.
                    loginBottomDialog.getWindow().setDimAmount(0);
                    loginBottomDialog.show();
                    mLoginDelegate.setVisible(View.GONE);
                    mLoginDelegate.setVisibleForRecommand(View.GONE);
                    loginBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mLoginDelegate.setVisible(View.VISIBLE);
                            // The recommend row comes back only for domestic channels because
                            // fillViewWithData keeps it hidden on overseas channels.
                            if (!ChannelConfig.isOverseas())
                                mLoginDelegate.setVisibleForRecommand(View.VISIBLE);
                        }
                    });
                    break;
                case R.id.text_user_privacy_clause_before:
                    GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(AppActivity.this, H5URLHelper.data.protocol, R.string.service_agree);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for getWeChatToken to receive events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        DCAgent.initWithAppIdAndChannelId(getApplication(), "YOUR_DATAEYE_APP_ID", ChannelConfig.getChannelId());
        requestPermissionifNeed();
        // finish() does not return early, so a finishing activity returns here before clearing
        // user info and auto login.
        finishIfNeed();
        if (isFinishing()) {
            return;
        }
        // Clears any stored user before the optional auto login, so the screen always starts
        // logged out.
        HttpClient.clearUserInfo();
        // loginByAuto needs mLoginPresenter, which only initData assigns, so initData must have
        // run before this point.
        if ((Boolean) SPUtils.get(this, UserInfoConstant.AUTO_LOGIN, false)) {
            mLoginPresenter.loginByAuto();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Writing an empty "resTimes" with a synchronous commit resets that value on every launch
        // of this screen, before the presenter reads the same preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("resTimes", "");
        editor.commit();
        try {
            // The anti-fraud lookup runs only while the preference allows it (default true); any
            // exception is printed and swallowed so screen setup continues.
            if ((Boolean) SPUtils.get(this, UserInfoConstant.SM_ANTI_FRAUD_ENABLED, true)) {
                SmAntiFraudService smAntiFraudService = (SmAntiFraudService) RouterManager.getService("/lib/SmAntiFraudService");
                if (smAntiFraudService != null) {
                    smAntiFraudService.getNetIpAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The presenter receives this activity as its ILoginView and the same "loginmsg"
        // preferences edited above.
        mLoginPresenter = new LoginPresenterImp(AppActivity.this, sharedPreferences);
        try {
            // Shows the installed versionName; if the lookup throws, the channel error string is
            // shown instead.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.text_version)).setText(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            ((TextView) findViewById(R.id.text_version)).setText(DianjingApp.getString2(R.string.channel_error));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // mLoginDelegate comes from initView, so initView must run before this listener is
        // attached.
        mLoginDelegate.setOnClickListener(loginClickListener);

    }

    /**
     * Only write access is checked, but when it is missing all five permissions are requested
     * together under request code 1.
     */
    private void requestPermissionifNeed() {
        // 验证是否许可权限
        if (ActivityCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.READ_PHONE_STATE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private void finishIfNeed() {
        // Judge activity is start from launcher
        if (!this.isTaskRoot()) {
            // The finish happens only when all three hold: not task root, launcher category, and
            // MAIN action; a deep link or other intent keeps this screen open.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                    // Closing this extra launcher instance leaves the task that is already running
                    // in front.
                    finish();
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Built on the decor view so the delegate can find the login buttons, logo and recommend
        // row in the inflated layout.
        mLoginDelegate = new LoginDelegate(getWindow().getDecorView());
        softKeyboardListnenr();
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        // Overseas channels show WeChat, Facebook-style and Google icons and hide the recommend
        // row; others show WeChat, Weibo-style and QQ icons with the row visible.
        if (ChannelConfig.isOverseas()) {
            mLoginDelegate.setLoginIcons(R.drawable.login_fullscreen_wechat_n, R.mipmap.login_icon_facebook_nor, R.drawable.login_icon_google_n);
            mLoginDelegate.setVisibleForRecommand(View.GONE);
        } else {
            mLoginDelegate.setLoginIcons(R.drawable.login_fullscreen_wechat_n, R.drawable.wblogin, R.drawable.qqlogin);
            mLoginDelegate.setVisibleForRecommand(View.VISIBLE);
        }
    }

    @Override
    public void jumpToAppActivity() {
    }

    @Override
    public void jumpToMainactiviity(UserLoginBean baseInfo) {
        LogUtils.debug("jumpToMainActivity   appActivity");
        // The phone dialog may still be open after an account login, so it is closed before
        // leaving the screen.
        if (loginBottomDialog != null && loginBottomDialog.isShowing()) {
            loginBottomDialog.dismiss();
        }
        MainActivity.jump(this, baseInfo);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login_app;
    }

    private void startTargetActivity(Class targetA) {
        Intent intent = new Intent(AppActivity.this, targetA);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
        // activities above it are cleared instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loginWithWX() {
        UserBehaviorUtils.sendlogin_start("wechat");
        // A new API object is created and registered on each tap, then used once for the auth
        // request.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // The loading dialog is skipped while finishing, since it could not be shown on a closing
        // activity.
        if (!this.isFinishing())
            showLoadingDialog(false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq returns false when the request cannot be handed to WeChat; on true the result
        // comes back later as a WeChatToken event.
        boolean finish = this.api.sendReq(req);
        if (!finish) {
            ToastUtils.getshortToast(AppActivity.this, DianjingApp.getString2(R.string.not_install_wechat));
            dismissSafe();
        }
    }

    private void loginWithQQ() {
        UserBehaviorUtils.sendlogin_start("qq");
        auth(11);
    }

    private void authWithFaceBook() {
        UserBehaviorUtils.sendlogin_start("facebook");
        auth(28);
    }

    private void upDateRightNow(String versionUri) {
        GoToMarket.gomarket(AppActivity.this, versionUri);
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.showTaost(AppActivity.this, msg);
        dismissSafe();
    }

    @Override
    public void showUpdateDialog(final UserLoginBean baseInfo, final boolean isAuto) {
        // Only the first entry of getVersions() is read, so the list must hold at least one entry
        // and both version strings must parse as ints or parseInt throws.
        final String newVersionId = baseInfo.getVersions().get(0).getId();
        final String newVersiomPlatform = baseInfo.getVersions().get(0).getPlatform();
        final int minimumVersion = Integer.parseInt(baseInfo.getVersions().get(0).getMinimum_version());
        final int currentVersion = Integer.parseInt(baseInfo.getVersions().get(0).getCurrent_version());
        final String newPackageName = baseInfo.getVersions().get(0).getPack_name();
        final String upDateContext = baseInfo.getVersions().get(0).getUpdate_content();
        final String upDateUrl = baseInfo.getVersions().get(0).getUpdate_address();
        String add_time = baseInfo.getVersions().get(0).getAdd_time();
        // The dialog receives the update text, address, time and currentVersion; minimumVersion
        // and the package fields are read but not passed on.
        final NewVersionUpdate newVersionUpdate = new NewVersionUpdate(this, upDateContext, upDateUrl, add_time, currentVersion, null);
        // The dialog appears only when isAuto is true; otherwise this method shows nothing.
        if (isAuto) {
            newVersionUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal of the update dialog opens the market page for upDateUrl, so
                    // closing it still leads to the update.
                    upDateRightNow(upDateUrl);
                }
            });
            newVersionUpdate.show();
        }
    }

    private void fbAccounatKitSmsLogin(String access_token, final String accontId, final int type) {
        // Types other than 1 and 2 leave sms_type null, and string concatenation then writes
        // "scene=null" into the request.
        String sms_type = null;
        if (type == 1) {
            sms_type = "reg";
        } else if (type == 2) {
            sms_type = "reset_password";
        }
        String language = DianjingApp.getString2(R.string.language);
        // Picks the language code by comparing the localized language string: the first literal
        // gives zh_cn, "language" gives en, and any other value gives zh_tw.
        String fb_language = "\u8bed\u8a00".equals(language) ? "zh_cn" : ("language".equals(language) ? "en" : "zh_tw");
        String device_id = GetPhoneNoticeCode.getMachineCode(this);
        // Seconds since the epoch; for example 1,700,000,000,123 ms becomes 1,700,000,000.
        long timestamp = System.currentTimeMillis() / 1000;

        // Parameters are joined in alphabetical key order from account_id to version, and the
        // server-side signature check depends on this exact string.
        String handledata = "account_id=" + accontId + "&action=" + "validateAccessToken" + "&channel_id=" + "103" + "&language=" + fb_language + "&machine_code=" + device_id + "&module=" + "AccountKit" + "&scene=" + sms_type + "&sub_channel_id=" + ChannelConfig.getChannelId() + "&timestamp=" + timestamp + "&token=" + access_token + "&version=" + "10208";
        // The secret key is appended only to the string that is hashed; it never appears in the
        // request URL.
        String serializedata = handledata + "&key=" + IpAddressContant.SIGN_KEY;
        // Sign is the lowercase MD5 hex of handledata plus "&key=" plus SIGN_KEY.
        String sign = MD5Util.md5(serializedata).toLowerCase();
        // The URL is the base address, the same handledata, and then the sign, so the server can
        // rebuild the hashed string by dropping sign and adding its key.
        String requestUrl = IpAddressContant.ACCOUNT_KIT_URL + handledata + "&sign=" + sign;
        new VolleyRequest(AppActivity.this, requestUrl, requestUrl, false).start(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                // The loading dialog is closed before parsing, so parse errors and non-success
                // results still clear it.
                dismissSafe();
                try {
                    LogUtils.debug("fbAccounatKitSmsLogin:" + baseResp.getS());
                    AccountKitBean accountKitReslut = new Gson().fromJson(baseResp.getS(), AccountKitBean.class);
                    // On "Success", type 1 opens PrefectInfActivity and type 2 opens
                    // ResetPswActivity, both receiving the kit id, its timestamp and the account
                    // id.
                    if (accountKitReslut.getResultCode().equals("Success")) {
                        if (type == 1) {
                            Intent intent = new Intent(AppActivity.this, PrefectInfActivity.class);
                            intent.putExtra("accountKitId", accountKitReslut.getRequest().getId());
                            intent.putExtra("accountKitTime", accountKitReslut.getRequest().getTimestamp());
                            intent.putExtra("accountId", accontId);
                            startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(AppActivity.this, ResetPswActivity.class);
                            intent.putExtra("accountKitId", accountKitReslut.getRequest().getId());
                            intent.putExtra("accountKitTime", accountKitReslut.getRequest().getTimestamp());
                            intent.putExtra("accountId", accontId);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.getshortToast(AppActivity.this, accountKitReslut.getResultMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getshortToast(AppActivity.this, DianjingApp.getString2(R.string.data_error));
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                ToastUtils.getshortToast(AppActivity.this, DianjingApp.getString2(R.string.net_error));
                dismissSafe();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus before the presenter is torn down, so no late WeChatToken
        // reaches a destroyed presenter.
        EventBus.getDefault().unregister(this);
        mLoginPresenter.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the stored language makes resources load in that locale;
        // with no stored language the system context is used.
        LanguageBean languageBean = LanguageDao.getLanguage();
        if (languageBean != null) {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, languageBean.getValue()));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    public enum LoginType {
        QQLogin,
        AccountLogin,
        AutoLogin,
        ZhuZhanLogin
    }

    /**
     * The type code picks the provider; handleAuthResult later switches on the msgWhat the service
     * returns, with cases for 1, 3, 11, 25 and 28.
     */
    private void auth(int accounttype) {
        // Without a network, only a toast is shown and no loading dialog opens, so nothing needs
        // dismissing.
        if (!CheckNetUtils.isNetWork(AppActivity.this)) {
            ToastUtils.getshortToast(AppActivity.this, DianjingApp.getString2(R.string.net_error));
            return;
        }
        showLoadingDialog(false);
        // If the "auth" service is missing, only a debug log is written and the loading dialog
        // shown above stays open.
        final IAuthService authService = (IAuthService) SNSManager.getInstance().getService("auth");
        if (null != authService) {
            authService.auth(accounttype, AppActivity.this, new AuthListener() {
                @Override
                public void onAuthComplete(int msgWhat, Bundle msg) {
                    handleAuthResult(msgWhat, msg);
                }

                @Override
                public void onAuthCancel(int msgWhat) {
                    dismissSafe();
                    ToastUtils.getshortToast(AppActivity.this, DianjingApp.getString2(R.string.grant_fail));
                    // After a cancel the same service is asked to unauth with the reported
                    // msgWhat, passing no listener.
                    authService.unAuth(msgWhat, AppActivity.this, null);
                }

                // A failure only closes the loading dialog; no toast is shown, unlike a cancel.
                public void onAuthFail(int msgWhat, int iError) {
                    dismissSafe();
                }

                @Override
                public void onUnAuthComplete(int msgWhat) {
                }
            });
        } else {
            LogUtils.debug("service null");
        }
    }

    /**
     * Each case reads the keys its provider puts in the Bundle: type 1 reads accesstoken, 11 adds
     * openid and expires_in, 3 adds accountid, 28 reads accesstoken, and 25 reads serverauthcode.
     */
    private void handleAuthResult(int msgWhat, Bundle msg) {
        switch (msgWhat) {
            case 1:
                String weiBoAccessToken = msg.getString("accesstoken");
                mLoginPresenter.loginByWeiBo(weiBoAccessToken);
                break;
            case 11://qq accesstoken+openid+expires_in
            {
                String qqAccessToken = msg.getString("accesstoken");
                String openid = msg.getString("openid");
                String expires_in = msg.getString("expires_in");
                mLoginPresenter.loginByQQ(qqAccessToken, openid, expires_in);
            }
            break;
            case 3: {
                String acacesstoken = msg.getString("accesstoken");
                String accountid = msg.getString("accountid");
                // A null or empty token stops the account-kit flow and only closes the loading
                // dialog.
                if (acacesstoken != null && !acacesstoken.equals("")) {
                    fbAccounatKitSmsLogin(acacesstoken, accountid, fbAccounttype);
                } else {
                    dismissSafe();
                }
            }
            break;
            case 28: {
                String faceBookAccessToken = msg.getString("accesstoken");
                mLoginPresenter.loginByFacebook(faceBookAccessToken);
            }
            break;
            case 25: {
                String serverauthcode = msg.getString("serverauthcode");
                mLoginPresenter.loginByGoogle(serverauthcode);
            }
        }
    }

    private final int lineReqCode = 0x37;

    protected void softKeyboardListnenr() {
        // Hides the logo while the soft keyboard is open and shows it again when the keyboard
        // closes, so the logo gives way to the input fields.
        SoftKeyBoardListener.setListener(AppActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLoginDelegate.setVisibleForLogo(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLoginDelegate.setVisibleForLogo(View.VISIBLE);
            }
        });
    }

    @Override
    public String getPageName() {
        return "login";
    }

    /**
     * Runs on the main thread whatever thread posts the event, so toasts and dialogs can be
     * touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWeChatToken(WeChatToken weChatToken) {
        // A null presenter or a failed token both fall through to dismissSafe, so the loading
        // dialog from loginWithWX is always closed.
        if (mLoginPresenter != null && weChatToken.authOk()) {
            mLoginPresenter.loginByWeChat(weChatToken.token);
        } else {
            dismissSafe();
        }


    }
}
