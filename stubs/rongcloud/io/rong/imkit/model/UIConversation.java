// Stand-in for the RongCloud IMKit 2.x UIConversation (not served): a conversation as one row of the conversation
// list; title and icon may be replaced for display.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private MessageContent messageContent;
    private String title;
    private Uri iconUrl;
    private int unReadMessageCount;
    private long time;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.senderId = conversation.getSenderUserId();
        ui.messageContent = conversation.getLatestMessage();
        // The title is copied from the conversation as it is, and obtain never sets the icon,
        // whereas IMKit's obtain also fills them from the cached user info.
        ui.title = conversation.getConversationTitle();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.time = conversation.getSentTime();
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /**
     * 最后一条消息的发送者。
     */
    public String getConversationSenderId() {
        return senderId;
    }

    /**
     * 最后一条消息的内容，没有消息时为 null。
     */
    public MessageContent getMessageContent() {
        return messageContent;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public long getUIConversationTime() {
        return time;
    }
}
