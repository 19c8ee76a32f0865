/*
 * Shows the terms screen a user must accept before applying to broadcast, and offers a second
 * route through an external account authorisation. Ticking the agreement box and tapping the read
 * button opens ApplyLiveActivity, and the agreement link opens a web page. The other route gets
 * credentials from the SNS auth service, builds a signed request from them and, on a parsed
 * response, opens AboardActivity for a result. A result whose rescode extra is "Success" closes
 * this screen.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixnoria.live.now.social.api.AuthListener;
import com.ixnoria.live.now.social.api.IAuthService;
import com.ixnoria.live.now.social.util.SNSManager;
import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.GetPhoneNoticeCode;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AccountKitBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.H5URLHelper;
import com.ixnoria.up.now.live.utils.other.AppLanguageUtils;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class ApplyLiveKnowActivity extends SwipeBackActivity {
    @BindView(R.id.tv_top_center)
    TextView tvTopCenter;
    @BindView(R.id.base_back)
    View baseBack;
    @BindView(R.id.check_agree_clause)
    CheckBox checkBox;
    @BindView(R.id.tv_hadRead)
    TextView tv_hadRead;//去直播

    @BindView(R.id.text_user_privacy_clause)
    TextView textView_user;//协议
    @BindView(R.id.tv_go_aboard)
    TextView tvGoAboard;
    @BindView(R.id.ll_or_develide)
    LinearLayout llOr;

    /**
     * Read from shared preferences in parseIntent, which falls back to an empty string when no id
     * is stored.
     */
    private String userid;
    /**
     * Seconds since the epoch, written by buildUrl and read by baseUrl, so both baseUrl calls for
     * one request see the same value.
     */
    private long timestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_liveknow);
        ButterKnife.bind(this);
        tvTopCenter.setText(getResources().getString(R.string.open_live_know));
        initTitle(DianjingApp.getString2(R.string.open_live_know));
        // The agreement text is markup, so Html.fromHtml renders its formatting instead of showing
        // the tags.
        textView_user.setText(Html.fromHtml(DianjingApp.getString2(R.string.select_agreement)));
        parseIntent();

        // When the channel does not allow the aboard route, its button and the separator row are
        // hidden, so that route cannot be reached from this screen.
        if(!ChannelConfig.isAboardEnabled()){
            tvGoAboard.setVisibility(View.GONE);
            llOr.setVisibility(View.GONE);
        }
    }

    private void parseIntent(){
        userid = (String) SPUtils.get(this, UserInfoConstant.USER_ID,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts this activity with no extras, because everything it needs comes from preferences and
     * channel config.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ApplyLiveKnowActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_hadRead, R.id.base_back, R.id.text_user_privacy_clause,R.id.tv_go_aboard})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;

            case R.id.tv_hadRead:
                    // Applying requires the agreement box to be ticked; without it only a toast is
                    // shown.
                    if(checkBox.isChecked()){
                        if(userid != null) {
                            ApplyLiveActivity.start(ApplyLiveKnowActivity.this);
                        }
                    }else{
                        ToastUtils.showTaost(ApplyLiveKnowActivity.this, DianjingApp.getString2(R.string.please_ensure_open_service));
                    }
                break;

            case R.id.text_user_privacy_clause:
                GoWebBrowserActivityUtil.goWebBrowserActivityWithChannel(this, H5URLHelper.data.protocol_signoff,R.string.live_agreement);
                break;
            case R.id.tv_go_aboard:
                auth();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent whose rescode is "Success" finishes this screen, whatever the
        // request or result code. A null intent leaves the screen open.
        if(data!=null && "Success".equals(data.getStringExtra("rescode"))){
            finish();
        }
    }

    private void auth() {
        // When no auth service is registered, the tap does nothing.
        IAuthService authService = (IAuthService) SNSManager.getInstance().getService("auth");
        if (authService != null) {

            authService.authorize(3, this, new AuthListener() {

                @Override
                public void onAuthComplete(int platformId, Bundle authInfo) {
                    // All three values must be non-empty before the server is called. If any is
                    // missing, the completion is ignored without a message, and the failure,
                    // cancel and unauthorize callbacks do nothing either.
                    String accessToken = authInfo.getString("accesstoken");
                    String accountId = authInfo.getString("accountid");
                    String regionalCode = authInfo.getString("countryCode");

                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(regionalCode)) {
                        loginServer(accessToken, accountId, regionalCode);
                    }
                }

                public void onAuthFail(int platformId, int reason) {

                }

                @Override
                public void onAuthCancel(int platformId) {

                }

                @Override
                public void onUnAuthComplete(int platformId) {

                }
            });
        }
    }

    /**
     * Appends the parameters after domain with keys in alphabetical order. buildUrl calls it twice
     * per request with the same arguments and a different prefix, so the signed text and the sent
     * query match parameter for parameter.
     */
    private StringBuilder baseUrl(String domain, String machineCode, String accountId, String accessToken) {
        StringBuilder base = new StringBuilder(domain);
        base
                .append("account_id=").append(accountId)
                .append("&").append("action=").append("validateAccessToken")
                .append("&").append("channel_id=").append("103")
                .append("&").append("language=").append(AppLanguageUtils.getReqLanguage())
                .append("&").append("machine_code=").append(machineCode)
                .append("&").append("module=").append("AccountKit")
                .append("&").append("scene=").append("FOREIGN_LIVE_APPLY")
                .append("&").append("sub_channel_id=").append(ChannelConfig.getSubChannelId())
                .append("&").append("timestamp=").append(timestamp)
                .append("&").append("token=").append(accessToken)
                .append("&").append("version=").append("10208");

        return base;
    }

    private String buildUrl(String accountId, String accessToken) {
        String machineCode = GetPhoneNoticeCode.getMachineCode(this);
        // Set before either baseUrl call so both builds embed the same timestamp; setting it later
        // would sign one value and send another.
        timestamp = System.currentTimeMillis() / 1000;
        // With an empty prefix the string starts "account_id=" and, once the line below has run,
        // ends "&version=10208&key=" followed by the sign key. Its lowercase MD5 is the sign. The
        // second build uses the real URL prefix and appends "&sign=" instead of the key, so the
        // key is not part of the returned URL.
        StringBuilder base = baseUrl("", machineCode, accountId, accessToken);
        base.append("&key=").append(IpAddressContant.SIGN_KEY);
        String sign = MD5Util.md5(base.toString()).toLowerCase();
        base = baseUrl(IpAddressContant.ACCOUNT_KIT_URL, machineCode, accountId, accessToken);
        base.append("&sign=").append(sign);
        return base.toString();
    }



    private void loginServer(String accessToken, final String accountId, final String regionalCode) {
        String url = buildUrl(accountId, accessToken);
        VolleyRequest request = new VolleyRequest(this, url, url, false);
        request.execute(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                // Any parsing failure, including a malformed response body, is caught and reported
                // with a data error toast instead of opening the next screen.
                try{
                    AccountKitBean accountKitBean;
                    Gson gson = new Gson();
                    accountKitBean = gson.fromJson(resp.getS(),AccountKitBean.class);

                    // Opened for a result so that onActivityResult can close this screen when the
                    // aboard flow reports success.
                    AboardActivity.jumpToAboardActivityForResult(ApplyLiveKnowActivity.this,accountId,regionalCode,accountKitBean);

                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showTaost(ApplyLiveKnowActivity.this, DianjingApp.getString2(R.string.data_error));
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                // Network or server errors only show a toast; the user stays on this screen and
                // can tap again.
                ToastUtils.showTaost(ApplyLiveKnowActivity.this, DianjingApp.getString2(R.string.net_error));
            }
        });
    }
}
