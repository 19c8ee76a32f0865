/*
 * Carries a rich message of four strings (title, content, image address and extra) between its
 * JSON wire form and a Parcel. The byte constructor and encode convert to and from JSON. The
 * Parcel constructor and writeToParcel copy the same four fields in one fixed order, and the
 * getters only read them.
 */
package com.ixnoria.up.now.live.rongim;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文消息：标题、正文、图片地址，extra 是 RongExtraData 的 JSON（代主播发的引导消息带 faker）。
 * tag 须与发送方一致；在 RongIMHelper.replaceUIProvider 里与 MyRichContentMessageitemProvider 一起注册。
 */
@MessageTag(
        value = "app:RichContentMsg",
        flag = 3
)
public class MyRichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String extra = "";

    /**
     * 解析 UTF-8 的 JSON 消息体；缺少的字段保持 null（extra 为空串），JSON 无效时只记日志。
     */
    public MyRichContentMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each key is checked with has, so an absent key leaves the field null rather than the
            // empty string optString would give.
            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            // The wire key is imageUri although the field is imgUrl; encode writes the same key
            // back.
            if (jsonObj.has("imageUri")) {
                imgUrl = jsonObj.optString("imageUri");
            }
            // There is no has check here, so a missing extra becomes the empty string, matching
            // the field's initial value.
            extra = jsonObj.optString("extra");
        } catch (JSONException e) {
            RLog.e("MyRichContentMessage", "JSONException : " + e.getMessage());
        }
    }

    public MyRichContentMessage(Parcel in) {
        // Parcel reads are sequential, so this order must stay the same as in writeToParcel.
        title = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        imgUrl = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a null field is left out and
            // decodes back to null.
            jsonObj.put("title", title);
            jsonObj.put("content", content);
            jsonObj.put("imageUri", imgUrl);
            jsonObj.put("extra", extra);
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
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Lets Android rebuild the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<MyRichContentMessage> CREATOR = new Creator<MyRichContentMessage>() {

        @Override
        public MyRichContentMessage createFromParcel(Parcel source) {
            return new MyRichContentMessage(source);
        }

        @Override
        public MyRichContentMessage[] newArray(int size) {
            return new MyRichContentMessage[size];
        }
    };
}
