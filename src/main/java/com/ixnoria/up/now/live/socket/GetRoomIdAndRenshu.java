/*
 * Outgoing message whose JSON body holds only the Msg number, built by Client.getroomrenshu and
 * wrapped by MessageWraper before it is sent.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取房间id和人数
 */
public class GetRoomIdAndRenshu extends DDMessage {


    private int msg;

    public GetRoomIdAndRenshu(int msg) {
        this.msg = msg;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }
}
