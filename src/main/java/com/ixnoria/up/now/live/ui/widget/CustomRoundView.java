/*
 * Draws the image clipped to the largest circle that fits centered in the view, then can stroke a
 * ring just inside that circle. Both steps rebuild their geometry from the current size on every
 * draw, so the setters only store a value and call invalidate.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁成内切圆，外面可以画一圈边框（setBorderColor，默认透明即不画）。
 */
public class CustomRoundView extends ImageView {
    /**
     * Reused on every draw and reset before each circle is added, so old shapes never pile up.
     */
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderColor = Color.TRANSPARENT;
    private float mBorderWidth;

    public CustomRoundView(Context context) {
        this(context, null);
    }

    public CustomRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default ring width is 2dp, e.g. 6px at density 3.
        mBorderWidth = 2 * context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Set after the superclass has applied the XML attributes, so a scale type given in layout
        // XML is replaced by CENTER_CROP.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setBorderWidth(float widthPx) {
        mBorderWidth = widthPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-size so the circle fits. A 200x120 view gives radius 60 centered
        // at (100, 60).
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // A transparent color (alpha 0) or a width of zero or less skips the ring.
        if (Color.alpha(mBorderColor) != 0 && mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centered on its path, so taking half the width off the radius keeps the
            // whole ring inside the image circle. With radius 60 and width 6 the ring spans 54 to
            // 60.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2, mBorderPaint);
        }
    }
}
