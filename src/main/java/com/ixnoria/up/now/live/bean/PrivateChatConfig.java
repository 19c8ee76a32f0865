/*
 * Turns the decoded status number into a yes/no answer.
 */
package com.ixnoria.up.now.live.bean;

/**
 * api/public/chatPrivileges 的数据：当前用户能否主动发起私聊。
 */
public class PrivateChatConfig {

    /**
     * Only status 1 allows starting a chat; 0, any other value or a missing key (which leaves 0)
     * gives false.
     */
    private static final int CHAT_OPEN = 1;

    private int status;

    public boolean canStartChat() {
        return status == CHAT_OPEN;
    }
}
