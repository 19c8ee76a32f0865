/*
 * Built with the anchor id and picture, then filled by setters with name, time, text, count,
 * conversation type and sender id; the receiver reads it all back through the getters.
 */
package com.ixnoria.up.now.live.bean;

import io.rong.imlib.model.Conversation;

/**
 * 主播"引导"私聊的第 4 条消息到达时发出（EventBus），MainActivity 据此在顶部弹出消息条，点开进会话。
 */
public class FakerMessageEvent {

    private String anchorId;
    private String pic;
    private String name;
    private String time;
    private String content;
    /**
     * Held as text, not a number.
     */
    private String num;
    /**
     * Together with a target id, this tells the RongIM SDK which kind of conversation to open.
     */
    private Conversation.ConversationType conversationType;
    private String fakerUserId;

    /**
     * Only anchorId and pic are set here and have no setters; the other fields stay null until
     * set, so a receiver can find any of them null.
     */
    public FakerMessageEvent(String anchorId, String pic) {
        this.anchorId = anchorId;
        this.pic = pic;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getFakerUserId() {
        return fakerUserId;
    }

    public void setFakerUserId(String fakerUserId) {
        this.fakerUserId = fakerUserId;
    }
}
