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
 * 带操作的提示消息：extra 里的 RongExtraData.action 说明点击后做什么（见 RongConversationActivity）。
 * tag 须与发送方一致；在 RongIMHelper.replaceUIProvider 里与 ClickMessageProvider 一起注册。
 */
@MessageTag(
        value = "app:ClickTxtMsg",
        flag = 3
)
public class ClickContentMessage extends MessageContent {
    private String content;
    private String extra = "";

    /**
     * Decodes the UTF-8 JSON body. A missing content stays null, and a missing extra becomes empty
     * through optString. Invalid JSON is logged, and content stays null while extra stays empty.
     */
    public ClickContentMessage(byte[] data) {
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
            RLog.e("ClickContentMessage", "JSONException : " + e.getMessage());
        }
    }

    /**
     * 构造函数。
     *
     * @param in 初始化传入的 Parcel。
     */
    public ClickContentMessage(Parcel in) {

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

    /**
     * 读取接口，目的是要为 Parcelable 的实现创建一个 CREATOR 域。
     */
    public static final Creator<ClickContentMessage> CREATOR = new Creator<ClickContentMessage>() {

        @Override
        public ClickContentMessage createFromParcel(Parcel source) {
            return new ClickContentMessage(source);
        }

        @Override
        public ClickContentMessage[] newArray(int size) {
            return new ClickContentMessage[size];
        }
    };
}
