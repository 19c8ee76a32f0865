/*
 * Send listener registered by RongIMHelper.init that only logs. onSend hands the message back
 * unchanged, so nothing is rewritten before sending, and onSent logs the error code and returns
 * false.
 */
package com.ixnoria.up.now.live.rongim;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

/**
 * 融云消息发送状态监听，只记录日志。
 */
public class RongMessageSendStatusListener implements RongIM.OnSendMessageListener {
    /*
    消息发出去前回调此方法，原样返回消息。
    */
    @Override
    public Message onSend(Message message) {
        RLog.d("RongMessageSendStatusListener", "onSend : " + message.toString());
        return message;
    }

    /*
    消息发送状态回调
    * */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        RLog.d("RongMessageSendStatusListener", "onSent : " + sentMessageErrorCode);
        return false;
    }

}
