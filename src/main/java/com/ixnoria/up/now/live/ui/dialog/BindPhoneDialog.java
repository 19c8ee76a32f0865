/*
 * Offers two ways to bind a phone number. On a non-AccountKit channel, the bind button opens
 * BindPhoneActivity with the unbind code and selfid. On an AccountKit channel it runs a three-step
 * chain instead. First, auth() gets an access token and account id from the "auth" service. Next,
 * fbAccounatKitbindPhone sends them, as a signed query string, to the AccountKit validation URL.
 * Finally, on a "Success" result, startBindPhone posts the returned request id and time to the
 * bind URL, stores the bound number in SPUtils under PHONE_NUMBER and closes the dialog.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.AccountKitBean;
import com.ixnoria.up.now.live.bean.BindPhoneBean;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.callback.HttpCallback;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.helper.HttpRequester;
import com.ixnoria.up.now.live.ui.activity.BindPhoneActivity;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.HashMap;

/**
 * selfid and activity serve the whole AccountKit chain: activity is the host handed to the auth
 * service, and selfid is sent both as signkey and inside the encoded code value.
 */
public class BindPhoneDialog extends BaseAlertDialog<BindingPhoneDialog> {


    /**
     * Used only as the "unbindcode" extra for BindPhoneActivity; the AccountKit path never reads
     * it.
     */
    private String unBindCode="";
    private String selfid="";
    private Activity activity;


    public BindPhoneDialog(Context context,String unBindCode,String selfid,Activity activity) {
        super(context);
        this.unBindCode=unBindCode;
        this.selfid=selfid;
        this.activity=activity;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.bind_phone_dialog, null);

