/*
 * Shows a dialog, prefilled with the given phone number, where the user requests an SMS
 * verification code and then enters it. onCreateView inflates the layout and calls initOnClick to
 * wire the three controls. The code button sends a signed request, and a successful dataOk
 * response starts a shared 60-second CountDownTimer that keeps the button disabled until onFinish
 * restores it. Next passes the entered code and selfid to a new BindingPhoneDialog, and this
 * dialog closes when that one is dismissed; onStop cancels the timer.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.okhttp.VolleyListenerImp;
import com.ixnoria.live.up.base.okhttp.VolleyRequest;
import com.ixnoria.live.up.base.utils.MD5Util;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ErrorBean;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.StringUtil;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class UnbindPhoneDialog extends BaseAlertDialog<UnbindPhoneDialog> {
    private Button btNext;
    private EditText etDlphone;
    private EditText etDlSms;
    private ImageView ivBindClose;
    private String selfid;
    private TextView tvDownCount;
    private Context ctx;

    public UnbindPhoneDialog(Context context, String mobilePhone, String selfid) {
        super(context);
        this.ctx = context;
        this.mobilePhone = mobilePhone;
        this.selfid = selfid;
    }

    private String mobilePhone;

    @Override
    public View onCreateView() {
        View inflate = View.inflate(this.mContext, R.layout.unbind_phone_dialog, null);
        tvDownCount = (TextView) inflate.findViewById(R.id.get_phone_code);
        this.btNext = (Button) inflate.findViewById(R.id.next);
        this.ivBindClose = (ImageView) inflate.findViewById(R.id.bind_close);
        this.etDlphone = (EditText) inflate.findViewById(R.id.et_dl_uphonenum);
        this.etDlSms = (EditText) inflate.findViewById(R.id.et_dl_usmscode);
        inflate.setSaveEnabled(false);
        // The request reads the field text at click time, so it sends whatever number is in the
        // field then, not necessarily mobilePhone.
        this.etDlphone.setText(mobilePhone);
        initOnClick();
        return inflate;
    }

    public void initOnClick() {
        tvDownCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etDlphone.getText().toString().trim();
                // The input is trimmed first, so a field holding only spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.input_phone_num));
                } else {
                    long time = System.currentTimeMillis();
                    // The hashed text joins the class name, phone, millisecond time and key with
                    // no separators; with phone 123 and time 1000 it is munbind1231000 followed by
                    // the key, and the same time value is sent in the URL next to the sign.
                    String sign = MD5Util.md5("munbind" + phone + time + IpAddressContant.SIGN_KEY);
                    String url = IpAddressContant.SMS_API_URL + "action=smscode&class=munbind&mobile=" + phone + "&time=" + time + "&sign="
                            + sign;

                    new VolleyRequest(ctx, url, url).request(new VolleyListenerImp<ErrorBean>(ctx, ErrorBean.class,
                            DianjingApp.getString2(R.string.get_verification_code)) {
                        @Override
                        public void dataOk(ErrorBean data) {
                            ToastUtils.showTaost(DianjingApp.getContext(), data.getResultMsg());
                            // The countdown starts only from dataOk, so the button stays clickable
                            // while the request is pending and when dataOk is not called.
                            startCountDown();
                        }
                    });
                }

            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is not checked here; it is only passed on to BindingPhoneDialog.
                String code = etDlSms.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.ver_not_null));
                } else {
                    BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog(getContext(), code, selfid);
                    bindingPhoneDialog.show();
                    // Dismissing the binding dialog also dismisses this one, so both close
                    // together.
                    bindingPhoneDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismiss();
                        }
                    });
                }
            }
        });
        ivBindClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps onTick and onFinish from updating the label after the dialog
        // stops.
        timer.cancel();
    }

    /**
     * The timer is built when the dialog is constructed, before the views exist, so it must not
     * start before onCreateView has set tvDownCount; it runs 60000 ms and ticks every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59500 ms shows as 59 seconds.
            tvDownCount.setText(StringUtil.format(ctx, R.string.ver_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Undoes startCountDown by restoring the enabled drawable, clickability and the
            // original label.
            tvDownCount.setBackground(getContext().getResources().getDrawable(R.drawable.bind_phone_code));
            tvDownCount.setClickable(true);
            tvDownCount.setText(DianjingApp.getString2(R.string.get_verification_code));
        }
    };

    private void startCountDown() {
        timer.start();
        // Disabling clicks keeps a second code request from being sent during the countdown.
        tvDownCount.setClickable(false);
        tvDownCount.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bind_phone_code_disable));
    }
}
