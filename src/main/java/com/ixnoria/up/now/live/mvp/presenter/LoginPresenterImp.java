/*
 * Connects the login screen to LoginModel: each login entry point forwards to the model, and the
 * model reports back through update as an Observer. Results are routed by their type. An
 * audit-check result stores the audit mode, then either logs in automatically or opens the app
 * activity. A successful login stores the token, expiry and login type in preferences and static
 * fields, then opens the main screen; other outcomes go to the app activity or show a failure
 * message. The IS_LOGGED_IN flag set after a successful login is what getState reads on a later
 * check to choose auto login.
 */
package com.ixnoria.up.now.live.mvp.presenter;

import android.content.SharedPreferences;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CheckInfoBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.http.HttpClient;
import com.ixnoria.up.now.live.imodel.LoginModel;
import com.ixnoria.up.now.live.mvp.view.ILoginView;
import com.ixnoria.up.now.live.okhttpbean.response.UserInfoResp;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;
import com.ixnoria.video.live.up.core.UserBehaviorLog;

import java.util.Observable;
import java.util.Observer;

public class LoginPresenterImp implements ILoginPresenter, Observer {
    private ILoginView mView;
    private LoginModel mLoginModel;
    /**
     * Editor from the preferences passed to the constructor; toMainAfterLogin writes the user
     * token and id through it, and onDestroy clears it.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Set at construction; sendUserBehaviorLogin reports the current time minus this as the login
     * duration, so a success 1500 ms after the presenter was built reports 1500.
     */
    private long beforeNormalLoginTime;

    public LoginPresenterImp(ILoginView iLoginView, SharedPreferences sharedPreferences) {
        mView = iLoginView;
        // The model is given this presenter so that its results come back through update.
        mLoginModel = new LoginModel(this);
        beforeNormalLoginTime = System.currentTimeMillis();
        mEditor = sharedPreferences.edit();
    }

    @Override
    public void loginByAuto() {
        mLoginModel.autoLogin();
    }

    @Override
    public void loginByAccount(String account, String pwd) {
        mLoginModel.startAccountLogin(account, pwd);
    }

    @Override
    public void loginByQQ(Object o) {
        mLoginModel.loginByQQ(o);
    }

    @Override
    public void loginByQQ(String openId, String accessToken, String expires) {
        mLoginModel.loginByQQ(openId, accessToken, expires);
    }

    @Override
    public void loginByWeChat(String stringResultCode) {
        mLoginModel.loginByWeiChat(stringResultCode);
    }

    @Override
    public void loginByWeiBo(String stringResultCode) {
        mLoginModel.loginByWeiBo(stringResultCode);
    }

    @Override
    public void loginByGoogle(String googleId) {
        mLoginModel.accountWithGoogle(googleId);
    }

    @Override
    public void loginByFacebook(String accessToken) {
        mLoginModel.loginByFacebook(accessToken);
    }

    private void loginError() {
        mView.jumpToAppActivity();
    }

