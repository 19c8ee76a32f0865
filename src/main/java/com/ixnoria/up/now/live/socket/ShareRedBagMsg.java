/*
 * Builds the coin red-envelope sharing request: the target user, total coins and number of
 * grabbers go with the code into a JSON object framed by MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *金币分享红包	‘i_hout_userid’:INT,‘i_redEnvelopevalue’:INT,‘i_redEnvelopenum’:INT,
 */
public class ShareRedBagMsg extends DDMessage{
	
	private int dUserid;
	private int msg;
	
	private int redGold;//红包金币总数
	private int redNum;//抢红包人数
	
	public ShareRedBagMsg(int msg,int dUserid,int redGold, int redNum) {
		super();
		this.msg = msg;
		this.dUserid = dUserid;
		this.redGold=redGold;
		this.redNum=redNum;
		
	}
	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		// Keys differ from the field names: dUserid, redGold and redNum are sent as i_hout_userid,
		// i_redEnvelopevalue and i_redEnvelopenum.
		map.put("i_hout_userid", dUserid );
		map.put("i_redEnvelopevalue", redGold );
		map.put("i_redEnvelopenum", redNum );
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}

}
