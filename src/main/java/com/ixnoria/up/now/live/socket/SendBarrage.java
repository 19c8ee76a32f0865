/*
 * Builds the barrage request: the message code, barrage type and text go into a JSON object under
 * Msg, barrageType and content, and MessageWraper frames its text into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/****************************************************
 *  弹幕 ['barrageType':int,'content':string,]
 ****************************************************/
public class SendBarrage extends DDMessage {

    private String content;//发送内容 字符串
    private int msg;
    private int barrageType;//弹幕类别

    public SendBarrage(int msg,int barrageType,String cont) {
        this.msg = msg;
        this.barrageType = barrageType;
        this.content = cont;
    }

    @Override
    public byte[] getMessageByte() {

        // Key order in the JSON text follows the HashMap, not the order of these put calls.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Msg", msg);
        map.put("barrageType", barrageType);
        map.put("content", content);
        JSONObject obj = new JSONObject(map);
        MessageWraper wraper = new MessageWraper(obj.toString());

        return wraper.getWrapedMessage();
    }
}
