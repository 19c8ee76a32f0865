/*
 * Listener registered by RongIMHelper.init for received messages. Each message is logged and
 * passed to a counter that watches faker messages, and onReceived returns false. The counter lives
 * in this one instance, so it spans all conversations and is reset only after an event is posted.
 */
package com.ixnoria.up.now.live.rongim;

import com.ixnoria.up.now.live.bean.FakerMessageEvent;
import com.ixnoria.up.now.live.bean.RongExtraData;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 接受消息的监听器。
 */
public class RongReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    /*统计收到的伪主播富文本消息数量。*/
    private int mUnReadCountForFakerAnchor = 0;

    @Override
    public boolean onReceived(Message message, int i) {//当前消息，剩余未拉取的消息数目
        countUnReadMessageForFakerAnchor(message);
        RLog.d("RongReceiveMessageListener", "receiveMessage is " + message.toString());
        return false;
    }

    /**
     * 统计伪主播的富文本消息，满3条后再收到文字消息时发出事件，不统计已经拉取过的消息
     */
    private void countUnReadMessageForFakerAnchor(Message message) {

        // Messages flagged as retrieved are skipped, so they neither count nor trigger an event.
        if (message.getReceivedStatus().isRetrieved()) {//是否是已拉取过的消息
            return;
        }

        RongExtraData rongExtraData = RongIMHelper.extraData(message.getContent());
        if (rongExtraData == null || !rongExtraData.isFaker()) {
            return;
        }


        // Worked case: three faker rich messages raise the count to 3, and the next faker text
        // message posts an event if faker messages are not blocked. The test is for exactly 3, so
        // a text message at count 1 or 2 changes nothing, and a fourth rich message before the
        // text moves the count past the match.
        if (message.getContent() instanceof MyRichContentMessage) {
            mUnReadCountForFakerAnchor++;
        } else if (message.getContent() instanceof TextMessage
                && mUnReadCountForFakerAnchor == 3
                && !RuntimeDataManager.getInstance().isFakerMessageBlocked()
                ) {
            FakerMessageEvent event = new FakerMessageEvent(rongExtraData.getAnchorId(), rongExtraData.getPic());
            event.setTime(StringUtil.formatTime(message.getReceivedTime()));
            event.setName(rongExtraData.getName());
            event.setContent(((TextMessage) message.getContent()).getContent());
            // The pre-increment turns 3 into 4, so num is "4" and includes the text message; the
            // count then drops back to 0.
            event.setNum("" + ++mUnReadCountForFakerAnchor);
            event.setConversationType(message.getConversationType());
            event.setFakerUserId(message.getSenderUserId());
            EventBus.getDefault().post(event);
            mUnReadCountForFakerAnchor = 0;
        }

    }
}
