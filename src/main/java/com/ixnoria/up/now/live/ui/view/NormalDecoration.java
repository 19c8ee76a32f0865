/*
 * Draws a solid divider of a given colour and height below each visible RecyclerView child. The
 * same height is reserved as a bottom offset, so the divider fills a gap and does not overlap the
 * next item.
 */
package com.ixnoria.up.now.live.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NormalDecoration extends RecyclerView.ItemDecoration{

  private Paint mPaint;
  private int mHeight;

  /**
   * divideHeight is in pixels and is used as-is for both the offset and the drawing.
   */
  public NormalDecoration(int divideColor,int divideHeight){
    mHeight = divideHeight;
    mPaint = new Paint();
    mPaint.setColor(divideColor);
    mPaint.setAntiAlias(true);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int childCount = parent.getChildCount();
    Rect mRect = new Rect();
    mRect.left = parent.getPaddingLeft();
    // The divider spans the parent width minus its left and right padding.
    mRect.right = parent.getWidth() - parent.getPaddingRight();

    for (int i = 0 ; i < childCount ; i++){
      View child = parent.getChildAt(i);
      // A child ending at 200 with a height of 2 gets a divider from 200 to 202.
      mRect.top = child.getBottom();
      mRect.bottom = mRect.top + mHeight;
      c.drawRect(mRect,mPaint);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State s) {
    super.getItemOffsets(outRect, view, parent, s);
    // Adds to the base offset instead of replacing it.
    outRect.bottom +=mHeight;
  }
}
