/*
 * A countdown text that inherits all its timing from TimeTextView2 and adds one stop method for
 * list teardown.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 红包列表里的倒计时文字，计时显示同 TimeTextView2；列表销毁时调用 destoryView 停止刷新。
 */
public class TimeTextView extends TimeTextView2 {
    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void destoryView() {
        // Removes any pending post of this view as a Runnable, then clears the run flag through
        // setRun.
        removeCallbacks(this);
        setRun(false);
    }
}
