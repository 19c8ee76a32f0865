/*
 * View holder for the daily recharge reward dialog: it sets the status text and flips the
 * description layer each time the toggle is called.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 每日充值奖励框：已充值数、奖励列表（recycleview_reward）和可开关的活动说明层。
 */
public class DailyChargeRewardDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_daily_charge_reward_delegate;
    }

    /**
     * 已充值状态文字。
     */
    public void setText(String text) {
        ((TextView) get(R.id.tv_daily_charge_status)).setText(text);
    }

    /**
     * 活动说明层显示与隐藏来回切换。
     */
    public void setDescriptionVisibility() {
        View description = get(R.id.cl_daily_description);
        // Only VISIBLE counts as shown, so a layer that is INVISIBLE or GONE becomes VISIBLE on
        // the next call.
        description.setVisibility(description.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
