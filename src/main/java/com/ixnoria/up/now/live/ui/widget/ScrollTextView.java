/*
 * A TextView that cycles through a copied list of strings, using itself as a Runnable posted to
 * its own message queue. startScroll shows the current item and schedules run. run advances the
 * index, slides the new text in from below over 300 ms and reschedules itself. stopScroll and
 * detaching from the window cancel the pending post.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向跑马灯：startScroll 后每 3 秒从下往上换到列表里的下一条，循环不停，直到 stopScroll。
 */
public class ScrollTextView extends TextView implements Runnable {
    private static final long INTERVAL = 3000;
    private final List<String> mList = new ArrayList<>();
    /**
     * Reset to 0 by setList; startScroll resumes from wherever it points.
     */
    private int mIndex;
    private boolean mScrolling;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mIndex = 0;
    }

    public void startScroll() {
        // Removes any earlier post, so repeated calls never run two loops at once.
        stopScroll();
        if (mList.isEmpty()) {
            return;
        }
        mScrolling = true;
        setText(mList.get(mIndex));
        postDelayed(this, INTERVAL);
    }

    public void stopScroll() {
        mScrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // If setList emptied the list during scrolling, the loop ends here without rescheduling.
        if (!mScrolling || mList.isEmpty()) {
            return;
        }
        // Wraps around: with three items the index goes 0, 1, 2, 0.
        mIndex = (mIndex + 1) % mList.size();
        setText(mList.get(mIndex));
        // Starts one view-height below and ends in place, so the text rises into view.
        TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
        in.setDuration(300);
        startAnimation(in);
        postDelayed(this, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }
}
