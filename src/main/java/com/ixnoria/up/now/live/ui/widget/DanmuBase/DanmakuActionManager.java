/*
 * Queues incoming entries and hands them to idle channels. Adding an entry and a channel finishing
 * both run the same pass, which walks the channels in order and gives each idle one the head of
 * the queue while entries remain.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 房间弹幕的调度：弹幕先排队，每次有新弹幕或某条通道播完时，把队首弹幕交给空闲的通道，每条通道一次一条。
 */
public class DanmakuActionManager implements DanmakuActionInter {
    public List<DanmakuChannel> channels = new LinkedList<>();
    public Queue<DanmakuEntity> danEntities = new LinkedList<>();

    @Override
    public void addDanmu(DanmakuEntity mEntity) {
        danEntities.add(mEntity);
        looperDan();
    }

    @Override
    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(DanmakuChannel channel) {
        channels.add(channel);
    }

    /**
     * One pass starts at most one entry per idle channel; leftovers wait for the next addDanmu or
     * pollDanmu. With no channels registered nothing is dequeued.
     */
    public void looperDan() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).isRunning && danEntities.size() > 0) {
                channels.get(i).mStartAnimation(danEntities.poll());
            }
        }
    }
}
