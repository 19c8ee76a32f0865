/*
 * Builds the start-live request: the code, title, room password, video quality and has-password
 * flag go into a JSON object, framed by MessageWraper into the returned bytes.
 */
package com.ixnoria.up.now.live.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 开始直播	['title':string,'room_pass':string,'video_quality':string,'is_had_pwd':string]
 */
public class StartLive extends DDMessage {


	private int msg;
	
	private String title;//标题
	private String roomPass;//房间密码
	private String videoQuality;//清晰度
	/**
	 * isHadPwd is a String, so the flag is sent as JSON text, not as a boolean.
	 */
	private String isHadPwd;//是否设密码


	public StartLive(int msg,String title,String roomPass,String videoQuality,String isHadPwd	) {
		super();
		this.msg = msg;
		this.title = title;
		this.roomPass = roomPass;
		this.videoQuality = videoQuality;
		this.isHadPwd = isHadPwd;

	}

	@Override
	public byte[] getMessageByte() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Msg", msg);
		map.put("title", title);
		// These keys use snake_case names, room_pass, video_quality and is_had_pwd, unlike the
		// camelCase fields.
		map.put("room_pass", roomPass);
		map.put("video_quality", videoQuality);
		map.put("is_had_pwd", isHadPwd);
		JSONObject obj = new JSONObject(map);
		MessageWraper wraper = new MessageWraper(obj.toString());

		return wraper.getWrapedMessage();
	}

}
