/*
 * Builds the message-36 request that welcomes everyone in the room; its JSON object holds only the
 * Msg key, so with msg 36 the framed text is {"Msg":36}.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  36 Msg 欢迎房间内所有用户
 ************************************************/

public class SendMsg36 extends DDMessage {

	private int msg;// 36
	

	public SendMsg36(int msg){
		super();
		this.msg = msg;
	}

	@Override
	public byte[] getMessageByte() {
		
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
