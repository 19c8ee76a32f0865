/*
 * Supplies the new live-room user message card popup as the root layout and adds no other
 * behaviour.
 */
package com.ixnoria.up.now.live.ui.delegate;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class MsgCardDeletage extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.pop_liveroom_user_msg_card_new;
    }
}
