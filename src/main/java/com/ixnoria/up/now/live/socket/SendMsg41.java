/*
 * Builds the message-41 mute request for one user: the code and the user id go under Msg and
 * userid in a JSON object framed by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  41 Msg 禁言消息
 *  ['userid':long]
 ************************************************/

public class SendMsg41 extends DDMessage {

	private int msg;// 41
	
	/**
	 * Held as a long, so ids beyond the int range are sent in full.
	 */
	private long userid;//用户ID
	

	public SendMsg41(int msg,long userid){
		super();
		this.msg = msg;
		this.userid = userid;
	}

	@Override
	public byte[] getMessageByte() {
		
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("userid", userid);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
