/*
 * Paints a filled rectangle with a drop shadow behind the layout's children. Its colours, offsets
 * and blur radius are read from XML attributes. Construction reads the attributes and configures
 * the paint; every layout pass then resizes the rectangle and padding to the new size, and onDraw
 * paints the rectangle.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ixnoria.up.now.live.R;

/**
 * @Description: 带阴影的ConstrainLayout
 */
public class ShadowConstrainLayout extends ConstraintLayout {



    public ShadowConstrainLayout(Context context) {
        this(context, null);
    }

    public ShadowConstrainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    private final int DEFAULT = 6;
    private RectF mRectF = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mShadowColor, mFillColor, mRadius;
    private int mShadowDx, mShadowDy;


    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index within the ShadowConstrainLayout styleable. Missing offsets
        // and radius fall back to 6 px, and missing colours fall back to a black shadow and a
        // white fill.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShadowConstrainLayout, 0, 0);
        try {
            mShadowColor = a.getColor(2, context.getResources().getColor(R.color.black));
            mFillColor = a.getColor(0, context.getResources().getColor(R.color.white));
            mShadowDx = a.getDimensionPixelSize(3, DEFAULT);
            mShadowDy = a.getDimensionPixelSize(4, DEFAULT);
            mRadius = a.getDimensionPixelSize(1, DEFAULT);
        } finally {
            a.recycle();
        }
        initDefault();
        initShadow();
    }

    private void resetShadowPadding() {
        // The rectangle is inset by the shadow offsets on each side, and matching padding keeps
        // children inside it. For example, at width 200 and dx 6 the rectangle spans 6 to 194.
        mRectF.left = mShadowDx;
        mRectF.top = mShadowDy;
        mRectF.right = getWidth() - mShadowDx;
        mRectF.bottom = getHeight() - mShadowDy;
        setPadding(mShadowDx, mShadowDy, mShadowDx, mShadowDy);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetShadowPadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is drawn after super.onDraw paints the background and before the children,
        // which a ViewGroup draws later in dispatchDraw.
        canvas.drawRect(mRectF, mPaint);
    }

    private void initShadow() {
        // On older Android versions setShadowLayer only renders for non-text drawing in software,
        // hence the software layer. setWillNotDraw(false) is required because a ViewGroup
        // otherwise skips onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        mPaint.setAntiAlias(true);
        // The fill colour gives the paint its alpha, which an opaque shadow colour takes.
        mPaint.setColor(mFillColor);
        // mRadius is the shadow's blur radius, not a corner radius, and the shadow is shifted by
        // dx and dy.
        mPaint.setShadowLayer(mRadius, mShadowDx, mShadowDy, mShadowColor);
    }

    private void initDefault() {
        mDefaultPaint.setColor(mFillColor);
    }

}
