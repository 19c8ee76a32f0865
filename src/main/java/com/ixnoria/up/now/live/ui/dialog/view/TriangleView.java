/*
 * Fills a triangle in one color across the view's full bounds, pointing up for Gravity.TOP and
 * down for Gravity.BOTTOM. The setters store the value and invalidate so that onDraw repaints.
 */
package com.ixnoria.up.now.live.ui.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class TriangleView extends View {

    private int mGravity;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    /**
     * One path is reused across draws instead of allocating a new one each frame.
     */
    private Path mPath = new Path();


    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setGravity(int gravity){
        mGravity = gravity;
        invalidate();
    }

    public int getColor(){
        return mColor;
    }

    public int getGravity(){
        return mGravity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = getWidth();
        int mHeight = getHeight();
        mPaint.setColor(mColor);
        // Clearing the path stops earlier triangles from piling up when the size or gravity
        // changes.
        mPath.reset();
        if (mGravity == Gravity.TOP) {
            // The apex is at top center; with width 20 and height 10 the points are (10,0), (0,10)
            // and (20,10), and an odd width such as 21 still puts the apex at 10.
            mPath.moveTo(mWidth / 2, 0);
            mPath.lineTo(0, mHeight);
            mPath.lineTo(mWidth, mHeight);
            mPath.close();
        } else if (mGravity == Gravity.BOTTOM) {
            mPath.moveTo(0, 0);
            mPath.lineTo(mWidth, 0);
            mPath.lineTo(mWidth / 2, mHeight);
            mPath.close();
        }
        // With any other gravity, including the default 0, the path stays empty and nothing is
        // drawn; the default color 0 is also fully transparent.
        canvas.drawPath(mPath, mPaint);
    }

}
