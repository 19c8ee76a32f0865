/*
 * View delegate for the conversation list page: it inflates fragment_rongim_list and lets the
 * fragment set the title text and the back icon's visibility.
 */
package com.ixnoria.up.now.live.rongim;

import android.widget.TextView;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class RongIMListDeletage extends AppDelegate {
    public void initTitle(String title, int leftVis) {
        get(R.id.iv_back).setVisibility(leftVis);
        ((TextView) get(R.id.tv_title)).setText(title);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_rongim_list;
    }



}
