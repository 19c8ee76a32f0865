/*
 * Builds the message-620 request for a room and user: getMessageByte puts the code, type, room id
 * and user id under Msg, type, roomId and userId, logs the four values, then frames the JSON text
 * with MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import com.ixnoria.live.up.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  620 Msg
 ************************************************/

public class SendMsg620 extends DDMessage {

    private int msg;// 620
    private int type;
    private int  roomId;  //	直播房间id
    private long userId;   //	用户id


    public SendMsg620(int msg,int type,int roomId, long userId) {
        super();
        this.msg = msg;
        this.type = type;
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public byte[] getMessageByte() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Msg", msg);
        map.put("type", type);
        map.put("roomId", roomId);
        map.put("userId", userId);
        // Writes an info log line on every call, before the JSON is built.
        LogUtils.logInfo("Msg  "+msg+"  type  "+type+"  roomId  "+roomId+"  userId  "+userId);
        JSONObject obj = new JSONObject(map);
        MessageWraper wraper = new MessageWraper(obj.toString());

        return wraper.getWrapedMessage();
    }
}
