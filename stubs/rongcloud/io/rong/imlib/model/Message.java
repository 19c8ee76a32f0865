// Stand-in for the RongCloud IMLib 2.x Message (not served): one stored message of a conversation.
package io.rong.imlib.model;

import io.rong.imlib.RongIMClient;

public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ
    }

    /**
     * 每个用户只有一台设备，中转按序号只投递一次，所以没有"已被其他端拉取"的消息。
     */
    public static class ReceivedStatus {
        public boolean isRetrieved() {
            // Always false in this stub, whereas IMLib's isRetrieved reads a bit of the message's
            // received-status flag.
            return false;
        }
    }

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageContent content;
    private SentStatus sentStatus;
    private long sentTime;
    private long receivedTime;
    private final ReceivedStatus receivedStatus = new ReceivedStatus();

    /**
     * 本地生成的消息，发送者是当前用户。
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.senderUserId = RongIMClient.getInstance().getCurrentUserId();
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }
}
