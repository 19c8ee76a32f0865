/*
 * Logs a user in through several routes and also fetches a check state, reporting each outcome to
 * observers through java.util.Observable. The routes are a stored-credential auto login, account
 * and password, QQ, and WeiBo, Google, Facebook and WeiChat codes. Most routes build a query
 * string of fields and append a sign made by MD5Util.md5 over that text plus "&key=" and
 * IpAddressContant.SIGN_KEY. The whole text then passes through MD5Util.encrypt and MD5Util.encode
 * and is sent as the single p field of a LoginReq. A successful reply is parsed into
 * UserLoginBean, tagged with loginType and pushed to observers; a refused reply pushes its result
 * message, and a network error pushes the net_error string. Because one observer receives beans,
 * strings and BaseResp objects alike, it has to branch on the argument's type.
 */
package com.ixnoria.up.now.live.imodel;

import com.google.gson.Gson;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.JsonUtil;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.CheckInfoBean;
import com.ixnoria.up.now.live.bean.UserLoginBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.okhttpbean.response.QQUserInfo;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录model
 */

public class LoginModel extends Model {
    /**
     * Tags copied into UserLoginBean.loginType so an observer can tell which route produced a
     * result; they are public and not final, so reassigning one changes the tag on every later
     * result.
     */
    public static String autoLogin = "autoLogin";
    public static String mobile = "mobile";
    public static String qq = "qq";
    public static String wx = "wx";
    public static String wb = "wb";
    public static String google = "google";
    public static String facebook = "facebook";

    /**
     * Model's constructor subscribes this observer at once, so it receives the results of every
     * call made on this instance.
     */
    public LoginModel(Observer observer) {
        super(observer);
    }

    /**
     * Logs in again with values saved through SPUtils: SYS_ID, TOKEN, PASSWORD, and LOGIN_TYPE,
     * which falls back to "mobile" when nothing is stored. The saved password goes out as stored,
     * while startAccountLogin hashes the typed one. On a network error observers are notified
     * twice, first with the BaseResp and then with the net_error string.
     */
    public void autoLogin() {
        String sysId = SPUtils.getString(UserInfoConstant.SYS_ID);
        String token = SPUtils.getString(UserInfoConstant.TOKEN);
        String device_id = GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance());
        String type = (String) SPUtils.get(DianjingApp.getInstance(), UserInfoConstant.LOGIN_TYPE, "mobile");
        String pwd = SPUtils.getString(UserInfoConstant.PASSWORD);
        LogUtils.debug("自动登录  SplashActivity   type  " + type + "   sysid   " + sysId +
                "  子渠道 " + DianjingApp.getInstance().getChannel());

