/*
 * View holder for the real-name form: a Bundle can prefill it, and it hands back the trimmed name
 * and ID number plus the agreement flag, which lives in the checkbox view's selected state.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 实名认证页：姓名、身份证号两个输入框和用户协议勾选框（勾选状态记在视图的 selected 上，点击由页面切换）。
 */
public class AddNameIdDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_add_name_id_deletage;
    }

    /**
     * 用 create 放进参数里的 name、cardId、protocol 填充界面，参数为空时保持默认。
     */
    public void initWithParam(Bundle args) {
        if (args == null) {
            return;
        }
        ((TextView) get(R.id.editText_name)).setText(args.getString("name"));
        ((TextView) get(R.id.editText_card_id)).setText(args.getString("cardId"));
        // A missing "protocol" key reads as false, so the box starts unticked.
        agreeProtocol(args.getBoolean("protocol"));
    }

    public String getName() {
        // Trimmed, so leading or trailing spaces never reach the caller's validation.
        return ((TextView) get(R.id.editText_name)).getText().toString().trim();
    }

    public String getCardId() {
        return ((TextView) get(R.id.editText_card_id)).getText().toString().trim();
    }

    public boolean agreed() {
        // Reads the selected flag rather than a checked state, so it matches what agreeProtocol
        // and the page's click toggling set.
        return get(R.id.checkbox_protocol).isSelected();
    }

    public void agreeProtocol(boolean agree) {
        get(R.id.checkbox_protocol).setSelected(agree);
    }
}
