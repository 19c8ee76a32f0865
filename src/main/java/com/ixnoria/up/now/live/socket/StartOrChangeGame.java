/*
 * Builds the request that starts or switches a game: the code and the previous and new game ids go
 * under Msg, oldgameid and newgameid in a JSON object framed by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/************************************************
 *  开始游戏 	游戏：['oldgameid':int,'newgameid':int,]
 ************************************************/

public class StartOrChangeGame extends DDMessage {


	private int	 oldgameid;
	private int	 newgameid;

	private int msg;


	/**
	 * Parameter order is msg, then the old id, then the new id.
	 */
	public StartOrChangeGame(int msg, int oldgameid,int  newgameid){
		super();
		this.msg = msg;
		this.oldgameid = oldgameid;
		this.newgameid = newgameid;
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("oldgameid", oldgameid);
		map.put("newgameid", newgameid);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}
}
