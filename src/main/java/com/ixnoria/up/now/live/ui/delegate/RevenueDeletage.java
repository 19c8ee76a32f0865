/*
 * Sets up the revenue screen: initWidget fills the title bar with a revenue-detail entry and shows
 * an exchangeable amount of "0" with the bean tab selected. selectedTabBean switches between the
 * bean tab and the money tab by changing the selected flag, the bold typeface and the underline of
 * each. The ViewPager is exposed to the caller; nothing in this class ties the tab state to the
 * pager's page.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class RevenueDeletage extends AppDelegate {
    @Override
    public void initWidget() {
        super.initWidget();
        initTitle();
        initDefaultWhenNoData();
    }

    /**
     * - 标题
     */
    private void initTitle() {
        getTextView(R.id.tv_title).setText(R.string.my_revenue);
        getTextView(R.id.tv_finish).setText(R.string.revenue_detail);
        // The finish slot of the title bar is reused as the revenue-detail entry, shown in black.
        getTextView(R.id.tv_finish).setTextColor(getContext().getResources().getColor(R.color.black));
        get(R.id.tv_finish).setVisibility(View.VISIBLE);
    }

    /**
     * - 数据为空时的默认初始化
     */
    private void initDefaultWhenNoData() {
        // Shows "0" in the can_exchange_huoli format until the caller puts in real data.
        getTextView(R.id.tv_current_huoli).setText(String.format(getContext().getString(R.string.can_exchange_huoli), "0"));
        // The bean tab is the default selection.
        selectedTabBean(true);
    }

    public ViewPager getViewPager() {
        ViewPager pager = (ViewPager) get(R.id.vp_revenue);
        return pager;
    }

    /**
     * - 1 选中哪个tab
     */
    public void selectedTabBean(boolean isTabBean) {
        get(R.id.tv_exchange_bean).setSelected(isTabBean);
        // Exactly one tab is selected, bold and underlined; the other is normal weight, and its
        // underline is INVISIBLE so both tabs keep the same layout.
        getTextView(R.id.tv_exchange_bean).setTypeface(isTabBean ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        get(R.id.downline_exchange_bean).setVisibility(isTabBean ? View.VISIBLE : View.INVISIBLE);
        get(R.id.tv_exchange_money).setSelected(!isTabBean);
        getTextView(R.id.tv_exchange_money).setTypeface(!isTabBean ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        get(R.id.downline_exchange_money).setVisibility(isTabBean ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_revenue;
    }
}
