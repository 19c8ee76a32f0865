// Stand-in for the RongCloud IMKit 2.x RongContext (not served): holds the kit's listeners and the message
// templates (MessageProvider by content class), and makes a message's summary text.
package io.rong.imkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    RongIM.ConversationClickListener conversationClickListener;
    /** 旧的头像点击接口：app 没有设置它的地方，总是 null。 */
    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /**
     * 注册的模板给出的摘要；没有模板（或模板给 null）时：文字消息是文字，图片是"[图片]"，其他为空。
     */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(Context context, MessageContent content) {
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        Spannable summary = provider != null ? provider.getContentSummary(context, content) : null;
        if (summary == null) {
            summary = new SpannableString(content instanceof TextMessage ? ((TextMessage) content).getContent()
                    : content instanceof ImageMessage ? "[图片]" : "");
        }
        return summary;
    }
}
