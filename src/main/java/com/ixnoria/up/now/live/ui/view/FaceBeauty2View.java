/*
 * A FrameLayout that inflates the eye_face layout as its content when it is built.
 */
package com.ixnoria.up.now.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixnoria.up.now.live.R;

import java.util.ArrayList;
import java.util.List;

public class FaceBeauty2View extends FrameLayout {
  private List<SeekBarRow> seekBarRowList = new ArrayList<>();

  /**
   * All three constructors go through init, so the layout is attached whether the view is created
   * in code or from XML.
   */
  public FaceBeauty2View(Context context) {
    super(context);
    init(null, 0);
  }

  public FaceBeauty2View(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public FaceBeauty2View(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    LayoutInflater.from(getContext()).inflate(R.layout.eye_face, this);
  }
}
