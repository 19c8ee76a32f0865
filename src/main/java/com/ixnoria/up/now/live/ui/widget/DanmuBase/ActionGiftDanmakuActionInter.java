/*
 * Contract for queuing a gift banner entry and advancing the queue.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

public interface ActionGiftDanmakuActionInter {
    void addDanmu(ActionGiftDanmakuEntity mEntity);
    void pollDanmu();
}
