/*
 * View holder for the exchange confirm dialog; it only names the layout to inflate, and its
 * presenter fills and wires it.
 */
package com.ixnoria.up.now.live.ui.base;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 兑换确认框：奖励图、价值/消耗/库存三行文字、库存不足提示，以及确认、取消、关闭按钮。内容由 presenter 填写。
 */
public class ExchangeDialogDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_exchange_dialog_deletage;
    }
}
