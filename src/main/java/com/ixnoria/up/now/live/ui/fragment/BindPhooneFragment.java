/*
 * Lets the user bind a phone number to the account, or replace one, after confirming it with an
 * SMS code. The get-code button sends a signed request for the number, and on success starts a
 * 60-second countdown that keeps the button disabled. The confirm button needs both fields filled.
 * It then goes through getCodeforBind, which fetches a server timestamp to build a user code, and
 * then bindPhoneNum, which sends the hashed number and code. A successful bind stores the number
 * in SPUtils and finishes the activity. The two text watchers share the phonenumisnull and
 * smsisnull flags to decide when the touch-blocking cover is shown.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

import org.json.JSONObject;

public class BindPhooneFragment extends TTBasedFragment {
    private View curView = null;
    private Button btSms;
    private EditText etSmscode;
    private TextView btConcern;
    private TextView tvAreaCode;
    private TextView tvAreaName;
    /**
     * Both flags mean "field is empty" and start true. The cover logic therefore treats both
     * fields as empty until a watcher reports text.
     */
    private boolean phonenumisnull = true;
    private boolean smsisnull = true;
    private ImageView ivDelete;
    /**
     * Read from the "unbindcode" intent extra. An empty value selects the mobile-bind action. Any
     * other value selects mobile-upd, and the value is also sent hashed as umsmscode.
     */
    private String unBindCode;
    private LinearLayout llCover;
    private String selfid;
    private TextView etPhoneCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view is detached from its old parent and returned as is, so widgets, listeners
        // and flags survive a second onCreateView. Without the removal, adding a view that already
        // has a parent throws IllegalStateException.
        if (curView != null) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
            return curView;
        }
        unBindCode = getActivity().getIntent().getStringExtra("unbindcode");
        selfid = getActivity().getIntent().getStringExtra("selfid");
        // When topContentView is non-null, inflate attaches the layout to it and returns that root
        // rather than the layout. The findViewById calls below then search inside that root.
        curView = inflater.inflate(R.layout.fragment_bind_phone, topContentView);
        tvAreaName = (TextView) curView.findViewById(R.id.tv_area_name);
        tvAreaCode = (TextView) curView.findViewById(R.id.tv_area_code);
        etPhoneCode = (TextView) curView.findViewById(R.id.et_phonecode);
        etSmscode = (EditText) curView.findViewById(R.id.et_find_password_smscode);
        btSms = (Button) curView.findViewById(R.id.bt_find_password_getsmscode);
        btConcern = (TextView) curView.findViewById(R.id.bt_find_password_dores);
        ivDelete = (ImageView) curView.findViewById(R.id.iv_bindphone_delete);
        llCover = (LinearLayout) curView.findViewById(R.id.ll_bindphone_cover);
        // Swallow touches while the cover is shown
        llCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // initRes wires the title bar views inherited from the base fragment. initClickEvent needs
        // every widget above to be looked up first.
        initRes();
        initClickEvent();
        return curView;
    }

    private void initClickEvent() {
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher, which updates phonenumisnull and may
                // show the cover again.
                etPhoneCode.setText("");
            }
        });

        btSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Any non-blank text is sent as the mobile value,
                // concatenated into the URL without URL encoding.
                String number = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.input_phone_num));
                } else {
                    long mTime = System.currentTimeMillis();
                    // The sign is the MD5 of "mbind", the number, the millisecond time and the
                    // shared secret, joined in that order. For example, number 555 and time 1000
                    // hash "mbind5551000" plus the secret. The same time value must go into the
                    // URL so the two match.
                    String sign = MD5Util.md5("mbind" + number + mTime + IpAddressContant.SIGN_SECRET);
                    String url = IpAddressContant.SMS_CODE_URL +
                            "action=smscode&class=mbind&mobile="
                            + number +
                            "&time="
                            + mTime
                            + "&sign="
                            + sign;

                    VolleyRequest request = new VolleyRequest(getActivity(), url, url);
                    request.send(new VolleyListenerImp<ErrorBean>(getActivity(), ErrorBean.class,
                            DianjingApp.getString2(R.string.get_verification_code)) {
                        @Override
                        public void dataOk(ErrorBean bean) {
                            ToastUtils.showTaost(DianjingApp.getContext(), bean.getResultMsg());
                            // The countdown starts only from dataOk. If this callback does not
                            // run, the button stays clickable and can be pressed again.
                            startCountDown();
                        }
                    });
                }
            }
        });

        btConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneCode.getText().toString().trim();
                String smscode = etSmscode.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smscode)) {
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.phone_ver_null));
                } else {
                    // Both fields must be non-blank before the timestamp and bind requests start.
                    getCodeforBind(smscode, phone);
                }
            }
        });


        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cover is first hidden, then shown again only when both fields are empty. For
                // example, typing "1" into an empty phone field sets phonenumisnull to false, so
                // the cover stays GONE and the button text turns black.
                llCover.setVisibility(View.GONE);
                btSms.setTextColor(Color.parseColor("#000000"));
                if (TextUtils.isEmpty(s)) {
                    phonenumisnull = true;
                } else {
                    phonenumisnull = false;
                }
                if (phonenumisnull && smsisnull) {
                    llCover.setVisibility(View.VISIBLE);
                    btSms.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSmscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher changes only the cover, not btSms text colour. The colour is
                // recomputed only when the phone field changes.
                llCover.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s)) {
                    smsisnull = true;
                } else {
                    smsisnull = false;
                }
                if (phonenumisnull && smsisnull) {
                    llCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRes() {
        // llBack and tvTopCenter come from the base fragment's title bar. Back simply finishes the
        // hosting activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvTopCenter.setText(DianjingApp.getString2(R.string.bind_phone_title));

    }

    /**
     * One timer per fragment runs 60000 ms and ticks every 1000 ms. onTick shows whole seconds
     * left by integer division: 59400 ms / 1000 gives "59" in the ver_code string.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String format = StringUtil.format(DianjingApp.getInstance(), R.string.ver_code, (millisUntilFinished / 1000) + "");
            btSms.setText(format);
        }

        @Override
        public void onFinish() {
            // onFinish undoes startCountDown by restoring the enabled drawable and clickability,
            // and sets the "get again" label.
            btSms.setBackground(DianjingApp.getInstance().getResources().getDrawable(R.drawable.bind_phone_code));
            btSms.setClickable(true);
            btSms.setText(DianjingApp.getString2(R.string.get_again));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to btSms after the fragment is destroyed.
        timer.cancel();
    }

    private void startCountDown() {
        timer.start();
        // The button stays unclickable until onFinish, so the running timer cannot be started
        // twice from the button.
        btSms.setClickable(false);
        btSms.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bind_phone_code_disable));
    }

    // Fetches the server timestamp, builds the user code from it and then binds the number
    private void getCodeforBind(final String smscode, final String phonenum) {
        String usercodeurl = IpAddressContant.TIMESTAMP_URL;
        VolleyRequest request = new VolleyRequest(getActivity(), usercodeurl, usercodeurl);
        request.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp resp) {
                try {
                    // The response body must be JSON with a "timestamp" string. A missing field or
                    // bad JSON throws, which lands in the catch below and shows the network error
                    // toast.
                    JSONObject jsonObject = new JSONObject(resp.getS());
                    String timestamp = jsonObject.getString("timestamp");
                    // The code hashes selfid and the server timestamp joined by "|". For example,
                    // selfid "42" and timestamp "1000" give encrypt("42|1000"), which is then
                    // trimmed and URL-encoded.
                    String code = MD5Util.encrypt(selfid + "|" + timestamp);
                    String usercode = UrlEncodeUtils.encode(code.trim());
                    // The bind is chained inside this callback, so it runs only after the
                    // timestamp has arrived.
                    bindPhoneNum(usercode, smscode, phonenum);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
                }
            }

            @Override
            public void onErrorResp(BaseResp resp) {
                ToastUtils.showTaost(getActivity(), DianjingApp.getString2(R.string.net_error));
            }
        });
    }


    private void bindPhoneNum(String usercode, String smscode, final String phonenum) {
        String url = null;
        try {
            // Both branches send the number and SMS code through MD5Util.encrypt and then URL
            // encoding. Only the update branch adds the previous code as umsmscode.
            if (unBindCode.equals("")) {
                url = IpAddressContant.BIND_MOBILE_URL + "action=mobile-bind&code=" + usercode + "&mobile="
                        + UrlEncodeUtils.encode(MD5Util.encrypt(phonenum)) +
                        "&smscode=" + UrlEncodeUtils.encode(MD5Util.encrypt(smscode));
            } else {
                url = IpAddressContant.BIND_MOBILE_URL + "action=mobile-upd&code=" + usercode + "&mobile="
                        + UrlEncodeUtils.encode(MD5Util.encrypt(phonenum)) +
                        "&smscode=" + UrlEncodeUtils.encode(MD5Util.encrypt(smscode)) + "&umsmscode=" +
                        UrlEncodeUtils.encode(MD5Util.encrypt(unBindCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleyRequest request = new VolleyRequest(getActivity(), url, url);
        request.send(new VolleyListenerImp<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void dataOk(ErrorBean bean) {
                ToastUtils.showTaost(DianjingApp.getContext(), bean.getResultMsg());
                // The plain, unhashed number is stored under UserInfoConstant.PHONE before the
                // activity closes.
                SPUtils.put(getActivity(), UserInfoConstant.PHONE, phonenum);
                getActivity().finish();
            }
        });
    }
}
