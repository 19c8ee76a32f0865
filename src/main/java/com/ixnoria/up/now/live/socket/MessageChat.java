/*
 * Room chat message built by Client.roomChat: a Msg number, chat type, a user id, the text and a
 * nickname, sent as JSON and wrapped by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 聊天信息
 */

public class MessageChat extends DDMessage {
    private int msg;
    private int chatType;
    private int dUserid;
    private String content;
    private String strnickname;

    public MessageChat(int msg, int chatType, int dUserid, String content, String strnickname) {
        this.msg = msg;
        this.chatType = chatType;
        this.dUserid = dUserid;
        this.content = content;
        this.strnickname = strnickname;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        Message.put("chatType", chatType);
        // The user id goes out as dUserID, the same key AuthorityOperation uses, and the nickname
        // as dNickName.
        Message.put("dUserID", dUserid);
        Message.put("content", content);
        Message.put("dNickName", strnickname);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();
    }


}
