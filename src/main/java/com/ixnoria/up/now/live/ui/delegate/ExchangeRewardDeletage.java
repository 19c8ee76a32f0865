/*
 * View holder for the ticket exchange list: it exposes its RecyclerView for the presenter to
 * attach an adapter, and it writes caller-formatted clear-time and ticket texts.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 奖券兑换列表：清零时间、我的奖券数和奖励列表。
 */
public class ExchangeRewardDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.delegate_exchange_reward_deletage;
    }

    public RecyclerView getRecycleView() {
        // Handed out so the owner can set the layout manager and adapter; this class holds no list
        // state.
        return (RecyclerView) get(R.id.recyclerView);
    }

    public void setClearTime(String text) {
        ((TextView) get(R.id.tv_exchange_clear_time)).setText(text);
    }

    public void setMyTicket(String text) {
        ((TextView) get(R.id.tv_exchange_my_ticket)).setText(text);
    }
}
