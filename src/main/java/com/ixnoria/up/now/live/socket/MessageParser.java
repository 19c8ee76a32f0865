/*
 * Turns one received frame into JSON and posts it on EventBus. parseMessage strips the frame's
 * first and last bytes with diswrap, parses the UTF-8 text, stores it in jsonMsg and then calls
 * repeat. repeat reads the Msg number into msgid and posts an IMMessageBean; subclasses override
 * repeat and rely on jsonMsg being set first. Decode and parse failures are logged or ignored, and
 * nothing is posted for them.
 */
package com.ixnoria.up.now.live.socket;

import android.content.Context;
import android.content.Intent;

import com.ixnoria.live.up.base.utils.LogUtils;
import com.ixnoria.up.now.live.bean.IMMessageBean;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket消息分析工具类
 */
public class MessageParser {

    public JSONObject jsonMsg;
    public static final String action = "com.ixnoria.up.now.live.jason.broadcast.action";
    private Intent intent;
    int msgid;


    /**
     * 解包收到的数据包，解析出json后分发
     *
     * @param bytes
     */

    public void parseMessage(Context context, final byte[] bytes) {
        String json = null;
        // An OutOfMemoryError is swallowed without logging; json stays null and the frame is
        // dropped.
        try {
            json = diswrap(bytes);
        } catch (Exception e) {
            LogUtils.logException(e);
        } catch (OutOfMemoryError e) {
        }
        if (json == null) {
            return;
        }
        try {
            jsonMsg = new JSONObject(json);
            repeat(context, json);
        } catch (JSONException e) {
            LogUtils.logException(e);

        }
    }


    protected void repeat(Context context, String json) throws JSONException {
        LogUtils.logWithTag(LogUtils.TAG_RECEIVE, json);
        // Throws JSONException if Msg is missing or not a number; parseMessage catches it, so such
        // frames are logged and not posted.
        msgid = jsonMsg.getInt("Msg");
        IMMessageBean m = new IMMessageBean(json, msgid);
        EventBus.getDefault().post(m);
    }


    /**
     * MessageWraper解包程序，去掉包头和包尾字节后按utf-8解出json字符串
     *
     * @param data
     * @return
     */
    private String diswrap(byte[] data) {
        ;

        // Needs at least 2 bytes; a shorter array throws NegativeArraySizeException, which
        // parseMessage logs. Example: [header, '{', '}', 0] yields the text {}.
        byte[] tmp = new byte[data.length - 2];// 去掉首尾字节
        int i = 0;
        while (i < tmp.length) {
            tmp[i] = data[i + 1];
            i++;
        }
        try {
            return new String(tmp, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }

    }


}
