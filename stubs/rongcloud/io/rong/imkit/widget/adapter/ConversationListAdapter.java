// Stand-in for the RongCloud IMKit 2.x conversation list adapter (not served): rows drawn by the private
// conversation provider, system conversations by the system one.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {
    private final PrivateConversationProvider mPrivateProvider = new PrivateConversationProvider();
    private final SystemConversationProvider mSystemProvider = new SystemConversationProvider();

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return mPrivateProvider.newView(context, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Every conversation type other than SYSTEM, groups included, is bound by the private
        // provider, and newView always makes the row through it; IMKit instead picks the provider
        // registered for each conversation type.
        PrivateConversationProvider provider = Conversation.ConversationType.SYSTEM.equals(data.getConversationType())
                ? mSystemProvider : mPrivateProvider;
        provider.bindView(v, position, data);
    }
}
