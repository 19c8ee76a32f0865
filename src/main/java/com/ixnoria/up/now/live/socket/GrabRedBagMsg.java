/*
 * Outgoing message with a Msg number, a user id, an id string and a count, built and sent by
 * Client.grabRedBag.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GrabRedBagMsg extends DDMessage {


    private int msg;
    private int dUserid;
    private String redid;
    private int redNum;

    public GrabRedBagMsg(int msg, int dUserid, String redid, int redNum) {
        this.msg = msg;
        this.dUserid = dUserid;
        this.redid = redid;
        this.redNum = redNum;
    }


    @Override
    public byte[] getMessageByte() {
        Map<String, Object> Message = new HashMap<>();
        Message.put("Msg", msg);
        // The JSON keys differ from the field names, so renaming a field leaves the wire format
        // alone, while editing these strings changes it.
        Message.put("i_hin_userid", dUserid);
        Message.put("s_redEnvelopeid", redid);
        Message.put("i_redEnvelopenum", redNum);
        JSONObject json = new JSONObject(Message);
        return new MessageWraper(json.toString()).getWrapedMessage();

    }

}
