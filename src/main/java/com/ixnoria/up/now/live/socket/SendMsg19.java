/*
 * Builds the message-19 request that hosts or leaves a match: the code and type become a JSON
 * object with keys Msg and type, framed by MessageWraper into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  19 Msg 举办/退出 比赛<br/>
 *  ['type':int] 1举办 2退出
 ************************************************/

public class SendMsg19 extends DDMessage {

	private int msg;// 19

	private int type ; //int	1举办 2退出

	public SendMsg19(int msg,int type){
		super();
		this.msg = msg;
		this.type = type;
	}

	@Override
	public byte[] getMessageByte() {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("type", type);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
