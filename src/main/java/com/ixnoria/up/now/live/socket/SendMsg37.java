/*
 * Builds the message-37 request that welcomes one user: the code, type and state go under Msg,
 * type and state in a JSON object, framed by MessageWraper into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  37 Msg 单独欢迎某人	['type':int,'state':int,]
 ************************************************/

public class SendMsg37 extends DDMessage {

	private int msg;// 37
	
	private int type;//0（通知）、1（关注）、2（欢迎来到）、3（上/下麦）
	private int state;//主播：0（通知）、1（关注）直播间：2（欢迎来到）、3（上/下麦）
	

	/**
	 * type and state are passed through unchecked to the payload.
	 */
	public SendMsg37(int msg,int type,int state){
		super();
		this.msg = msg;
		this.type = type;
		this.state = state;
	}

	@Override
	public byte[] getMessageByte() {
		
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("type", type);
		map.put("state", state);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
