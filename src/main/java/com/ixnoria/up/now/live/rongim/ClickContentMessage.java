/*
 * Adds only the message tag and the Parcelable entry points to ContentExtraMessage, which does all
 * the JSON and Parcel work; both constructors just pass their input up.
 */
package com.ixnoria.up.now.live.rongim;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 带操作的提示消息：extra 里的 RongExtraData.action 说明点击后做什么（见 RongConversationActivity）。
 * tag 须与发送方一致；在 RongIMHelper.replaceUIProvider 里与 ClickMessageProvider 一起注册。
 */
@MessageTag(
        value = "app:ClickTxtMsg",
        flag = 3
)
public class ClickContentMessage extends ContentExtraMessage {

    public ClickContentMessage(byte[] data) {
        super(data);
    }

    public ClickContentMessage(Parcel in) {
        super(in);
    }

    /**
     * 读取接口，目的是要为 Parcelable 的实现创建一个 CREATOR 域。
     */
    public static final Creator<ClickContentMessage> CREATOR = new Creator<ClickContentMessage>() {

        @Override
        public ClickContentMessage createFromParcel(Parcel source) {
            // Used when Android rebuilds the message from a Parcel; ContentExtraMessage sets the
            // field order.
            return new ClickContentMessage(source);
        }

        @Override
        public ClickContentMessage[] newArray(int size) {
            return new ClickContentMessage[size];
        }
    };
}
