/*
 * Builds the message-502 request that logs out of every room; getMessageByte sends only the Msg
 * key, so with msg 502 the framed text is {"Msg":502}.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 502 Msg 登出所有房间(端开)
 */

public class SendMsg502 extends DDMessage {

    private int msg;// 502
    private int type;
    private long userId;
    private int roomId;

    public SendMsg502(int msg) {
        super();
        this.msg = msg;
    }

    @Override
    public byte[] getMessageByte() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Msg", msg);
        JSONObject obj = new JSONObject(map);
        MessageWraper wraper = new MessageWraper(obj.toString());

        return wraper.getWrapedMessage();
    }
}
