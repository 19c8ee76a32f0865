/*
 * Conversation list fragment paired with RongIMListDeletage. When listeners are bound it sets the
 * title from R.string.message and hides the back icon, and it reports "message" as its page name.
 */
package com.ixnoria.up.now.live.rongim;

import android.view.View;

import com.ixnoria.up.now.live.Interface.BaseFragmentPresenter;
import com.ixnoria.up.now.live.R;

public class RongIMListFragment extends BaseFragmentPresenter<RongIMListDeletage> {
    @Override
    protected Class<RongIMListDeletage> getDelegateClass() {
        return RongIMListDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.initTitle(getContext().getString(R.string.message), View.GONE);
    }
    @Override
    public String getPageName() {
        return "message";
    }
}
