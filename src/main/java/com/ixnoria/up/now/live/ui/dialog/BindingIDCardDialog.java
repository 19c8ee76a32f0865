/*
 * Collects a name and an ID card number and submits them for real-name verification. The bind
 * button's label depends on songDou: -1 or 0 shows the plain submit text, and any other value is
 * formatted into the get_dou string. After a non-empty check, getCodeforBind builds a signed
 * parameter string, encrypts and encodes it into a single p value, and posts it to ID_VERIFY_URL.
 * On success the optional BindOKListener is notified and the dialog closes.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ixnoria.up.now.live.okhttpbean.request.LoginReq;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class BindingIDCardDialog extends BaseAlertDialog<BindingPhoneDialog> {

    private ImageView ivClose;
    private EditText etDlPhonenum;
    private EditText etDlSmscode;
    private Button btDlBind;
    private Button bt_dl_unbind;
    private Context ctx;
    private String unBindCode = "";
    private String selfid = "";
    private String norpValue;
    private int songDou;

    public BindingIDCardDialog(Context context, int songDou, String selfid) {
        super(context);
        this.ctx = context;
        this.songDou = songDou;
        this.selfid = selfid;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.binding_idcard_dialog, null);
        ivClose = (ImageView) inflate.findViewById(R.id.bind_close);
        // Despite their ids, the first field holds the name and the second holds the ID card
        // number, as the click handler reads them.
        etDlPhonenum = (EditText) inflate.findViewById(R.id.et_dl_phonenum);
        etDlSmscode = (EditText) inflate.findViewById(R.id.et_dl_smscode);
        btDlBind = (Button) inflate.findViewById(R.id.bt_dl_bind);
        bt_dl_unbind = (Button) inflate.findViewById(R.id.bt_dl_unbind);

        // Example: songDou 50 formats get_dou with 50, while songDou -1 or 0 shows
        // submit_authentication instead.
        if (songDou == -1 || songDou == 0) {
            btDlBind.setText(DianjingApp.getString2(R.string.submit_authentication));
        } else {
            String format = String.format(ctx.getResources().getString(R.string.get_dou), Integer.valueOf(songDou));
            btDlBind.setText(format);
        }
        initOnClick();
        return inflate;
    }

    /**
     * Relies on onCreateView having already looked up the views, otherwise the setOnClickListener
     * calls hit null fields.
     */
    public void initOnClick() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The second button behaves exactly like the close icon and only dismisses.
        bt_dl_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btDlBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etDlPhonenum.getText().toString().trim();
                String idcard = etDlSmscode.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // is refused with a toast.
                if (TextUtils.isEmpty(name) ||
                        TextUtils.isEmpty(idcard)) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.name_idcard_not_null));
                } else {
                    getCodeforBind(name, idcard);
                }
            }
        });
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getCodeforBind(String name, String idcard) {
        String sysid = (String) SPUtils.get(ctx, UserInfoConstant.SYS_ID, "");
        String token = (String) SPUtils.get(ctx, UserInfoConstant.TOKEN, "");
        String wx_mac = GetPhoneNoticeCode.getMachineCode(ctx);
        String channel = (String) SPUtils.get(ctx, UserInfoConstant.CHANNEL, "91y");
        String macs = (String) SPUtils.get(ctx, UserInfoConstant.MAC, "");
        String userid = (String) SPUtils.get(ctx, UserInfoConstant.USER_ID, "");
        // Keys are in alphabetical order and the signature is computed over this exact string, so
        // any new parameter must keep that order. The time value is in seconds.
        String stringA = "action=" + "verif-id" +
                "&channel_id=103" +
                "&id_card=" + idcard +
                "&id_name=" + name +
                "&mobilelabel=" + wx_mac +
                "&sub_channel_id=" + DianjingApp.getInstance().getChannel() +
                "&sysid=" + sysid +
                "&time=" + System.currentTimeMillis() / 1000 +
                "&userid=" + userid +
                "&versions=" + 10208;

        // The sign is the uppercased MD5 of stringA plus "&key=" and SIGN_KEY. The whole string,
        // sign included, is what gets encrypted below.
        String innerPvalue = stringA + "&sign=" + MD5Util.md5(stringA + "&key=" + IpAddressContant.SIGN_KEY).toUpperCase();
        LogUtils.d("stringA length   " + stringA.length());
        LogUtils.d("innerPvalue length   " + innerPvalue.length());

        // If encryption or encoding throws, norpValue is set to an empty string and the request is
        // still sent with an empty p.
        try {
            String md5a = MD5Util.encrypt(innerPvalue);
            norpValue = MD5Util.encode(md5a);
        } catch (Exception e) {
            norpValue = "";
            e.printStackTrace();
        }

        final String url = IpAddressContant.ID_VERIFY_URL;

        LoginReq loginReq = new LoginReq();
        loginReq.setP(norpValue);
        VolleyRequest volleyRequest = new VolleyRequest(ctx, url, url, loginReq);
        volleyRequest.send(new VolleyListener() {
            @Override
            public void okResp(BaseResp baseResp) {
                // On success the listener is called before dismiss, so the caller reacts while the
                // dialog is still showing. A failed result keeps the dialog open with the server's
                // message.
                if (baseResp.isSuccess()) {
                    ToastUtils.showTaost(ctx, baseResp.getResultMsg());
                    if (bindOKListener != null) {
                        bindOKListener.bindOk();
                    }
                    dismiss();
                } else {
                    ToastUtils.showTaost(ctx, baseResp.getResultMsg());
                }
            }

            @Override
            public void onErrorResp(BaseResp baseResp) {
                // A transport error only shows net_error and leaves the dialog and its inputs as
                // they were, ready for another try.
                ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.net_error));
            }

        });
    }

    /**
     * Optional: it is checked for null before use, so verification works without a listener.
     */
    BindOKListener bindOKListener;

    public void setBindListener(BindOKListener bindlistener) {
        this.bindOKListener = bindlistener;
    }

    public interface BindOKListener {
        void bindOk();
    }

}
