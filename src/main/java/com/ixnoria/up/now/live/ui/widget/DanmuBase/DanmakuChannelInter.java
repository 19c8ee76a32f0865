package com.ixnoria.up.now.live.ui.widget.DanmuBase;

/**
 * 用于描述动画视频的具体表现形式
 */
public interface DanmakuChannelInter {
    /**
     * 当前弹幕数据
     */
    DanmakuEntity mEntity = null;

    /**
     * 弹幕对象开始动画的入口
     */
    void startAnimation();

}
