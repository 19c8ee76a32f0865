/*
 * Outgoing message carrying a Msg number, a user id and a state, put into JSON under the keys Msg,
 * dUserID and state and wrapped by MessageWraper into the bytes Client.send writes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthorityOperation extends DDMessage {


    private int msg;
    private int dUserid;
    private int state;

    public AuthorityOperation(int msg, int dUserid, int state) {
        this.msg = msg;
        this.dUserid = dUserid;
        this.state = state;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        Message.put("dUserID", dUserid);
        Message.put("state", state);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }

}
