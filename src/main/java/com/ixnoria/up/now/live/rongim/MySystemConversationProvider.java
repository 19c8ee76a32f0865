/*
 * Customises the system conversation row for the sender id "10004". After the default binding it
 * replaces the row's title and icon with the name and picture parsed from the message's extra
 * data. That parsed data is also kept in a field that getTitle reads later to resolve the title
 * through the anchor id instead.
 */
package com.ixnoria.up.now.live.rongim;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixnoria.up.now.live.bean.RongExtraData;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;

@ConversationProviderTag(conversationType = "system", portraitPosition = 1)
public class MySystemConversationProvider extends SystemConversationProvider {

    /**
     * Holds the extra data from the most recently bound "10004" row. getTitle reads it, so its
     * result depends on which such row was bound last, and it stays null until one is bound.
     */
    RongExtraData extraData = null;

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        replaceUserInfoIfNeed(v, data);
    }

    private void replaceUserInfoIfNeed(View v, UIConversation data) {
        if (data != null && TextUtils.equals(data.getConversationSenderId(), "10004")) {
            // Assumes the default binding left a PrivateConversationProvider.ViewHolder in the
            // tag.
            PrivateConversationProvider.ViewHolder holder = (PrivateConversationProvider.ViewHolder) v.getTag();
            extraData = RongIMHelper.extraData(data.getMessageContent());
            if (extraData != null) {
                // Updates both the conversation model and the visible title view. The icon changes
                // only when a non-empty picture URL is present.
                data.setUIConversationTitle(extraData.getName());
                if (!TextUtils.isEmpty(extraData.getPic())) {
                    data.setIconUrl(Uri.parse(extraData.getPic()));
                }
                holder.title.setText(extraData.getName());
            }
        }
    }

    @Override
    public String getTitle(String userId) {
        // For "10004" the title lookup uses the anchor id from the stored extra data, and it falls
        // back to the plain id before any such row has been bound.
        if (TextUtils.equals(userId, "10004") && extraData != null) {
            return super.getTitle(extraData.getAnchorId());
        }
        return super.getTitle(userId);
    }

    @Override
    public Uri getPortraitUri(String userId) {
        return super.getPortraitUri(userId);
    }

}
