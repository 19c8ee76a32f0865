/*
 * Builds the broadcast request: the message code and text become a JSON object with keys Msg and
 * content, and MessageWraper frames that text into the bytes getMessageByte returns.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  广播消息 ['content':STRING,]
 ************************************************/
public class SendBordercast extends DDMessage {

    private String content;//发送内容 字符串
    private int msg;

    /**
     * Stores both values as given; neither is checked.
     */
    public SendBordercast(int msg,String cont) {
        this.msg = msg;
        this.content = cont;
    }

    @Override
    public byte[] getMessageByte() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Msg", msg);
        map.put("content", content);
        JSONObject obj = new JSONObject(map);
        MessageWraper wraper = new MessageWraper(obj.toString());

        return wraper.getWrapedMessage();
    }

}
