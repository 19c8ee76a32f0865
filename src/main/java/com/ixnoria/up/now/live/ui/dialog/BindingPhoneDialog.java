/*
 * Shows a dialog that binds a phone number to the account, or replaces one already bound, through
 * an SMS code. Tapping the code link sends a signed SMS request for the entered number. When that
 * request reaches its success callback, a 60-second countdown starts and the link is disabled.
 * Tapping bind first fetches a server timestamp from the echo URL and signs it with the user id,
 * then bindPhoneNum sends the bind or update request from inside that callback, so the two
 * requests always run in that order. A completed bind stores the number in shared preferences and
 * closes the dialog, and stopping the dialog cancels the countdown.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.bean.BaseResp;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.okhttp.VolleyListener;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.live.up.base.utils.UrlEncodeUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.config.ChannelConfig;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import org.json.JSONObject;

public class BindingPhoneDialog extends BaseAlertDialog<BindingPhoneDialog> {
    private TextView tvDownCount;
    private Context ctx;
    private EditText etDlPhonenum, etDlSmscode;
    private ImageView ivClose;
    private Button btDlBind;
    /**
     * Empty selects the mobile-bind action in bindPhoneNum; any other value selects mobile-upd and
     * is also sent hashed as umsmscode. It must not be null, since bindPhoneNum calls equals on
     * it.
     */
    private String unBindCode = "";
    /**
     * User id that is joined with the server timestamp and hashed into the code parameter of the
     * bind request.
     */
    private String selfid = "";
    private TextView tvTip;


    public BindingPhoneDialog(Context context, String unbindphone, String userid) {
        super(context);
        this.ctx = context;
        this.unBindCode = unbindphone;
        this.selfid = userid;

    }


    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.binding_phone_dialog, null);
        tvDownCount = view.findViewById(R.id.get_phone_code);
        ivClose = view.findViewById(R.id.bind_close);
        etDlPhonenum = view.findViewById(R.id.et_dl_phonenum);
        etDlSmscode = view.findViewById(R.id.et_dl_smscode);
        btDlBind = view.findViewById(R.id.bt_dl_bind);
        tvTip = view.findViewById(R.id.tb_bind_send_tip);
        // Appends the second string in red through an HTML font tag, so the tip reads as one line
        // with a highlighted tail.
        tvTip.setText(Html.fromHtml(DianjingApp.getString2(R.string.bindDialog_phone) + "<font color='#FF1B5D'>" + DianjingApp.getString2(R.string.dou_20) + "</font>"));
        initOnClick();

        return view;
    }

    public void initOnClick() {
        tvDownCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenum = etDlPhonenum.getText().toString().trim();
                // An empty or blank number only shows a toast; no request is sent and the
                // countdown does not start.
                if (TextUtils.isEmpty(phonenum)) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.input_phone_num));
                } else {
                    /**
                     * 获取手机验证码
                     */
                    long time = System.currentTimeMillis();
                    // The signature hashes the literal class name, the number, the same time value
                    // that goes into the URL, and the signing key, in that order.
                    String sign = MD5Util.md5("mbind" + phonenum + time + IpAddressContant.SIGN_KEY);
                    String mobildcodeUrl = IpAddressContant.SMS_CODE_URL + "action=smscode&class=mbind&mobile=" + phonenum + "&time=" + time + "&sign=" + sign;

                    VolleyRequest request = new VolleyRequest(ctx, mobildcodeUrl, mobildcodeUrl);
                    request.send(new VolleyListenerImp<ErrorBean>(ctx, ErrorBean.class, DianjingApp.getString2(R.string.get_verification_code)) {
                        @Override
                        public void dataOk(ErrorBean bean) {

                            ToastUtils.showTaost(DianjingApp.getContext(), bean.getResultMsg());

                            // The countdown starts only from dataOk, so the link stays clickable
                            // until the request reaches that callback.
                            startCountDown();
                        }
                    });
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btDlBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phonenum = etDlPhonenum.getText().toString().trim();
                final String phonecode = etDlSmscode.getText().toString().trim();

                // Both fields must be non-empty after trimming; the bind itself happens two
                // requests later, through getCodeforBind.
                if (TextUtils.isEmpty(phonenum) || TextUtils.isEmpty(phonecode)) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.phone_ver_null));
                } else {
                    getCodeforBind(phonecode, phonenum);

                }
            }
        });
    }

    /**
     * The bind code is a hash over the user id and a server timestamp, so that timestamp is
     * fetched first and bindPhoneNum is called only from this callback.
     */
    private void getCodeforBind(final String smscode, final String phonenum) {
        String echo_url = IpAddressContant.ECHO_URL;
        VolleyRequest request = new VolleyRequest(ctx, echo_url, echo_url);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                try {
                    // Expects a JSON body with a timestamp field; bad JSON or a missing field
                    // lands in the catch, and the bind request is then not sent.
                    JSONObject jsonObject = new JSONObject(baseResp.getS());
                    String timestamp = jsonObject.getString("timestamp");
                    // Example: user id 42 and timestamp 1700 give the string 42|1700, which is
                    // hashed, trimmed and URL-encoded before use.
                    String sign = MD5Util.encode(selfid + "|" + timestamp).trim();
                    String code = UrlEncodeUtils.encode(sign);
                    bindPhoneNum(code, smscode, phonenum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {

            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNum(String code, final String smscode, final String phonenum) {
        String bindPhoneUrl;
        // The action text below is appended straight onto whichever base URL is chosen here.
        if (!ChannelConfig.isSecondaryChannel()) {
            bindPhoneUrl = com.ixnoria.live.up.base.config.IpAddressContant.BIND_PHONE_URL;
        } else {
            bindPhoneUrl = com.ixnoria.live.up.base.config.IpAddressContant.BIND_PHONE_URL_ALT;
        }

        try {
            // The number and both SMS values are sent only as URL-encoded hashes, never in plain
            // form.
            if (unBindCode.equals("")) {
                bindPhoneUrl += "action=mobile-bind&code=" + code + "&mobile=" + UrlEncodeUtils.encode(MD5Util.encode(phonenum)) + "&smscode=" + UrlEncodeUtils.encode(MD5Util.encode(smscode));
            } else {
                bindPhoneUrl += "action=mobile-upd&code=" + code + "&mobile=" + UrlEncodeUtils.encode(MD5Util.encode(phonenum)) + "&smscode=" + UrlEncodeUtils.encode(MD5Util.encode(smscode)) + "&umsmscode=" + UrlEncodeUtils.encode(MD5Util.encode(unBindCode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyRequest request = new VolleyRequest(ctx, bindPhoneUrl, bindPhoneUrl);
        request.send(new VolleyListenerImp<ErrorBean>(ctx, ErrorBean.class) {
            @Override
            public void dataOk(ErrorBean bean) {
                ToastUtils.showTaost(DianjingApp.getContext(), bean.getResultMsg());
                // The number saved locally is the plain trimmed input, not the hash sent to the
                // server.
                SPUtils.put(getContext(), UserInfoConstant.PHONE_NUM, phonenum);
                dismiss();
            }
        });
    }

    /**
     * 开启验证码定时器
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        // Fires once per second of the 60-second run; whole seconds come from integer division, so
        // 42,900 ms left shows 42.
        @Override
        public void onTick(long millisUntilFinished) {
            String format = StringUtil.format(ctx, R.string.ver_code, millisUntilFinished / 1000 + "");
            tvDownCount.setText(format);
        }

        @Override
        public void onFinish() {
            // Restores the enabled background and the clickability that startCountDown removed.
            tvDownCount.setBackground(getContext().getResources().getDrawable(R.drawable.bind_phone_code));
            tvDownCount.setClickable(true);
            tvDownCount.setText(DianjingApp.getString2(R.string.get_again));
        }
    };

    private void startCountDown() {
        timer.start();
        // Disabling the link right after starting keeps a second code request from being sent
        // while the countdown runs.
        tvDownCount.setClickable(false);
        tvDownCount.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bind_phone_code_disable));
    }


    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks from writing to the view after the dialog has stopped.
        timer.cancel();

    }
}
