/*
 * Adds vertical spacing between the rows of a grid RecyclerView by giving every item outside the
 * first row a top offset.
 */
package com.ixnoria.up.now.live.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.ixnoria.up.now.live.helper.DisplayHelper;

public class GridItemDecoration extends RecyclerView.ItemDecoration {


  private int mSpanCount;

  /**
   * Spacing in dp, converted to pixels on each call; it is 16 unless the two-argument constructor
   * sets it.
   */
  private int mHeight=16;

  /**
   * spanCount must be positive, because getItemOffsets divides by it.
   */
  public GridItemDecoration(int spanCount) {
    mSpanCount = spanCount;
  }

  /**
   *
   * @param height 间距多少 dp
   */
  public GridItemDecoration(int spanCount,int height){
    mSpanCount = spanCount;
    mHeight=height;
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

    final int column=itemPosition%mSpanCount;
    // The row comes from position and span count. With 3 spans, position 4 is in row 1 and gets
    // the top padding, while positions 0 to 2 get none.
    final int row =itemPosition/mSpanCount;

    int padding = DisplayHelper.dipToPx(parent.getContext(), mHeight);
    outRect.set(0, row==0?0:padding, 0, 0);
  }
}
