// Stand-in for the RongCloud IMLib 2.x link to the SDK's own servers (not served): carries messages between two app
// users through a small relay on the app's server stand-in. JSON in UTF-8; {base} = RongIMClient.setRelayBase(..)
// or the system property "im.relay".
//
//   POST {base}/im/send   body {"from": sender id, "to": target id,
//                               "conversationType": "private" | "system" | "customer_service",
//                               "type": the content's @MessageTag value (e.g. "RC:TxtMsg", "app:OperationResultMsg"),
//                               "content": Base64 (standard, no line breaks) of MessageContent.encode(),
//                               "time": sent time in ms}
//                         any 2xx answer = sent; anything else, or no answer in 5 s, = failed.
//   GET  {base}/im/poll?user=<id>&since=<seq>
//                         answers a JSON array, oldest first, of the messages whose "to" is <id> and whose "seq"
//                         is greater than <seq>: each is the object above plus "seq", an increasing number the
//                         server gives every message it takes (from 1). The client starts at since=0 after connect
//                         and then asks with the last seq it got, once a second. It files a received message under
//                         (conversationType, from); server notices use the same form, e.g. from "10000", "system".
//                         A "type" the app has not registered is skipped.
package io.rong.imlib;

import android.util.Base64;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageRelay {

    static boolean send(String base, Message message) {
        try {
            MessageContent content = message.getContent();
            JSONObject json = new JSONObject()
                    .put("from", message.getSenderUserId())
                    .put("to", message.getTargetId())
                    .put("conversationType", message.getConversationType().getName())
                    .put("type", content.getClass().getAnnotation(MessageTag.class).value())
                    .put("content", Base64.encodeToString(content.encode(), Base64.NO_WRAP))
                    .put("time", message.getSentTime());
            HttpURLConnection conn = open(base + "/im/send");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code / 100 == 2;
        } catch (Exception e) {
            RLog.e("MessageRelay", "send : " + e);
            return false;
        }
    }

    static JSONArray poll(String base, String userId, long since) throws Exception {
        HttpURLConnection conn = open(base + "/im/poll?user=" + URLEncoder.encode(userId, "UTF-8") + "&since=" + since);
        InputStream in = conn.getInputStream();
        try {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            in.close();
        }
    }

    /**
     * 用注册的消息类的 byte[] 构造函数解出内容；类型未注册或内容有误时返回 null。
     */
    static Message decode(JSONObject json) {
        try {
            Class<? extends MessageContent> type = RongIMClient.TYPES.get(json.getString("type"));
            if (type == null) {
                return null;
            }
            byte[] data = Base64.decode(json.getString("content"), Base64.NO_WRAP);
            String from = json.getString("from");
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(
                    json.optString("conversationType", "private").toUpperCase(Locale.US));
            Message message = Message.obtain(from, conversationType, type.getConstructor(byte[].class).newInstance(data));
            message.setSenderUserId(from);
            message.setSentTime(json.optLong("time"));
            message.setReceivedTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.RECEIVED);
            return message;
        } catch (Exception e) {
            RLog.e("MessageRelay", "decode : " + e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        return conn;
    }
}
