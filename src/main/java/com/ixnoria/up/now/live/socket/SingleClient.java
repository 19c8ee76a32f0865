/*
 * Keeps one shared socket client and splits its received bytes into packets. getClient builds the
 * instance once from the stored host and port. connect opens a Socket and a fresh
 * MessageParserSingle. cutPac splits incoming data at each 0xff byte and hands every packet to
 * that parser, so connect must run before it. onDestory drops the instance so that the next
 * getClient builds another.
 */
package com.ixnoria.up.now.live.socket;

import android.content.Context;

import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SingleClient extends Client {
	
	public static volatile SingleClient  client;

	protected MessageParserSingle mp;

	protected SingleClient(Context context,String server, int port) {
		super(context,server, port);
	}

	/**
	 * One shared instance built from the stored host and port; with no stored host, from the default
	 * chat host (taken from the server address setting) and port.
	 */
	public static SingleClient getClient() {

		String ip = SPUtils.getString(UserInfoConstant.SOCKET_HOST);
		int port;

		if("".equals(ip)){
			ip = LoginConstant.DEFAULT_SOCKET_HOST;
			port = LoginConstant.DEFAULT_SOCKET_PORT;
		}else{
			// A stored port that is not a number makes parseInt throw here.
			port = Integer.parseInt(SPUtils.getString(UserInfoConstant.SOCKET_PORT));
		}

		// Host and port are read on every call but used only when no instance exists yet; later
		// calls return the existing client unchanged.
		if(client == null){
			synchronized (SingleClient.class) {
				if (client == null) {
					client =  new SingleClient(DianjingApp.getInstance(),
							ip ,port );
				}
			}
		}
		return client;
	}

	@Override
	public synchronized void connect() {

		if(server == null){
			server = LoginConstant.DEFAULT_SOCKET_HOST;
			port = LoginConstant.DEFAULT_SOCKET_PORT;
		}

		try {
			// An existing socket is disconnected first; a new one is opened only if socket is null
			// afterwards.
			if (socket != null) {
				disconnect();// 断开连接
			}
			if (socket == null) {
				socket = new Socket(server, port);
			}
			isConnected = true;
			out = socket.getOutputStream();
			in = socket.getInputStream();
			// mp is replaced on each connect before connectionListen is called, since cutPac
			// passes every packet to mp.
			mp = new MessageParserSingle();
			connectionListen();

			LogUtils.logDebug("SingleClient  连接");
		} catch (UnknownHostException e) {
			LogUtils.logDebug("connect UnknownHostException  e  "+e.getMessage());
			disconnect();
		} catch (IOException e) {
			LogUtils.logDebug("singleClient 链接异常  connect IOException  e "+e.getMessage());
			disconnect();
			
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	@Override
	public void cutPac(byte[] datas) {

		int len = datas.length;
		int recvLen = 0;
		int bufTailPos = 0;
		int bufReadPos = 0;
		while (recvLen < len) {
			bufTailPos = recvLen;
			while (bufTailPos < len) {
				// Byte -1 is 0xff, the frame end. Each packet copies the bytes before it into an
				// array one longer, whose last slot stays 0. For example, data 0,a,b,-1,0,c,-1
				// gives the packets 0,a,b,0 and then 0,c,0. Bytes after the last 0xff are neither
				// parsed nor kept by this method.
				if (datas[bufTailPos] == -1) {
					// 一份完整数据封包
					byte[] thisPac = new byte[bufTailPos - bufReadPos + 1];
					int j = 0;
					for (int k = bufReadPos; k < bufTailPos; k++, j++) {
						thisPac[j] = datas[k];
					}

					try {
						new String(thisPac, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					mp.parseMessage(context, thisPac);
					bufReadPos = ++bufTailPos;
					recvLen = bufTailPos;
					break;
				}
				bufTailPos++;
			}
			// 剩余数据中没有结束符时停止
			if (bufTailPos >= len) {
				break;
			}
		}

	}

	/**
	 * Only clears the shared reference; it does not call disconnect on the old instance.
	 */
	public  static void  onDestory(){
		synchronized (SingleClient .class){
			client=null;
		}
	}

}
