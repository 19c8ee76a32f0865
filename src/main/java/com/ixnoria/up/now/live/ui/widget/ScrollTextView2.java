/*
 * A TextView that flips through a list of names once, showing each a little longer than the last,
 * then restores the text it had when startScroll was called and notifies the listener. It posts
 * itself as a Runnable; mIndex counts the names shown. mScrolling lets stopScroll and detaching
 * end the run without the final restore or callback.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 开宝箱的滚动名单：startScroll 后把列表里的名字依次快速闪过、越来越慢，滚完一遍后停回开始前的文字
 * （中奖人，先用 setText 设好），并通知 StopListener。
 */
public class ScrollTextView2 extends TextView implements Runnable {
    private static final long FIRST_DELAY = 60;
    /**
     * The delay after the nth name is FIRST_DELAY + STEP_DELAY * n: 90 ms after the first, 120
     * after the second and 150 after the third.
     */
    private static final long STEP_DELAY = 30;

    private final List<String> mList = new ArrayList<>();
    private CharSequence mFinalText;
    private int mIndex;
    private boolean mScrolling;
    private StopListener mStopListener;

    public ScrollTextView2(Context context) {
        super(context);
    }

    public ScrollTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setStopListener(StopListener stopListener) {
        mStopListener = stopListener;
    }

    public void startScroll() {
        removeCallbacks(this);
        // Captured here, so the final text has to be set before startScroll.
        mFinalText = getText();
        mIndex = 0;
        mScrolling = true;
        // The first name shows on the next pass of the message queue, with no delay.
        post(this);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!mScrolling) {
            return;
        }
        // With an empty list, the first run goes straight to the restore and the listener call.
        if (mIndex < mList.size()) {
            setText(mList.get(mIndex));
            mIndex++;
            postDelayed(this, FIRST_DELAY + STEP_DELAY * mIndex);
            return;
        }
        // Reached once per startScroll; if stopScroll runs first this is skipped and the listener
        // is not called.
        mScrolling = false;
        setText(mFinalText);
        if (mStopListener != null) {
            mStopListener.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    public interface StopListener {
        void stop();
    }
}
