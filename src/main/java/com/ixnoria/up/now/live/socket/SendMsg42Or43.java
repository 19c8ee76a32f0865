/*
 * Builds either the close-room (42) or go-offline (43) request: the code chosen by the caller and
 * the room id become a JSON object with keys Msg and roomid, framed by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  42 Msg 关闭房间
 *  43 Msg 下播
 *	['roomid':int,]
 ************************************************/

public class SendMsg42Or43 extends DDMessage {

	private int msg;// 42 或 43

	private int roomid ; //int	房间id

	public SendMsg42Or43(int msg,int roomid){
		super();
		this.msg = msg;
		this.roomid = roomid;
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("roomid", roomid);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