        // The keys before sign run in alphabetical order, from action to versions. time is whole
        // seconds from a long division, so 5,999 ms gives 5.
        String innerPvalue = "action=" + "auto-login" + "&id=" + 103 + "&livemode=" + "1" + "&mobilelabel=" + device_id +
                "&pwd=" + pwd + "&sub_id=" + DianjingApp.getInstance().getChannel() +
                "&sysId=" + sysId + "&time=" + System.currentTimeMillis() / 1000
                + "&token=" + token + "&type=" + type + "&versions=" + "10208";
        // The sign covers exactly the text built so far plus "&key=" and the key; language is
        // appended after it and so is outside the sign. Changing any signed field, its order or
        // its spelling changes the sign.
        innerPvalue = innerPvalue + "&sign=" + MD5Util.md5(innerPvalue + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase() + "&language=" + AppLanguageUtils
                .getReqLanguage();

        // If encryption throws, the exception is only printed and the request still goes out with
        // an empty p.
        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求url
        String mAPPPullReqUrl = IpAddressContant.LOGIN_URL;
        LoginReq req = new LoginReq();
        req.setP(norpValue);
        LogUtils.debug("norpValue   " + norpValue);
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl, req);
        LogUtils.info("splash自动登录请求   ");
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.info("自动登录返回数据");
                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean.class);
                    userLoginBean.loginType = autoLogin;
                    // setChanged has to come first, or Observable's notifyObservers skips every
                    // observer.
                    setChanged();
                    notifyObservers(userLoginBean);
                } else {
                    loginFail(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                setChanged();
                notifyObservers(baseResp);

                loginFail();
            }
        });
    }

    /**
     * Forwards only the server's result message, so observers see a String for a refusal, not the
     * BaseResp.
     */
    private void loginFail(BaseResp baseResp) {
        setChanged();
        notifyObservers(baseResp.getResultMsg());
    }

    /**
     * Used for network failures; sends the localized net_error text from resources.
     */
    private void loginFail() {
        setChanged();
        notifyObservers(DianjingApp.getString2(R.string.net_error));
    }

    /**
     * Logs in with account and password, sending the password as the lower-cased MD5Util.md5
     * digest rather than as typed. account is final so the success callback can copy it into
     * loginAccount.
     */
    public void startAccountLogin(final String account, String password) {

        String device_id = GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance());
        String language = AppLanguageUtils.getReqLanguage();
        // type is fixed to mobile here, and the fields again run in alphabetical order ahead of
        // the sign.
        String innerPvalue = "action=" + "login" + "&id=" + 103 + "&livemode=" + "1" + "&mobilelabel=" + device_id +
                "&pwd=" + MD5Util.md5(password).toLowerCase() + "&sub_id=" + DianjingApp.getInstance().getChannel()
                + "&time=" + System.currentTimeMillis() / 1000 + "&type=mobile"
                + "&username=" + account + "&versions=" + "10208";
        innerPvalue = innerPvalue + "&sign=" + MD5Util.md5(innerPvalue + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase()
                + "&language=" + language;
        LogUtils.debug("device_id   " + device_id);
        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求url
        LoginReq loginReq = new LoginReq();
        String mAPPPullReqUrl = IpAddressContant.LOGIN_URL;
        loginReq.setP(norpValue);
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl, loginReq);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.debug("手机登录成功       " + baseResp.getS());

                LogUtils.debug(" 手机登录  " + JsonUtil.toJson(baseResp));
                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson()
                            .fromJson(baseResp.getS(), UserLoginBean.class);
                    userLoginBean.loginType = mobile;
                    userLoginBean.loginAccount = account;
                    setChanged();
                    notifyObservers(userLoginBean);
                } else {
                    loginFail(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                // Observers get the net_error string, and the phone_login_net_error text is also
                // reported through UserBehaviorUtils.sendLoginFail.
                loginFail();
                UserBehaviorUtils.sendLoginFail(DianjingApp.getString2(R.string.phone_login_net_error));
            }
        });
    }

    /**
     * Integer.parseInt turns "7776000" into 7776000, while a non-numeric or null string throws
     * NumberFormatException out to the caller.
     */
    public void loginByQQ(String access_token, String openid, String expires_in) {
        loginQQ(access_token, openid, Integer.parseInt(expires_in));
    }

    /**
     * Reads access_token, openid and expires_in from the response's string form; the "" + turns a
     * null response into the text "null". Any parse failure or missing key is printed and dropped,
     * so no observer is told.
     */
    public void loginByQQ(Object qqLoginResponse) {
        LogUtils.debug("QQ数据   " + qqLoginResponse.toString());
        try {
            JSONObject jsonObject = new JSONObject("" + qqLoginResponse);
            loginQQ(jsonObject.getString("access_token"),
                    jsonObject.getString("openid"),
                    jsonObject.getInt("expires_in"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First of three steps: this request fetches the unionid for the token, getUnionid then
     * fetches the user profile, and loginQQByDate sends the app login. Failures in the first two
     * steps are only logged, so observers hear nothing from them.
     */
    private void loginQQ(final String access_token, final String openid, final int expires_in) {
        String url = IpAddressContant.QQ_GRAPH_URL + "oauth2.0/me?access_token=" + access_token + "&unionid=1";
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), url);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    getUnionid(baseResp, access_token, openid, expires_in);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                LogUtils.debug("QQ用户信息 网络错误  ");
            }
        });
    }

    /**
     * Reads unionid from the first reply; a reply without it throws JSONException, which loginQQ's
     * callback catches and prints, ending the chain. Otherwise it requests get_user_info with the
     * same token and openid.
     */
    private void getUnionid(BaseResp baseResp, final String access_token, final String openid, final
    int expires_in) throws JSONException {

        JSONObject jsonObj = new JSONObject(baseResp.getS());
        final String unionid = jsonObj.getString("unionid");

        String url = IpAddressContant.QQ_GRAPH_URL + "user/get_user_info?" + "access_token=" + access_token +
                "&oauth_consumer_key=" + "QQ_APP_ID" + "&openid=" + openid;
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), url, url);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                QQUserInfo qqUserInfo = JsonUtil.fromJson(baseResp.getS(), QQUserInfo.class);

                // When JsonUtil returns null, the chain ends here without notifying any observer.
                if (qqUserInfo != null) {
                    loginQQByDate(qqUserInfo, access_token, expires_in, openid, unionid);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                LogUtils.debug("QQ用户信息 网络错误  ");

            }
        });
    }

    /**
     * Sends the QQ login using the profile and tokens gathered by the earlier steps; refresh_token
     * carries the same value as access_token.
     */
    private void loginQQByDate(QQUserInfo qqUserInfo, String access_token, int expires_in, String openid,
                               String unionid) {
        // The fields before the sign run alphabetically, and only the avatar URL is passed through
        // UrlEncodeUtils.
        String innerPvalue = "access_token=" + access_token + "&action=" + "oauth-login-qq" + "&avatar=" +
                UrlEncodeUtils.encode(qqUserInfo.getFigureurl_qq_2())
                + "&channel_id=" + "103" + "&expires_in=" + expires_in
                + "&livemode=" + "1" + "&mobilelabel=" + GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance())
                + "&openid=" + openid + "&platform=" + "QQ" + "&refresh_token=" + access_token + "&sub_channel_id=" +
                DianjingApp.getInstance().getChannel()
                + "&time=" + System.currentTimeMillis() / 1000 + "&unionid=" + unionid
                + "&versions=" + "10208";
        String sign = MD5Util.md5(innerPvalue + "&key=" + IpAddressContant
                .SIGN_KEY).toUpperCase();
        LogUtils.debug("签名     " + sign);
        // nick, gender, province, city and language come after the sign, so it does not cover
        // them, and they are added without URL encoding.
        innerPvalue += "&sign=" + sign + "&nick=" + qqUserInfo.getNickname()
                + "&gender=" + qqUserInfo.getGender() + "&province=" + qqUserInfo.getProvince()
                + "&city=" + qqUserInfo.getCity() + "&language=" + AppLanguageUtils.getReqLanguage();

        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug("QQ登录 norpValue " + norpValue);
        String mAPPPullReqUrl = IpAddressContant.LOGIN_URL;
        LoginReq req = new LoginReq();
        req.setP(norpValue);
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl, req);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean
                            .class);
                    userLoginBean.loginType = qq;
                    setChanged();
                    notifyObservers(userLoginBean);

                } else {
                    loginFail(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

                loginFail();
            }
        });


    }

    /**
     * A null code does nothing and notifies no observer. Otherwise the code goes through
     * MD5Util.encrypt, is trimmed, then goes through MD5Util.encode, and is added after the sign
     * together with language.
     */
    public void loginByWeiBo(String code) {

        try {
            if (code != null) {
                LogUtils.debug("微博    " + code);
                String language = AppLanguageUtils.getReqLanguage();
                String device_id = GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance());
                code = MD5Util.encode(MD5Util.encrypt(code).trim());
                String innerPvalue = "action=" + "oauth-login" + "&id=" + 103 + "&livemode=" + "1"
                        + "&mobilelabel=" + device_id + "&platform=" + "WB" + "&sub_id=" + DianjingApp.getInstance()
                        .getChannel()
                        + "&time=" + System.currentTimeMillis() / 1000 + "&versions=" + "10208";

                String sign = MD5Util.md5(innerPvalue + "&key=" + IpAddressContant
                        .SIGN_KEY).toUpperCase();
                innerPvalue += "&sign=" + sign + "&code=" + code + "&language=" +
                        language;
                String norpValue = "";

                try {
                    norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 请求url
                String mAPPPullReqUrl = IpAddressContant.LOGIN_URL;


                LoginReq loginReq = new LoginReq();
                loginReq.setP(norpValue);
                VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl,
                        loginReq);
                volley.send(new VolleyListener() {
                    @Override
                    public void okResp(BaseResp baseResp) {
                        LogUtils.debug("微博登录   " + baseResp.getS());

                        // Any exception while parsing or notifying is logged and sent to
                        // UserBehaviorUtils.sendLoginFail, but observers are not told.
                        try {
                            if (baseResp.isSuccess()) {
                                LogUtils.debug("微博登录成功  ");

                                String jsonStr = baseResp.getS();
                                UserLoginBean userLoginBean = new Gson().fromJson(jsonStr,
                                        UserLoginBean.class);
                                userLoginBean.loginType = wb;
                                setChanged();
                                notifyObservers(userLoginBean);

                            } else {
                                LogUtils.debug("微博登录失败  ");

                                loginFail(baseResp);
                            }

                        } catch (Exception e) {
                            LogUtils.debug("微博登录异常    " + e.getMessage());

                            UserBehaviorUtils.sendLoginFail(e.toString());
                        }
                    }

                    @Override
                    public void onErrorResp(BaseResp baseResp) {

                        loginFail();
                        LogUtils.debug("微博登录 网络错误");
                        UserBehaviorUtils.sendLoginFail(DianjingApp.getString2(R.string.weibo_login_net_error));
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures from transforming the code, in which case no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Follows the loginByWeiBo pattern but posts to OAUTH_LOGIN_URL, adds class=mobile to the
     * signed fields and sends no language. If transforming code throws, code becomes null, and
     * string concatenation turns it into the text "&code=null".
     */
    public void accountWithGoogle(String code) {
        String deviceId = GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance());
        try {
            code = MD5Util.encode(MD5Util.encrypt(code).trim());
        } catch (Exception e) {
            e.printStackTrace();
            code = null;
        }
        String innerPvalue = "action=" + "oauth-login" + "&class=mobile" + "&id=" + 103 + "&livemode=" + "1" + "&mobilelabel=" + deviceId + "&platform=" + "google" + "&sub_id=" + DianjingApp.getInstance().getChannel()
                + "&time=" + System.currentTimeMillis() / 1000 + "&versions=" + "10208";
        innerPvalue = innerPvalue + "&sign=" + MD5Util.md5(innerPvalue + "&key=" + IpAddressContant
                .SIGN_KEY).toUpperCase() + "&code=" + code;
        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求url
        String mAPPPullReqUrl = IpAddressContant.OAUTH_LOGIN_URL;

        LoginReq req = new LoginReq();
        req.setP(norpValue);
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl, req);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {

                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean.class);
                    userLoginBean.loginType = google;
                    setChanged();
                    notifyObservers(userLoginBean);

                } else {
                    loginFail(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                loginFail();
            }
        });
    }

    /**
     * Mirrors accountWithGoogle with platform facebook; the sign covers every field up to
     * versions, so field changes have to be made in both.
     */
    public void loginByFacebook(String code) {
        String deviceId = GetPhoneNoticeCode.getDeviceId(DianjingApp.getInstance());
        try {
            code = MD5Util.encode(MD5Util.encrypt(code).trim());
        } catch (Exception e) {
            e.printStackTrace();
            code = null;
        }
        String innerPvalue = "action=" + "oauth-login" + "&class=mobile" + "&id=" + 103 + "&livemode=" + "1" + "&mobilelabel=" + deviceId + "&platform=" + "facebook" + "&sub_id=" + DianjingApp.getInstance().getChannel()
                + "&time=" + System.currentTimeMillis() / 1000 + "&versions=" + "10208";
        innerPvalue = innerPvalue + "&sign=" + MD5Util.md5(innerPvalue + "&key=" + IpAddressContant
                .SIGN_KEY).toUpperCase() + "&code=" + code;
        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求url
        String mAPPPullReqUrl = IpAddressContant.OAUTH_LOGIN_URL;

        LoginReq req = new LoginReq();
        req.setP(norpValue);
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), mAPPPullReqUrl, mAPPPullReqUrl, req);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {

                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean.class);
                    userLoginBean.loginType = facebook;
                    setChanged();
                    notifyObservers(userLoginBean);

                } else {

                    loginFail(baseResp);

                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

                loginFail();
            }
        });
    }

    /**
     * Signed prefix for the WX route; the parameter wx shadows the static field of the same name.
     * Device id comes from getDefaultDeviceId and sub_id from ChannelConfig.getChannelId.
     */
    private StringBuilder getBaseParam(String wx) {
        return new StringBuilder()
                .append("action=").append("oauth-login")
                .append("&class=").append("mobile")
                .append("&id=").append(103)
                .append("&livemode=").append("1")
                .append("&mobilelabel=").append(GetPhoneNoticeCode.getDefaultDeviceId())
                .append("&platform=").append(wx)
                .append("&sub_id=").append(ChannelConfig.getChannelId())
                .append("&time=").append(System.currentTimeMillis() / 1000)
                .append("&versions=").append("10208");
    }

    /**
     * Builds p for loginByWeiChat: transforms code as the other code routes do, signs
     * getBaseParam("WX") plus the key, then appends sign, code and language and encrypts the
     * whole. Returns "" if the final encryption throws.
     */
    private String buildParamP(String code) {
        try {
            code = MD5Util.encode(MD5Util.encrypt(code).trim());
        } catch (Exception e) {
            e.printStackTrace();
            code = null;
        }

        String sign = MD5Util.md5(getBaseParam("WX").append("&key=").append(IpAddressContant.SIGN_KEY).toString()).toUpperCase();

        // A new builder is taken because append changes a StringBuilder in place, so the one used
        // for the sign still ends with "&key=" and the key.
        String innerPvalue = getBaseParam("WX")
                .append("&sign=").append(sign)
                .append("&code=").append(code)
                .append("&language=").append(AppLanguageUtils.getReqLanguage())
                .toString();

        String norpValue = "";
        try {
            norpValue = MD5Util.encode(MD5Util.encrypt(innerPvalue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return norpValue;
    }

    public void loginByWeiChat(String code) {
        LoginReq req = new LoginReq();
        req.setP(buildParamP(code));
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), IpAddressContant.LOGIN_URL,
                IpAddressContant
                        .LOGIN_URL, req);
        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                if (baseResp.isSuccess()) {
                    UserLoginBean userLoginBean = new Gson().fromJson(baseResp.getS(), UserLoginBean.class);
                    // Inside this callback wx is the static tag field; only getBaseParam's
                    // parameter shadows that name.
                    userLoginBean.loginType = wx;
                    setChanged();
                    notifyObservers(userLoginBean);
                } else {
                    loginFail(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                // Besides the net_error string to observers, also reports weixin_login_net_error
                // through UserBehaviorUtils.sendLoginFail.
                loginFail();
                UserBehaviorUtils.sendLoginFail(DianjingApp.getString2(R.string.weixin_login_net_error));
            }
        });
    }

    /**
     * Fetches the check state with a request built from the URL alone. Observers get a
     * CheckInfoBean on success and the raw BaseResp for both refusals and network errors, where
     * the login routes send strings instead.
     */
    public void getCheckState() {

        StringBuilder sb = new StringBuilder();
        sb.append(IpAddressContant.CHECK_STATE_URL);
        sb.append("&id=").append(ChannelConfig.getChannelId());
        // version_id carries the same 10208 that the login routes send as versions, and platform
        // is fixed at 103.
        sb.append("&version_id=").append("10208");
        sb.append("&platform=103");
        String url = sb.toString();
        VolleyRequest volley = new VolleyRequest(DianjingApp.getInstance(), url, url);

        volley.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                LogUtils.debug("审核 1 " + baseResp.getS());
                if (baseResp.isSuccess()) {
                    CheckInfoBean checkInfoBean = JsonUtil.fromJson(baseResp.getS(), CheckInfoBean
                            .class);
                    setChanged();
                    notifyObservers(checkInfoBean);
                } else {
                    setChanged();
                    notifyObservers(baseResp);
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                setChanged();
                notifyObservers(baseResp);
            }
        });
    }

}
