/*
 * Subclass of IjkVideoView that adds no behaviour; each of its three constructors only forwards to
 * the parent.
 */
package com.ixnoria.up.now.live.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 电脑推流（横屏）房间用的播放器。与 IjkVideoView 相同，画面大小由 LiveAduComputerActivity
 * 按横竖屏和所选比例设到 getmRenderView() 上。
 */
public class IjkVideoComView extends IjkVideoView {

    public IjkVideoComView(Context context) {
        super(context);
    }

    public IjkVideoComView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoComView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
