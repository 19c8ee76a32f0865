// Stand-in for the RongCloud IMLib 2.x TextMessage (not served): text + extra, encoded as JSON.
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;
    private MentionedInfo mentionedInfo;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, Charset.forName("UTF-8")));
            content = jsonObj.optString("content");
            extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            RLog.e("TextMessage", "JSONException : " + e.getMessage());
        }
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    @Override
    public byte[] encode() {
        try {
            // Only content and extra are encoded here, and the mentioned info given to
            // setMentionedInfo is dropped; IMLib's TextMessage also writes the sender's user info
            // and the mentioned info into this JSON.
            return new JSONObject().put("content", content).put("extra", extra).toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
