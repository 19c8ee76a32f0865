/*
 * Builds the message-38 live notice: the code, type and user nickname go under Msg, type and
 * nickname in a JSON object, whose text MessageWraper frames into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  38 Msg 直播消息
 *  ['type':int,'nickname':string]
 ************************************************/

public class SendMsg38 extends DDMessage {

	private int msg;// 38
	
	private int type;//0（通知）、1（关注）
	private String nickname;//用户昵称
	

	public SendMsg38(int msg,int type,String nickname){
		super();
		this.msg = msg;
		this.type = type;
		this.nickname = nickname;
	}

	@Override
	public byte[] getMessageByte() {
		
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("type", type);
		// JSONObject escapes quotes and control characters in the nickname when toString builds
		// the text.
		map.put("nickname", nickname);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
