package com.ixnoria.up.now.live.rongim;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只有 content 和 extra 两项的消息体：JSON 编解码和 Parcel 读写都在这里。
 * 子类各自带 @MessageTag（RongIMClient 在子类本身上读它）、构造函数和 CREATOR。
 */
public abstract class ContentExtraMessage extends MessageContent {
    private String content;
    private String extra = "";

    /**
     * Decodes the UTF-8 JSON body. A missing content stays null, and a missing extra becomes empty
     * through optString. Invalid JSON is logged, and content stays null while extra stays empty.
     */
    protected ContentExtraMessage(byte[] data) {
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
            RLog.e(getClass().getSimpleName(), "JSONException : " + e.getMessage());
        }
    }

    /**
     * 构造函数。
     *
     * @param in 初始化传入的 Parcel。
     */
    protected ContentExtraMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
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
}
