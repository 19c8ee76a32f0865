/*
 * Customizes each conversation row after the RongIM adapter's own binding. Before the base adapter
 * renders the row, conversations whose sender id is "10004" have their icon and title replaced
 * with extra data parsed from the message content. After binding, a flag image is loaded from the
 * cached user info of the conversation target, or hidden. The add and addCollection overrides only
 * pass through to the base adapter.
 */
package com.ixnoria.up.now.live.mvp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RongExtraData;
import com.ixnoria.up.now.live.bean.UserInfo;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.rongim.RongIMHelper;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

import java.util.Collection;

public class ConversationListAdapterExtra extends ConversationListAdapter {
    public ConversationListAdapterExtra(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The replacement must happen before super.bindView, because the base adapter reads the
        // title and icon from the conversation when it fills the row.
        super.bindView(v, position, replaceUserInfoIfNeed(data));
        addFlagIcon(v, data);
    }

    private void addFlagIcon(View v, UIConversation data) {
        // This only reads the cache and starts no fetch, so a target not yet cached gets no flag.
        UserInfo ui = RuntimeDataManager.getInstance().getUserInfoCache().getCachedUserInfo(data.getConversationTargetId());
        // The row layout must contain rc_conversation_v.
        ImageView iv = v.<ImageView>findViewById(R.id.rc_conversation_v);
        if (ui != null && !TextUtils.isEmpty(ui.getPic())) {
            iv.setVisibility(View.VISIBLE);
            GlideUtil.disPlayByUrl(DianjingApp.getInstance(), ui.getPic(), iv);
        } else {
            // Hiding it explicitly matters because row views are reused, so a recycled row could
            // otherwise keep the previous conversation's flag.
            iv.setVisibility(View.GONE);
        }
    }

    private UIConversation replaceUserInfoIfNeed(UIConversation conversation) {
        // TextUtils.equals tolerates a null sender id, so such conversations pass through
        // untouched.
        if (conversation != null && TextUtils.equals(conversation.getConversationSenderId(), "10004")) {
            RongExtraData redBaoMessage = RongIMHelper.extraData(conversation.getMessageContent());
            if (redBaoMessage != null) {
                if (!TextUtils.isEmpty(redBaoMessage.getPic())) {
                    // The icon is replaced only when a picture URL is present, but the title below
                    // is replaced whenever extra data parses, even if its name is empty.
                    conversation.setIconUrl(Uri.parse(redBaoMessage.getPic()));
                }
                conversation.setUIConversationTitle(redBaoMessage.getName());
            }
        }

        // The same instance is returned, mutated in place.
        return conversation;
    }

    @Override
    public void add(UIConversation data) {
        super.add(data);
    }

    @Override
    public void add(UIConversation data, int index) {
        super.add(data, index);
    }

    @Override
    public void addCollection(UIConversation... collection) {
        super.addCollection(collection);
    }

    @Override
    public void addCollection(Collection<UIConversation> collection) {
        super.addCollection(collection);
    }
}
