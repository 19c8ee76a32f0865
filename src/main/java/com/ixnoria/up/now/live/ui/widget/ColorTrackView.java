/*
 * Draws one line of text twice, each pass clipped to one side of a split x, so one part shows the
 * change colour and the rest the origin colour. The split moves with progress. The view measures
 * to the text width and the font height plus padding, and centres the text. progress is not
 * clamped, so values outside 0–1 push the split past the text's edges.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 随页面滑动变色的标签文字：progress（0~1）部分画成选中色，其余画成原色。
 * direction 为 0 时从左往右变色，为 1 时从右往左。文字和字号取自布局的 android:text / android:textSize。
 */
public class ColorTrackView extends View {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mOriginColor = 0xFF333333;
    private int mChangeColor = 0xFFFF636E;
    private float mProgress;
    private int mDirection = DIRECTION_LEFT;

    public ColorTrackView(Context context) {
        this(context, null);
    }

    public ColorTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 sp converted to pixels, used when the layout gives no textSize.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            // 属性 id 须按升序排列：textSize 在 text 之前
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.text});
            // getDimension returns pixels and falls back to the 16 sp value.
            textSize = a.getDimension(0, textSize);
            CharSequence text = a.getText(1);
            a.recycle();
            if (text != null) {
                mText = text.toString();
            }
        }
        mPaint.setTextSize(textSize);
    }

    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The width is rounded up so the last glyph isn't clipped by truncation.
        int w = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = mPaint.measureText(mText);
        float x = (getWidth() - textWidth) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // ascent is negative, so this centres the ascent-to-descent box; example: height 60,
        // ascent −30 and descent 8 give a baseline of (60 − 8 + 30) / 2 = 41.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        // Example: text at x 10 that is 100 wide with progress 0.3 splits at 40 for LEFT and at 80
        // for RIGHT; either way 30 px of text shows in the change colour.
        float split = mDirection == DIRECTION_LEFT ? x + textWidth * mProgress : x + textWidth * (1 - mProgress);
        // 左边一段和右边一段分别裁剪后用两种颜色画
        drawPart(canvas, x, y, 0, split, mDirection == DIRECTION_LEFT ? mChangeColor : mOriginColor);
        drawPart(canvas, x, y, split, getWidth(), mDirection == DIRECTION_LEFT ? mOriginColor : mChangeColor);
    }

    private void drawPart(Canvas canvas, float x, float y, float from, float to, int color) {
        canvas.save();
        // The clip confines each pass to [from, to), so the two colours meet exactly at the split.
        canvas.clipRect(from, 0, to, getHeight());
        mPaint.setColor(color);
        canvas.drawText(mText, x, y, mPaint);
        canvas.restore();
    }
}
