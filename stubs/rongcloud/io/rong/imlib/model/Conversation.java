// Stand-in for the RongCloud IMLib 2.x Conversation (not served): type, target, title, unread count, top flag and
// the latest message of one conversation.
package io.rong.imlib.model;

public class Conversation {

    /**
     * getName() 是 rong:// 地址和中转协议里用的名字，常量名是它的大写。
     */
    public enum ConversationType {
        /**
         * Only three types exist here; the SDK enum also has group, discussion, chatroom and
         * public service types, among others.
         */
        PRIVATE("private"), SYSTEM("system"), CUSTOMER_SERVICE("customer_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    private int unreadMessageCount;
    private boolean top;
    private Message latestMessage;

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        conversation.conversationTitle = title;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setLatestMessage(Message message) {
        this.latestMessage = message;
    }

    public MessageContent getLatestMessage() {
        return latestMessage != null ? latestMessage.getContent() : null;
    }

    public String getSenderUserId() {
        return latestMessage != null ? latestMessage.getSenderUserId() : null;
    }

    public long getSentTime() {
        return latestMessage != null ? latestMessage.getSentTime() : 0;
    }
}
