/*
 * Conversation list screen using the list layout, reporting the same page name as the conversation
 * screen.
 */
package com.ixnoria.up.now.live.rongim;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.banner.BaseFragmentActivity;

public class RongConversationListActivity extends BaseFragmentActivity {

    @Override
    public String getPageName() {
        return "rongcloud_conversation";
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_rongim_list;
    }
}
