/*
 * Declares a message type on top of ContentExtraMessage, which handles the JSON and Parcel forms;
 * only the tag, the two forwarding constructors and CREATOR live here.
 */
package com.ixnoria.up.now.live.rongim;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * 会话里居中显示的系统提示（不可点击）。tag 是线上的消息类型名，须与发送方一致；
 * 在 RongIMHelper.replaceUIProvider 里与 SystemTipsMessageitemProvider 一起注册。
 */
@MessageTag(
        value = "app:TipTxtMsg",
        flag = 3
)
public class SystemTipMessageContent extends ContentExtraMessage {

    public SystemTipMessageContent(byte[] data) {
        super(data);
    }

    public SystemTipMessageContent(Parcel in) {
        super(in);
    }

    /**
     * 读取接口，目的是要为 Parcelable 的实现创建一个 CREATOR 域。
     */
    public static final Creator<SystemTipMessageContent> CREATOR = new Creator<SystemTipMessageContent>() {

        @Override
        public SystemTipMessageContent createFromParcel(Parcel source) {
            // Rebuilds a tip from a Parcel through the Parcel constructor, which reads content and
            // then extra.
            return new SystemTipMessageContent(source);
        }

        @Override
        public SystemTipMessageContent[] newArray(int size) {
            return new SystemTipMessageContent[size];
        }
    };
}
