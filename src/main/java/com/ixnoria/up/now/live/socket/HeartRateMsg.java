/*
 * Outgoing message whose only content is the fixed Msg value 22, so every instance yields the same
 * bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeartRateMsg extends DDMessage {

    int Msg = 22;

    @Override
    public byte[] getMessageByte() {

        Map m = new HashMap();
        m.put("Msg", Msg);
        JSONObject json = new JSONObject(m);
        String str = json.toString();
        return new MessageWraper(str).getWrapedMessage();
    }
}
