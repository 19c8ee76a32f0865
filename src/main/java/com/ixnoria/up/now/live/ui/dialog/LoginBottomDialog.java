/*
 * Shows a bottom login dialog with account and password fields prefilled from the "loginmsg"
 * preferences, and hands login, register and forgot-password taps to an OnLoginDialog callback.
 * Login is passed on only after the trimmed account and password are non-empty and a network is
 * available. Each failed check shows a toast and stops.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.Interface.OnLoginDialog;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class LoginBottomDialog extends BottomBaseDialog<LoginBottomDialog> implements View.OnClickListener {

    private Context ctx;
    private EditText etLogin;
    private EditText etPsw;
    private OnLoginDialog onLoginDialog;
    /**
     * Preferences named "loginmsg", read in onCreateView for the saved account and password.
     */
    private SharedPreferences sp;
    /**
     * Fallback account, shown when no name is stored under "91yname".
     */
    private String reAccount;

    public LoginBottomDialog(Context ctx, OnLoginDialog onLoginDialog, String reAccount) {
        super(ctx);

        this.ctx = ctx;
        this.onLoginDialog = onLoginDialog;
        sp = ctx.getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
        this.reAccount = reAccount;
    }

    /**
     * With this constructor onLoginDialog and reAccount stay null, so onClick does nothing.
     */
    public LoginBottomDialog(Context context, View animateView) {
        super(context, animateView);
        this.ctx = context;
        sp = context.getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_login, null);
        etLogin = (EditText) view.findViewById(R.id.et_login);
        etPsw = (EditText) view.findViewById(R.id.et_psw);
        TextView btnLogin = (TextView) view.findViewById(R.id.bt_login);
        TextView tvRegister = (TextView) view.findViewById(R.id.tv_register);
        TextView tvForgetPsw = (TextView) view.findViewById(R.id.tv_forgetpsw);

        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        etLogin.setText(reAccount);
        // The stored name replaces the text set just before, so reAccount shows only when that key
        // is missing.
        etLogin.setText(sp.getString("91yname", reAccount));
        etPsw.setText(sp.getString("psw", ""));

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onClick(View view) {
        if (onLoginDialog == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_login:
                // The empty checks use the trimmed text, the same text that is sent to login.
                if ("".equals(etLogin.getText().toString().trim())) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.account_not_null));
                    return;
                } else if ("".equals(etPsw.getText().toString().trim())) {
                    ToastUtils.getshortToast(ctx, DianjingApp.getString2(R.string.pwd_not_null));
                    return;
                } else if (!isNetWork()) {
                    ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.net_error));
                    return;
                } else {
                    onLoginDialog.login(etLogin.getText().toString().trim(), etPsw.getText().toString().trim());
                }
                break;
            case R.id.tv_register:
                onLoginDialog.register();
                break;
            case R.id.tv_forgetpsw:
                onLoginDialog.forpsw();
                break;
        }
    }

    /**
     * True only when an active network exists and reports itself available; no active network
     * gives false.
     */
    private boolean isNetWork() {
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }
}
