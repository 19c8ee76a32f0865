/*
 * Frames a command for the socket: its UTF-8 bytes go between a 0 byte and a 0xff end byte, the
 * byte SingleClient.cutPac splits on.
 */
package com.ixnoria.up.now.live.socket;

import java.io.UnsupportedEncodingException;

/**********************************
 * Socket请求包装类
 **********************************/

public class MessageWraper {

	private String command;

	public MessageWraper(String command) {
		super();
		this.command = command;
	}

	public byte[] getWrapedMessage() {
		byte[] byteArray = null;
		try {
			byteArray = command.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		// For example, "ab" becomes 0, a, b, 0xff.
		byte[] ret = new byte[byteArray.length + 2];
		ret[0] = 0;
		ret[ret.length - 1] = (byte) 0xff;
		for (int i = 0; i < byteArray.length; i++) {
			ret[i + 1] = byteArray[i];
		}
		return ret;
	}
}
