/*
 * Draws a pill-shaped on/off switch and flips its state on every click. A click goes through
 * toggle to setChecked, which is the one place the state changes. setChecked skips equal values,
 * then redraws, then notifies the listener. The size defaults to 44×24 dp unless the parent's
 * measure spec forces otherwise. onDraw works out the track radius and the knob position from the
 * current width and height.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，开时轨道为主题红色、圆钮在右，关时为灰色、圆钮在左；状态变化时回调监听。
 */
public class SwitchButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own click listener, so a later setOnClickListener call
        // replaces the toggling behaviour.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // The early return means the listener fires only on a real change, even when the value is
        // set from code.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 44 dp by 24 dp request unless the spec is EXACTLY or a smaller
        // AT_MOST. At density 2 it asks for 88×48 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? Color.parseColor("#ff636e") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        // The knob radius leaves a 2 px ring of track around it. Its centre sits h/2 from the left
        // or right edge, so on an 88×48 view it is at x=24 when off and x=64 when on.
        float r = h / 2 - 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mChecked ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }
}
