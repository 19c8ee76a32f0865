/*
 * Outgoing message sending a Msg number and a type value as JSON; Client.getroommoney builds it
 * and send writes the bytes MessageWraper produces.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetRoomMoney extends DDMessage {


    private int msg;
    private int type;

    public GetRoomMoney(int msg, int type) {
        this.msg = msg;
        this.type = type;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        Message.put("type", type);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }


}
