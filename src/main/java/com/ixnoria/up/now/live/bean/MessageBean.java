/*
 * Records that one user has seen one notice, stored as a greenDAO row that pairs userid with
 * messageId.
 */
package com.ixnoria.up.now.live.bean;

/**
 * greenDAO 实体（表 MESSAGE_BEAN）：某用户已看过的系统通知 id。
 * 构造参数顺序与 MessageBeanDao.readEntity 一致：userid、messageId、id。
 */
public class MessageBean {

    private String userid;
    private String messageId;
    /**
     * A boxed Long, so it can be null before the row is stored.
     */
    private Long id;

    /**
     * Both ids are strings, so any lookup compares text, not numbers.
     */
    public MessageBean(String userid, String messageId, Long id) {
        this.userid = userid;
        this.messageId = messageId;
        this.id = id;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public MessageBean() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
