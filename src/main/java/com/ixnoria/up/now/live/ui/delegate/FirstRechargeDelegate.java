/*
 * View holder for the first-recharge pack dialog; it exposes the tier TabLayout so the presenter
 * can add tabs and react to selection.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.design.widget.TabLayout;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 首充礼包框：档位标签栏、奖励列表和“立即充值”按钮。
 */
public class FirstRechargeDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_first_recharge_delegate;
    }

    public TabLayout getTabLayout() {
        return (TabLayout) get(R.id.tbl_first_recharge_title);
    }
}
