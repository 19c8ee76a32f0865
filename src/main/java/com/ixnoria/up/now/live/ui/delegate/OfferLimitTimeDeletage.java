/*
 * Gives access to the first-pay reward list and the image views of the limited-time offer dialog,
 * and toggles two tip areas. Both visibility setters compare with the current state and return
 * true only when they actually changed something.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class OfferLimitTimeDeletage extends AppDelegate {
    public RecyclerView getRecycleView() {
        RecyclerView recyclerView = (RecyclerView) get(R.id.rcv_first_Pay_reward);
        return recyclerView;
    }

    public boolean setRightTipsVisiable(int visiable) {
        // The list's visibility stands for the whole pair; iv_bg follows it without its own check.
        if (visiable != get(R.id.rcv_first_Pay_reward).getVisibility()) {
            get(R.id.rcv_first_Pay_reward).setVisibility(visiable);
            get(R.id.iv_bg).setVisibility(visiable);
            return true;
        }
        return false;
    }

    public boolean setLeftTipVisiable(int visiable) {
        if (visiable != get(R.id.tv_tip_addtional).getVisibility()) {
            get(R.id.tv_tip_addtional).setVisibility(visiable);
            return true;

        }
        return false;

    }

    /**
     * The view for id must be an ImageView, or the cast throws ClassCastException.
     */
    public ImageView getImageView(int id) {
        return (ImageView) get(id);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_offer_in_time;
    }
}