    @Override
    public void onDestroy() {
        // Detaches the model's observers so results arriving after the screen is gone no longer
        // reach update.
        mLoginModel.deleteObservers();
        mEditor = null;
    }
    @Override
    public void getCheckState(){
        mLoginModel.getCheckState();
    }
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof UserLoginBean) {
            handlerLoginData((UserLoginBean) data);
        } else if (data instanceof BaseResp) {
            loginError();
        } else if(data instanceof CheckInfoBean){
            getState((CheckInfoBean) data);
        } else if (data instanceof String) {
            mView.loginFail((String) data);
        }
    }
    private void getState(CheckInfoBean bean){
        try {
            String mode = bean.getResultData().getAudit_status();
            DianjingApp.getInstance().setMode(mode);
            // checkInfo is assigned only when reading the audit status succeeded.
            DianjingApp.checkInfo=bean;
        } catch (Exception e) {
            e.printStackTrace();
            DianjingApp.getInstance().setMode("0");
        }
        // Once the audit mode is stored, the logged-in flag decides between auto login and the
        // app activity. Missing result data sets mode "0" and still goes on.
        try {
            // SPUtils.get returns the stored flag, or false when none is stored; toMainAfterLogin
            // is where it becomes true.
            if((boolean)SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.IS_LOGGED_IN,false)){
                mLoginModel.autoLogin();
            }else{
                mView.jumpToAppActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DianjingApp.getInstance().setMode("0");
        }
    }

    /**
     * Maps the stored login type code to the platform name used for behavior logging; for example
     * "mobile" becomes "phone", and an unknown code gives an empty string.
     */
    private String getPlatform(String loginType){
        String loginPlatform="";

        if("mobile".equals(loginType)){
            loginPlatform="phone";
        }else if("wb".equals(loginType)){
            loginPlatform="weibo";
        }else if("qq".equals(loginType)){
            loginPlatform="qq";
        }else if ("wx".equals(loginType)){
            loginPlatform="wechat";
        }else if ("google".equals(loginType)){
            loginPlatform="google";
        }else if ("facebook".equals(loginType)){
            loginPlatform="facebook";
        }

        return loginPlatform;
    }
    private void sendUserBehaviorLogin(UserLoginBean data) {
        UserBehaviorUtils.initBehaviorUtils(data, false);
        // When no login type has been stored, "mobile" is used, so the platform sent is "phone".
        UserBehaviorUtils.sendLogin(getPlatform((String) SPUtils.get(DianjingApp.getInstance(),UserInfoConstant.LOGIN_TYPE,"mobile")),System.currentTimeMillis()-beforeNormalLoginTime);
    }

    private void handlerLoginData(final UserLoginBean data) {
        try {
            // Only the result code "Success" counts as a login; any other code, and any exception
            // thrown below, sends the user to the app activity.
            if (data.getResultCode().equals("Success")) {
                // Behavior logging runs only when there is at least one user record.
                if (data.getResultData() != null && data.getResultData().size() > 0) {
                    sendUserBehaviorLogin(data);
                }
                UserLoginBean.ResultTokenBean tokenBean = data.getResultToken();
                if (tokenBean != null) {
                    // Static fields hold the token and the first user's id for the session; the
                    // token is also persisted just below.
                    LoginConstant.loginToken = tokenBean.getLoginToken();
                    if (data.getResultData() != null && data.getResultData().size() > 0) {
                        LoginConstant.userId = data.getResultData().get(0).getId();
                    }

                    SPUtils.put(DianjingApp.getInstance(), UserInfoConstant.LOGIN_TOKEN, tokenBean.getLoginToken(), true);
                    // On auto login the stored expiry is replaced only when the server returns
                    // something other than "0", so "0" keeps the saved value. Other logins always
                    // store both the expiry and the login type, which sendUserBehaviorLogin reads
                    // on the next login.
                    if (LoginModel.autoLogin.equals(data.loginType)) {
                        String string = tokenBean.getExpireAbsTime();
                        String str = "0";
                        if (str.equals(string)) {
                            LogUtils.debug("未过期 ");
                        } else {
                            LogUtils.debug("已过期   " + string);
                            SPUtils.put(DianjingApp.getInstance(), UserInfoConstant.EXPIRE_ABS_TIME, string, true);
                        }
                    } else {
                        SPUtils.put(DianjingApp.getInstance(), UserInfoConstant.EXPIRE_ABS_TIME, tokenBean.getExpireAbsTime(), true);
                        SPUtils.put(DianjingApp.getInstance(), UserInfoConstant.LOGIN_TYPE, data.loginType, true);
                    }
                }
                // An empty version list means no update is required; the account is remembered
                // under "91yname" only for mobile logins.
                if (data.getVersions().size() == 0) {
                    if(LoginModel.mobile.equals(data.loginType)){
                        SPUtils.putString(DianjingApp.getInstance(), "91yname", data.loginAccount);
                    }
                    toMainAfterLogin(data);
                } else {
                    // With versions present but no user record, the update dialog is shown with
                    // true and login stops here; otherwise login continues as in the empty-version
                    // case.
                    if (data.getResultData().size() == 0) {
                        mView.showUpdateDialog(data,true);
                        ToastUtils.showTaost(DianjingApp.getInstance(), DianjingApp.getString2(R.string.need_update));
                        return;
                    }
                    if(LoginModel.mobile.equals(data.loginType)){
                        SPUtils.putString(DianjingApp.getInstance(), "91yname", data.loginAccount);
                    }
                    toMainAfterLogin(data);
                }
            } else {
                mView.jumpToAppActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mView.jumpToAppActivity();
        }
    }

    /**
     * 跳转到主页面
     * @param beanlist 登录返回的数据
     */
    private void toMainAfterLogin(UserLoginBean beanlist) {
        LogUtils.info("数据处理");
        // Setting the logged-in flag here lets a later getState choose auto login. This method
        // relies on at least one result record and a non-null result token; the first record
        // supplies the id and token.
        SPUtils.put(UserInfoConstant.IS_LOGGED_IN, true);
        RuntimeDataManager.getInstance().setLoginBean(beanlist);
        mEditor.putString("upwd", beanlist.getResultData().get(0).getToken());
        mEditor.putString("selfid", beanlist.getResultData().get(0).getId());
        mEditor.apply();
        HttpClient.registeUserInfo(beanlist.getResultData().get(0).getId(),
                beanlist.getResultToken().getLoginToken());
        UserLoginBean.ResultDataBean loginBean = beanlist.getResultData().get(0);
        UserBehaviorLog.setUser(DianjingApp.getInstance(),
                GetPhoneNoticeCode.getDeviceCode(DianjingApp.getInstance()),
                loginBean.getId());

        // The first record is converted to UserInfoResp by a JSON round trip, so fields carry over
        // by matching JSON names.
        UserInfoResp userInfo = JsonUtil.fromJson(JsonUtil.toJson(loginBean), UserInfoResp.class);
        SPUtils.saveUserInfo(DianjingApp.getInstance(), userInfo);
        // The full login response is also kept as JSON under "jsonfromlogin" before navigating.
        SPUtils.put(DianjingApp.getInstance(),"jsonfromlogin", JsonUtil.toJson(beanlist));
        mView.jumpToMainactiviity(beanlist);
    }
}
