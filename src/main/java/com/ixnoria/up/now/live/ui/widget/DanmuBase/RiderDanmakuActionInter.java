/*
 * RiderDanmakuChannel calls pollDanmu after each row's animation ends.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

public interface RiderDanmakuActionInter {
    // 取出下一条弹幕进行展示
    void pollDanmu();

    // 将一条新的数据加入弹幕队列
    void addDanmu(RiderDanmakuEntity entity);
}
