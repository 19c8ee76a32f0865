/*
 * Phone-number step of password recovery: it checks the entered number, requests a reset SMS code
 * with a signed and encrypted request, and then passes the number and the typed code to
 * ResetPswActivity. onCreateView builds the layout once and wires the header, the text watchers
 * and the click handlers; later calls reuse the cached view. A Success reply disables the code
 * button and starts the shared 60-second timer. The timer's ticks rewrite the button label and its
 * finish re-enables the button, and onDestroy cancels it. Text watchers keep per-field emptiness
 * flags that decide whether the touch-blocking cover is shown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.ui.activity.ResetPswActivity;
import com.ixnoria.up.now.live.utils.other.PhoneFormatCheckUtils;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

/**
 * 忘记密码页面
 */

public class FindPasswordFragment extends TTBasedFragment {
    /**
     * Root returned by onCreateView and kept across calls, so the layout is built only once per
     * fragment instance.
     */
    private View curView = null;
    private Button btFindPasswordMsgCode = null;
    private EditText etPhoneNum = null;
    private EditText etSmsCode = null;
    private TextView tvFindPasswordLogin = null;

    private boolean isHidePsw = true;
    private int nCountDown;
    /**
     * Set only when the code button is clicked, after trimming. ResetPswActivity receives this
     * value rather than the field's current text, and it is null if no code was requested.
     */
    private String strPhoneNum;
    private String strSmsCode;
    private String strPassword;

    /**
     * Overlay shown while the watched fields are all empty; its touch listener swallows every
     * touch so nothing beneath it reacts.
     */
    private LinearLayout llCover;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that onTick and onFinish do not touch the button after the
        // fragment is destroyed.
        timer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned again; adding it while still attached would throw.
        if (curView != null) {
            if (curView.getParent() != null) {
                ((ViewGroup) curView.getParent()).removeView(curView);
            }
            return curView;
        }

