/*
 * Custom RongIM message content tagged app:TipClickTxtMsg and also marked with DestructionTag; it
 * carries the strings content and extra. It is coded like StatusMessageContent: UTF-8 JSON with
 * the keys content and extra on the wire, and a Parcel holding content, then extra. RongIMHelper
 * registers it and reads its extra in extraData, where it is checked before
 * SystemTipMessageContent.
 */
package com.ixnoria.up.now.live.rongim;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(
        value = "app:TipClickTxtMsg",
        flag = 3
)
@DestructionTag
public class SystemTipClickMessageContent extends MessageContent {
    private String content;
    private String extra = "";

    /**
     * content stays null when its key is absent, and extra becomes an empty string through
     * optString. Bad JSON is logged and leaves those defaults.
     */
    public SystemTipClickMessageContent(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }
            this.extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            RLog.e("SystemTipMessageContent", "JSONException : " + e.getMessage());
        }
    }

    /**
     * 构造函数。
     *
     * @param in 初始化传入的 Parcel。
     */
    public SystemTipClickMessageContent(Parcel in) {

        // Read order matches writeToParcel: content, then extra.
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }


    @Override
    public byte[] encode() {
        // Produces the JSON that the byte[] constructor parses; returns null only if UTF-8
        // encoding fails.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", content);
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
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

    /**
     * 初始化内容
     */
    public String getContent() {
        return content;
    }


    /**
     * 拓展信息
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 读取接口，目的是要为 Parcelable 的实现创建一个 CREATOR 域。
     */
    public static final Creator<SystemTipClickMessageContent> CREATOR = new Creator<SystemTipClickMessageContent>() {

        @Override
        public SystemTipClickMessageContent createFromParcel(Parcel source) {
            // Rebuilds the object through the Parcel constructor, so the read order there must
            // match writeToParcel.
            return new SystemTipClickMessageContent(source);
        }

        @Override
        public SystemTipClickMessageContent[] newArray(int size) {
            return new SystemTipClickMessageContent[size];
        }
    };
}
