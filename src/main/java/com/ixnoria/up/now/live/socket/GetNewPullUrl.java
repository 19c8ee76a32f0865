/*
 * Outgoing message whose JSON body holds only the Msg number, wrapped by MessageWraper;
 * Client.getnewpullurl is the helper that builds and sends it.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetNewPullUrl extends DDMessage {


    private int msg;

    public GetNewPullUrl(int msg) {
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
