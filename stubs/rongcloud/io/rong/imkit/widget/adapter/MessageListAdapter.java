// Stand-in for the RongCloud IMKit 2.x message list adapter (not served): each row is built in code (portraits left
// and right, the content area, the sent status); the content is drawn by the MessageProvider registered for its
// class, or as its summary text. Own messages sit on the right. Clicks go to RongIM's ConversationClickListener,
// then to the provider's onItemClick.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public LinearLayout layout;
        public FrameLayout contentView;
        public TextView sentStatus;
        IContainerItemProvider.MessageProvider provider;
        View providerView;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ViewHolder holder = new ViewHolder();
        holder.leftIconView = new AsyncImageView(context);
        holder.rightIconView = new AsyncImageView(context);
        holder.contentView = new FrameLayout(context);
        holder.sentStatus = new TextView(context);
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.VERTICAL);
        holder.layout.addView(holder.contentView);
        holder.layout.addView(holder.sentStatus);
        LinearLayout row = new LinearLayout(context);
        row.addView(holder.leftIconView, new LinearLayout.LayoutParams(size, size));
        row.addView(holder.layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(holder.rightIconView, new LinearLayout.LayoutParams(size, size));
        row.setTag(holder);
        return row;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final MessageContent content = data.getContent();
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        if (holder.providerView == null || holder.provider != provider) {
            holder.contentView.removeAllViews();
            holder.providerView = provider != null ? provider.newView(mContext, holder.contentView) : new TextView(mContext);
            holder.contentView.addView(holder.providerView);
            holder.provider = provider;
        }
        if (provider != null) {
            provider.bindView(holder.providerView, position, data);
        } else {
            ((TextView) holder.providerView).setText(RongContext.getInstance().getContentSummary(mContext, content));
        }

        ProviderTag tag = provider != null ? provider.getClass().getAnnotation(ProviderTag.class) : null;
        boolean mine = TextUtils.equals(data.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId());
        boolean portrait = tag == null || tag.showPortrait();
        holder.layout.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
        holder.leftIconView.setVisibility(portrait && !mine ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(portrait && mine ? View.VISIBLE : View.GONE);
        UserInfo user = data.getUserInfo();
        (mine ? holder.rightIconView : holder.leftIconView).setAvatar(
                user != null && user.getPortraitUri() != null ? user.getPortraitUri().toString() : null, 0);

        Message.SentStatus status = data.getSentStatus();
        String label = status == Message.SentStatus.SENDING ? "发送中"
                : status == Message.SentStatus.FAILED ? "发送失败"
                : status == Message.SentStatus.READ ? "已读" : null;
        holder.sentStatus.setText(label);
        holder.sentStatus.setVisibility(mine && label != null ? View.VISIBLE : View.GONE);

        holder.contentView.setOnClickListener(view -> {
            RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
            if ((listener == null || !listener.onMessageClick(mContext, view, data.getMessage())) && provider != null) {
                provider.onItemClick(holder.providerView, position, content, data);
            }
        });
        holder.contentView.setOnLongClickListener(view -> {
            RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
            return listener != null && listener.onMessageLongClick(mContext, view, data.getMessage());
        });
        View.OnClickListener portraitClick = view -> {
            RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
            if (listener != null) {
                UserInfo info = data.getUserInfo();
                listener.onUserPortraitClick(mContext, data.getConversationType(),
                        info != null ? info : new UserInfo(data.getSenderUserId(), null, null), data.getTargetId());
            }
        };
        holder.leftIconView.setOnClickListener(portraitClick);
        holder.rightIconView.setOnClickListener(portraitClick);
    }

    /**
     * 本替身没有多选模式。
     */
    public boolean isShowCheckbox() {
        // This method and allowShowCheckButton always return false, so no check box ever shows,
        // whereas IMKit reports whether its multi-select mode is on.
        return false;
    }

    public boolean allowShowCheckButton(Message message) {
        return false;
    }
}
