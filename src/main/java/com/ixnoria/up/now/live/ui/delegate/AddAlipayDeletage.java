/*
 * View holder for the Alipay binding page: it names its layout, shows a name exactly as passed and
 * reads the typed account back.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 绑定支付宝页：已认证的姓名（打码后）显示在“填写姓名身份证”一栏，账号在输入框里。
 */
public class AddAlipayDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_add_alipay_deletage;
    }

    /**
     * 显示已提交的姓名（调用方已打码）。
     */
    public void setSubmitedName(String name) {
        ((TextView) get(R.id.go_input_name_id)).setText(name);
    }

    /**
     * 输入框里的支付宝账号，去掉首尾空白。
     */
    public String getAlipayAccount() {
        // Trimming means input of only spaces comes back as an empty string, so callers can test
        // emptiness directly.
        return ((TextView) get(R.id.editText_alipay_account)).getText().toString().trim();
    }
}
