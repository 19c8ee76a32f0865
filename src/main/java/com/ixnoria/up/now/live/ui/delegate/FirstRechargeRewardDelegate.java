/*
 * View holder for the reward-received dialog; the caller sets the bottom button's label from a
 * string resource.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 首充奖励到账框：奖励列表和底部按钮。
 */
public class FirstRechargeRewardDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        // Takes a resource id, not text; a number that is not a string id fails at lookup with
        // Resources.NotFoundException.
        return R.layout.delegate_first_recharge_reward_delegate;
    }

    /**
     * 底部按钮的文字。
     */
    public void setConfirmContent(int resId) {
        ((TextView) get(R.id.tv_first_recharge_send)).setText(resId);
    }
}
