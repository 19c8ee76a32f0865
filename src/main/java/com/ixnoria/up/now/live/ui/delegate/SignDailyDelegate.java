/*
 * Shows the daily sign-in dialog: signed disables the enter button and switches its text once the
 * user has signed today, setPeroid shows the period string, and the reward list is exposed for the
 * caller to fill.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class SignDailyDelegate extends AppDelegate {

    /**
     * true disables the button and shows the signed-today text; false enables it again with the
     * enter-room text.
     */
    public void signed(boolean isSign) {
        ((TextView) get(R.id.tv_sign_daily_main_enter)).setEnabled(!isSign);
        ((TextView) get(R.id.tv_sign_daily_main_enter)).setText(isSign ? R.string.sign_daily_signed_today : R.string.sign_daily_enter_room_get);
    }

    public void setPeroid(String periods) {
        ((TextView) get(R.id.tv_sign_daily_main_period)).setText(periods);
    }

    /**
     * - 拿到recylerView
     */
    public RecyclerView getRecycleView() {
        // The caller attaches the adapter and the data.
        RecyclerView recyclerView = (RecyclerView) get(R.id.rcv_sign_daily_reward_list);
        return recyclerView;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_sign_daily_main;
    }
}
