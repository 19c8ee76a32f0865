/*
 * An ImageView that clips its drawing to a rounded rectangle the size of the view, with an 8dp
 * corner radius. The path is rebuilt on each draw, so size changes need no extra handling.
 */
package com.ixnoria.up.now.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角矩形图片（1v1 主播卡片的封面），四角半径 8dp。
 */
public class ShapedImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // E.g. 24px at density 3; the same value is used for both corner axes.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        // Set after the superclass applies the XML attributes, so CENTER_CROP replaces any scale
        // type from layout XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore undo the clip once the image is drawn.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