        inflate.findViewById(R.id.ll_bind_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The channel check decides the route on every click, so the same dialog can either hand
        // off to the activity or run the in-dialog AccountKit chain.
        inflate.findViewById(R.id.ll_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ChannelConfig.isAccountKitChannel()){
                    Intent intent=new Intent(getContext(), BindPhoneActivity.class);
                    intent.putExtra("unbindcode",unBindCode);
                    intent.putExtra("selfid",selfid);
                    DianjingApp.getInstance().getCurrentActivity().startActivity(intent);
                    dismiss();
                }else{
                    auth();
                }

            }
        });
        return inflate;
    }
    private void auth(){
        // The service is looked up by the key "auth"; if nothing is registered under it, the click
        // has no effect and the dialog stays open.
        IAuthService authService = (IAuthService) SNSManager.getInstance().getService("auth");
        if (authService != null) {
            // Only onAuthComplete does anything, so on cancel, failure or unauth the user is left
            // on the open dialog with no message.
            authService.auth(3, activity, new AuthListener(){
                @Override
                public void onAuthComplete(int accountType, Bundle data) {
                    String accesstoken=data.getString("accesstoken");
                    String accountid=data.getString("accountid");
                    // Both values must be non-null and non-empty, otherwise the result is dropped.
                    // The dialog is dismissed before the network call, so the later toasts and the
                    // bind request run from a dismissed dialog's context.
                    if (accesstoken!=null && !accesstoken.equals("") &&
                            accountid!=null && !accountid.equals("")){
                        dismiss();
                        fbAccounatKitbindPhone(accesstoken,accountid);
                    }

                }

                @Override
                public void onUnAuthComplete(int accountType) {

                }

                @Override
                public void onAuthCancel(int accountType) {

                }

                public void onAuthFail(int accountType, int code) { }
            });
        }
    }
    private void fbAccounatKitbindPhone(String accesstoken, final String accountid){
        String lang = DianjingApp.getString2(R.string.language);
        String mac=GetPhoneNoticeCode.getMachineCode(getContext());
        // Keys are appended in alphabetical order and this exact string is what gets signed, so
        // adding, reordering or changing any parameter changes the signature. The language
        // resource maps as follows: "语言" gives zh_cn, "language" gives en, and anything else gives
        // zh_tw. The timestamp is in seconds.
        String packag=new StringBuilder().append("account_id=").append(accountid)
                .append("&action=").append("validateAccessToken")
                .append("&channel_id=").append("103")
                .append("&lang=").append("语言".equals(lang) ? "zh_cn" : "language".equals(lang) ? "en" : "zh_tw")
                .append("&machine_code=").append(mac)
                .append("&module=").append("AccountKit")
                .append("&scene=").append("bind_phone_number")
                .append("&sub_channel_id=").append(ChannelConfig.getSubChannelId())
                .append("&timestamp=").append(System.currentTimeMillis() / 1000)
                .append("&token=").append(accesstoken)
                .append("&version=").append("10208").toString();
        // The signature is the MD5 hex of the query plus "&key=" and SIGN_KEY. It is lowercased
        // and appended as sign, while the key itself is left out of the request string.
        String sign = MD5Util.md5Hex(packag + "&key=" + IpAddressContant.SIGN_KEY);
        String requestStr = packag + "&sign=" + sign.toLowerCase();

        final String url= IpAddressContant.ACCOUNT_KIT_VALIDATE_URL+requestStr;

        VolleyRequest volleyRequest = new VolleyRequest(getContext(), url, url, false);
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    // A parse failure, a null result code or a missing request block all throw
                    // here and end in the catch, which shows the network-error toast.
                    AccountKitBean accountKitBean=new Gson().fromJson(baseResp.getS(),AccountKitBean.class);
                    if (accountKitBean.getResultCode().equals("Success")){
                        String requestid=accountKitBean.getRequest().getId();
                        String requesttime=accountKitBean.getRequest().getTimestamp();
                        // The request id and timestamp returned by validation are passed to the
                        // bind call along with the account id captured during auth.
                        startBindPhone(requestid,requesttime,accountid);
                    }else{
                        ToastUtils.showTaost(getContext(),accountKitBean.getResultMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showTaost(getContext(),DianjingApp.getString2(R.string.phone_login_net_error));
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                // A transport error is only reported through UserBehaviorUtils as a login failure;
                // the user sees no toast.
                UserBehaviorUtils.sendLoginFail(DianjingApp.getString2(R.string.phone_login_net_error));
            }
        });
    }
    /**
     * Sends the final bind request. The map carries the module, action, signkey, the stored login
     * token, an encrypted code built from selfid and the current time, the AccountKit ids, a
     * timestamp and a sign computed over all of these.
     */
    private void startBindPhone(String requestid,String requesttime,String accountid){
        HttpRequester<BindPhoneBean> httpRequester = new HttpRequester<>(new HttpCallback<BindPhoneBean>() {
            @Override
            public void onSuccess(BindPhoneBean bindPhoneBean) {
                // A null bean is ignored. Otherwise the stored number is read through
                // getPhone().getNumber(), so a success response is expected to carry the phone
                // block.
                if (bindPhoneBean!=null){
                    ToastUtils.showTaost(getContext(),bindPhoneBean.getResultMsg());
                    SPUtils.put(getContext(),UserInfoConstant.PHONE_NUMBER,bindPhoneBean.getPhone().getNumber());
                    dismiss();
                }
            }
            @Override
            public void onFail(String json) {
                LogUtils.d(json);
                try {
                    ErrorBean errorBean=new Gson().fromJson(json,ErrorBean.class);
                    ToastUtils.showTaost(getContext(),errorBean.getResultMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Exception e) {
                // Exceptions are only printed, so the user gets no feedback and the dialog state
                // is unchanged.
                e.printStackTrace();
            }
        },BindPhoneBean.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("module","AccountBind");//模块 AccountBind
        map.put("action","bind");
        map.put("signkey",selfid);
        map.put("token",(String) SPUtils.get(getContext(),UserInfoConstant.TOKEN,""));//token
        // code: encrypted and encoded "selfid|timestamp"
        try {
            // If encrypt or encode throws, "code" is never put into the map, and the request still
            // goes out signed without it.
            String time=System.currentTimeMillis()/1000+"";
            String format=selfid+"|"+time;
            String md5=MD5Util.encrypt(format).trim();
            map.put("code",MD5Util.encode(md5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("account_id",accountid);
        map.put("request_id",requestid);
        map.put("request_time",requesttime);
        map.put("timestamp",System.currentTimeMillis() / 1000 + "");
        // getSign receives the map only after every other entry is in, so each parameter above is
        // covered; any entry added after this line would not be.
        map.put("sign",StringUtil.getSign(map));//sign
        httpRequester.requestWithParams(IpAddressContant.ACCOUNT_BIND_URL,map);
    }
}
