/*
 * Runs the same queue-and-dispatch pattern for PanChannel. Entries wait in FIFO order, and
 * looperDan gives the oldest to each channel whose isRunning is false; it runs on every add and
 * whenever a channel reports that it finished.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 转盘中奖广播（Msg 414）的调度：消息排队，交给空闲的 PanChannel 逐条飘过。
 */
public class PanActionManager {
    public List<PanChannel> channels = new LinkedList<>();
    public Queue<PanEntity> danEntities = new LinkedList<>();

    public void addDanmu(PanEntity entity) {
        danEntities.add(entity);
        looperDan();
    }

    public void pollDanmu() {
        looperDan();
    }

    public void addChannel(PanChannel channel) {
        channels.add(channel);
    }

    /**
     * Channels have to be registered with addChannel, and pointed back here with setDanAction,
     * before entries flow. An empty channel list leaves the queue untouched.
     */
    public void looperDan() {
        for (int i = 0; i < channels.size(); i++) {
            if (!channels.get(i).isRunning && danEntities.size() > 0) {
                channels.get(i).mStartAnimation(danEntities.poll());
            }
        }
    }
}
