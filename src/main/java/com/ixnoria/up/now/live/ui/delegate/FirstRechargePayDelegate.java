/*
 * View holder for the first-recharge payment dialog: it marks one payment icon as chosen, sets the
 * confirm text and exposes the embedded web view that the presenter drives.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.WebViewWraper;

/**
 * 首充支付框：支付宝/微信二选一（被选中的图标 selected），确认按钮，以及下单用的隐藏网页。
 */
public class FirstRechargePayDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_first_recharge_pay_delegate;
    }

    public WebViewWraper getWebView() {
        return (WebViewWraper) get(R.id.web_first_recharge_pay);
    }

    /**
     * 确认按钮上的文字（含价格）。
     */
    public void fillTextView(String text) {
        ((TextView) get(R.id.tv_first_recharge_pay)).setText(text);
    }

    /**
     * Each select method sets both icons, so afterwards exactly one is selected; until either is
     * called, the layout's initial state applies.
     */
    public void selectAlipay() {
        get(R.id.iv_first_recharge_pay_alipay).setSelected(true);
        get(R.id.iv_first_recharge_pay_wechat).setSelected(false);
    }

    public void selectWechat() {
        get(R.id.iv_first_recharge_pay_alipay).setSelected(false);
        get(R.id.iv_first_recharge_pay_wechat).setSelected(true);
    }
}
