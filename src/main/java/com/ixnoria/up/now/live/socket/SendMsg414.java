/*
 * Builds a message-414 request carrying a text and a user id: the public fields Msg, content and
 * sUserID are sent as JSON keys of the same names, framed by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  414 Msg
 *  ['content':String,'sUserID':String]
 ************************************************/
public class SendMsg414 extends DDMessage {

	public int Msg = 414;
	public String content="";
	public String sUserID;

	/**
	 * Keeps Msg at 414 and content empty; sUserID stays null unless assigned directly.
	 */
	public SendMsg414() {
		super();
	}

	public  SendMsg414(int msg  ,String  content ,String  userID){
		Msg=msg;
		this.content=content;
		sUserID=userID;
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", Msg);
		map.put("content", content);
		map.put("sUserID", sUserID);

		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
