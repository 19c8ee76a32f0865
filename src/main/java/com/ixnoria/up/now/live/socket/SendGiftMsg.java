/*
 * Builds the gift-sending request: the target user, gift id, count and type go with the message
 * code into a JSON object, which MessageWraper frames into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/****************************************************
 *  送礼 {‘dUserID’:INT,‘giftCount’:INT,‘giftId’:INT,‘gifttype’:INT}
 ****************************************************/
public class SendGiftMsg extends DDMessage {

	private int dUserid;//礼物对象
	private int msg;
	
	private int giftCount;//礼物数量
	private int giftId;//礼物ID
	private int gifttype;//礼物类型
	
	/**
	 * In the parameter list giftId comes before giftCount, the reverse of the field declarations.
	 */
	public SendGiftMsg(int msg,int dUserid,int giftId,int giftCount,int gifttype) {
		super();
		this.msg = msg;
		this.dUserid = dUserid;
		this.giftCount=giftCount;
		this.giftId=giftId;
		this.gifttype=gifttype;
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		// The field dUserid is sent under the key dUserID, with a capital ID.
		map.put("dUserID",dUserid);
		map.put("giftCount",giftCount);
		map.put("giftId",giftId);
		map.put("gifttype",gifttype);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());


		
		return wraper.getWrapedMessage();
	}

}
