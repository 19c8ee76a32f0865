/*
 * Watches the decor view's global layouts and compares the window's visible height with the last
 * recorded baseline. The first layout only sets the baseline. After that, a drop of more than
 * 200px reports a keyboard show and a rise of more than 200px reports a hide, each with the change
 * as the height. The baseline moves only when one of these is reported. setListener builds an
 * instance and attaches the callback in one step.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：看窗口可见区域高度的变化，变化超过 200 像素就当作键盘弹出或收起，回调键盘高度。
 */
public class SoftKeyBoardListener {
    /**
     * Measured in pixels, not dp, so the threshold is the same absolute size at every density.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no baseline has been recorded yet.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with a baseline of 2000, a new height of 1200 gives keyBoardShow(800)
                // and a baseline of 1200; a later height of 2000 gives keyBoardHide(800).
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    // Changes of 200px or less keep the old baseline, so small changes can add up
                    // and cross the threshold later: 2000, then 1900, then 1750 reports a show of
                    // 250.
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance stays reachable through the layout listener it registered in its
        // constructor.
        new SoftKeyBoardListener(activity).mListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
