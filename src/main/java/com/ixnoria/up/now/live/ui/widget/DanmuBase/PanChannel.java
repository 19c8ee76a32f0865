/*
 * One display lane holding a single-line text label. mStartAnimation marks the lane busy, fills
 * and measures the label, and builds a horizontal move from the screen's right edge to minus the
 * label width. The end listener hides the label, clears isRunning and asks the manager for the
 * next entry. PanActionManager reads isRunning to decide which lanes are free.
 */
package com.ixnoria.up.now.live.ui.widget.DanmuBase;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.up.now.live.ui.animation.MyAnimatorListener;

/**
 * 转盘广播的一条通道：一行文字从屏幕右边飘到完全移出左边，播完通知 PanActionManager 取下一条。
 */
public class PanChannel extends RelativeLayout {
    /**
     * Read directly by PanActionManager; true from the start of a run until its animation ends.
     */
    public boolean isRunning = false;
    private PanActionManager danAction;
    private final TextView mTextView;

    public PanChannel(Context context) {
        this(context, null);
    }

    public PanChannel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setSingleLine(true);
        // Gives 8dp horizontal and 4dp vertical padding, e.g. 24 and 12 px at density 3.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(pad, pad / 2, pad, pad / 2);
        mTextView.setBackgroundColor(0x66000000);
        // Hidden until a run starts, so an idle lane shows nothing.
        mTextView.setVisibility(View.INVISIBLE);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDanAction(PanActionManager danAction) {
        this.danAction = danAction;
    }

    public void mStartAnimation(PanEntity entity) {
        // A null entry, such as one polled from an empty queue, leaves the lane idle.
        if (entity == null) {
            return;
        }
        isRunning = true;
        mTextView.setText(entity.content);
        mTextView.setVisibility(View.VISIBLE);
        // Measured with no constraints because the label may not be laid out yet; getMeasuredWidth
        // then gives its full one-line width.
        mTextView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = mTextView.getMeasuredWidth();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // The end position is minus the label width, so the label fully leaves the left edge. A
        // 300px label on a 1080px screen moves from 1080 to -300.
        Animator animator = AnimationHelper2.createTranslateAnim(mTextView, screenW, -width);
        animator.addListener(new MyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
                mTextView.setVisibility(View.INVISIBLE);
                // Posting delays the next dispatch until after this end callback returns, so the
                // next run does not start inside the current animator's callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (danAction != null) {
                            danAction.pollDanmu();
                        }
                    }
                });
            }
        });
    }
}
