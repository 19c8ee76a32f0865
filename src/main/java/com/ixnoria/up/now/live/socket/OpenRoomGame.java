/*
 * Builds the request that opens a game for a room: getMessageByte puts the caller's message code
 * under Msg and the game id under gameid in a JSON object, then frames its text with
 * MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/****************************************************
 *  开放主播房间	游戏：['gameid':int,]
 ****************************************************/

public class OpenRoomGame extends DDMessage {

	private int	 gameid;
	private int	msg;

	public OpenRoomGame(int msg, int gameid){
		super();
		this.msg = msg;
		this.gameid = gameid;
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("gameid", gameid);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
