/*
 * Toggles two independent view pairs in the new-user first-chat dialog: clickIvOne controls the
 * private-chat background and content text, and clickIvTwo controls the list background and the
 * first-recharge list. Hidden views use INVISIBLE, so they keep their layout space and the dialog
 * does not reflow.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class NewUserFirstChatDelegate extends AppDelegate {


    /**
     * true shows both views of the pair and false hides both; the other pair is untouched.
     */
    public void clickIvOne(boolean isClick) {
        if (isClick) {
            get(R.id.iv_private_bg).setVisibility(View.VISIBLE);
            get(R.id.tv_private_content).setVisibility(View.VISIBLE);
        } else {
            get(R.id.iv_private_bg).setVisibility(View.INVISIBLE);
            get(R.id.tv_private_content).setVisibility(View.INVISIBLE);
        }
    }

    public void clickIvTwo(boolean isClick) {
        if (isClick) {
            get(R.id.iv_list_bg).setVisibility(View.VISIBLE);
            get(R.id.rcv_first_recharge).setVisibility(View.VISIBLE);
        } else {
            get(R.id.iv_list_bg).setVisibility(View.INVISIBLE);
            get(R.id.rcv_first_recharge).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_new_user_first_chat;
    }
}
