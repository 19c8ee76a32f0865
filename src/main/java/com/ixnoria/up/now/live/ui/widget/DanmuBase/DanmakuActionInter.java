/*
 * Same queue-and-poll contract as the gift version, for DanmakuEntity entries.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

public interface DanmakuActionInter {
    void addDanmu(DanmakuEntity mEntity);
    void pollDanmu();
}
