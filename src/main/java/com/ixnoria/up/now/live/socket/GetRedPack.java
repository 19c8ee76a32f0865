/*
 * Outgoing message with a Msg number and a red type value; the field redtype goes out under the
 * key redType, and MessageWraper turns the JSON text into the bytes Client.send writes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetRedPack extends DDMessage {


    private int msg;
    private int redtype;

    public GetRedPack(int msg, int redtype) {
        this.msg = msg;
        this.redtype = redtype;
    }

    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        Message.put("redType", redtype);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }


}
