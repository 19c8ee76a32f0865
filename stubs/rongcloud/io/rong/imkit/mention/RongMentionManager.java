// Stand-in for the RongCloud IMKit 2.x @-mention manager (not served): the stand-in's input has no @ picker, so a
// sent text mentions nobody.
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 没有被 @ 的人时返回 null。
     */
    public MentionedInfo onSendButtonClick() {
        return null;
    }
}
