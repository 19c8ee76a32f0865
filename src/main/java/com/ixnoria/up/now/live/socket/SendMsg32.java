/*
 * Builds the message-32 request that starts a PK between two anchors and their rooms. The
 * six-argument constructor sets the code, the PK type and the four ids; the nicknames, avatar
 * addresses, round, subject and punishment are filled through setters. Alternatively, every field
 * can be set through setters after the no-argument constructor. getMessageByte reads the fields at
 * the moment it runs, so setters must be called before it for their values to be sent, and it
 * frames the JSON text with MessageWraper.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/****************************************************
 *  32 Msg 开始PK	['actor1UserID':int,'actor1RoomID':int,'actor2UserID':int,'actor2RoomID':int,]
 ****************************************************/
public class SendMsg32 extends DDMessage {

	private int msg;// 32

	//PK相关信息
	private int type ; //pk方式
	private long actor1UserID ; //	进行pk的第一位主播id
	private long actor1RoomID ; //	进行pk的第一位主播房间id
	private long actor2UserID ; //	进行pk的第二位主播id
	private long actor2RoomID ; //	进行pk的第二位主播房间id
	
	private String actor1Nick;//第一位主播昵称
	
	private String actor1Head;//第一位主播头像地址
	
	private String actor2Nick;//第二位主播昵称
	
	private String actor2Head;//第二位主播头像地址
	
	private int pktime;//场次
	private String pksubject;//课程
	private String pkpunish;//惩罚
	
	public String getActor1Nick() {
		return actor1Nick;
	}

	public void setActor1Nick(String actor1Nick) {
		this.actor1Nick = actor1Nick;
	}

	public String getActor1Head() {
		return actor1Head;
	}

	public void setActor1Head(String actor1Head) {
		this.actor1Head = actor1Head;
	}

	public String getActor2Nick() {
		return actor2Nick;
	}

	public void setActor2Nick(String actor2Nick) {
		this.actor2Nick = actor2Nick;
	}

	public String getActor2Head() {
		return actor2Head;
	}

	public void setActor2Head(String actor2Head) {
		this.actor2Head = actor2Head;
	}




	/**
	 * Leaves every String field null and pktime at 0 until their setters are called.
	 */
	public SendMsg32(int msg,int type,long actor1UserID,long actor1RoomID,long actor2UserID,
			long actor2RoomID) {
		super();
		this.msg = msg;
		this.type = type;
		this.actor1UserID = actor1UserID;
		this.actor1RoomID = actor1RoomID;
		this.actor2UserID = actor2UserID;
		this.actor2RoomID = actor2RoomID;
	}

	/**
	 * With this constructor msg, type and all four ids stay 0 unless setMsg, setType and the id
	 * setters are called.
	 */
	public SendMsg32() {
		super();
	}

	@Override
	public byte[] getMessageByte() {

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("type", type);
		// The ids are long values and go into the JSON as numbers, not strings.
		map.put("actor1UserID", actor1UserID);
		map.put("actor1RoomID", actor1RoomID);
		map.put("actor2UserID", actor2UserID);
		map.put("actor2RoomID", actor2RoomID);
		// Each String field is added only when non-null, so an unset nickname, avatar, subject or
		// punishment produces no key at all rather than a null value.
		if(null!=actor1Nick){
			map.put("actor1Nick", actor1Nick);
		}
		if(null!=actor1Head){
			map.put("actor1Head", actor1Head);
		}
		if(null!=actor2Nick){
			map.put("actor2Nick", actor2Nick);
		}
		if(null!=actor2Head){
			map.put("actor2Head", actor2Head);
		}
		// pktime is always sent, as 0 when setPktime was never called.
		map.put("pktime", pktime);
		if(null!=pksubject){
			map.put("pksubject", pksubject);
		}
		if(null!=pkpunish){
			map.put("pkpunish", pkpunish);
		}
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}

	public int getMsg() {
		return msg;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getActor1UserID() {
		return actor1UserID;
	}

	public void setActor1UserID(long actor1UserID) {
		this.actor1UserID = actor1UserID;
	}

	public long getActor1RoomID() {
		return actor1RoomID;
	}

	public void setActor1RoomID(long actor1RoomID) {
		this.actor1RoomID = actor1RoomID;
	}

	public long getActor2UserID() {
		return actor2UserID;
	}

	public void setActor2UserID(long actor2UserID) {
		this.actor2UserID = actor2UserID;
	}

	public long getActor2RoomID() {
		return actor2RoomID;
	}

	public void setActor2RoomID(long actor2RoomID) {
		this.actor2RoomID = actor2RoomID;
	}

	public int getPktime() {
		return pktime;
	}

	public void setPktime(int pktime) {
		this.pktime = pktime;
	}

	public String getPksubject() {
		return pksubject;
	}

	public void setPksubject(String pksubject) {
		this.pksubject = pksubject;
	}

	public String getPkpunish() {
		return pkpunish;
	}

	public void setPkpunish(String pkpunish) {
		this.pkpunish = pkpunish;
	}


}