        // With a non-null root, inflate attaches the layout to topContentView and returns that
        // root, so curView and the lookups below work on the whole container.
        curView = inflater.inflate(R.layout.fragment_find_password, topContentView);
        btFindPasswordMsgCode = (Button) curView.findViewById(R.id.bt_find_password_getsmscode);
        etPhoneNum = (EditText) curView.findViewById(R.id.et_find_password_phonenum);
        etSmsCode = (EditText) curView.findViewById(R.id.et_find_password_smscode);
        tvFindPasswordLogin = (TextView) curView.findViewById(R.id.bt_find_password_dores);
        llCover= (LinearLayout) curView.findViewById(R.id.ll_findpass_cover);
        llCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, which is what lets the cover block input.
                return true;
            }
        });
        // Every view above must already be found, since each of these init methods dereferences
        // them.
        initRes();
        initEditEvent();
        initClickEvent();

        return curView;
    }

    private void initRes() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                getActivity().finish();
            }
        });
        tvTopRight.setVisibility(View.GONE);
        tvTopCenter.setText(DianjingApp.getString2(R.string.get_back_pwd));
    }

    private void initClickEvent() {
        //清空手机号
        curView.findViewById(R.id.iv_findpsw_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNum.setText("");
            }
        });

        //获取短信验证码
        btFindPasswordMsgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取短信验证码
                strPhoneNum = etPhoneNum.getText().toString().trim();
                // Both checks return before any network call, so only a non-empty number that
                // passes PhoneFormatCheckUtils is sent.
                if (TextUtils.isEmpty(strPhoneNum)) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.phone_can_not_null));
                    return;
                }
                if (!PhoneFormatCheckUtils.isPhoneLegal(strPhoneNum)) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.invalid_num));
                    return;
                }
                long lTimestamp = System.currentTimeMillis();
                // The time field is in seconds: 12345678 ms from currentTimeMillis becomes
                // time=12345.
                String strA = "action=smscode-send&class=resetpwd&mobile=" + strPhoneNum + "&time=" + (lTimestamp / 1000);
                // The digest covers the query plus the key, but the key itself is never added to
                // strA; only the uppercased digest travels, as sign.
                String md5 = MD5Util.getMD5(strA + "&key=" + IpAddressContant.SIGN_KEY);

                String sign = md5.toUpperCase();
                strA = strA + "&sign=" + sign;

                final String strUrl = IpAddressContant.SMS_CODE_URL;
                String norpValue = "";
                try {
                    // The signed query goes through MD5Util.encrypt and then encode. If either
                    // throws, the trace is printed and the request still goes out with an empty p.
                    norpValue = MD5Util.encode(MD5Util.encrypt(strA));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoginReq req = new LoginReq();
                req.setP(norpValue);
                new VolleyRequest(getActivity(),strUrl,strUrl,req).
                        send(new VolleyListenerImp<ErrorBean>(getActivity(), ErrorBean.class, DianjingApp.getString2(R.string.get_verification_code)) {
                    @Override
                    public void dataOk(ErrorBean response) {
                        // The button is disabled and the countdown started only on a Success
                        // result code, while the server message is toasted for every parsed
                        // response.
                        if (response.getResultCode().equals("Success")) {
                            btFindPasswordMsgCode.setBackground(getResources().getDrawable(R.drawable.register_get_sms_message_corner));
                            btFindPasswordMsgCode.setEnabled(false);
                            timer.start();
                        }

                        ToastUtils.showTaost(getActivity(),response.getResultMsg());
                    }
                });

            }
        });

        //去重置密码
        tvFindPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness of the code is checked here; the code is not verified locally and
                // is forwarded together with strPhoneNum.
                String srCode = etSmsCode.getText().toString().trim();

                if (TextUtils.isEmpty(srCode)) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.phone_ver_null));
                } else {
                    Intent forgetPsw = new Intent(getActivity(), ResetPswActivity.class);
                    forgetPsw.putExtra("strPhoneNum", strPhoneNum);
                    forgetPsw.putExtra("strSms", srCode);
                    getActivity().startActivity(forgetPsw);
                }
            }
        });
    }


    /**
     * One timer per fragment: 60000 ms in total with a tick every 1000 ms, so the label counts
     * down in whole seconds.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59990 ms shows 59.
            String strFinal = StringUtil.format(getActivity(), R.string.s_front, millisUntilFinished / 1000);

            btFindPasswordMsgCode.setText(strFinal);
        }

        @Override
        public void onFinish() {
            // Restores the original label, re-enables the button and puts back the idle background
            // so another code can be requested.
            btFindPasswordMsgCode.setText(DianjingApp.getString2(R.string.get_verification_code));
            btFindPasswordMsgCode.setEnabled(true);
            btFindPasswordMsgCode.setBackground(getResources().getDrawable(R.drawable.find_password_get_sms_message_shape));
        }
    };

    /**
     * 提供监听器，监听输入改变的状态
     */
    private boolean phonenumisnull =true,smsisnull=true,pswisnull=true;
    /**
     * Each watcher records whether its field is empty, then recomputes the cover: it is hidden
     * first and shown again only when all three flags are true.
     */
    private void initEditEvent() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                llCover.setVisibility(View.GONE);
                // The code button text is black while the cover is hidden and turns white when the
                // cover comes back.
                btFindPasswordMsgCode.setTextColor(Color.parseColor("#000000"));
                if(TextUtils.isEmpty(s)){
                    phonenumisnull=true;
                }else{
                    phonenumisnull=false;
                }
                if(phonenumisnull&&smsisnull&&pswisnull){
                    llCover.setVisibility(View.VISIBLE);
                    btFindPasswordMsgCode.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                llCover.setVisibility(View.GONE);
                if(TextUtils.isEmpty(s)){
                    smsisnull=true;
                }else{
                    smsisnull=false;
                }
                if(phonenumisnull&&smsisnull&&pswisnull){
                    llCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
