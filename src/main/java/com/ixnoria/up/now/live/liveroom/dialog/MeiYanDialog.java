/*
 * Fade-in bottom sheet that hosts the beauty control view from its layout and hands it to the
 * caller; it adds no listeners of its own. onStart sets the window background to the nocolor
 * resource and clears dim and blur, so the video behind stays visible.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;
import com.ixnoria.up.now.live.ui.animation.FadeEnter.FadeEnter;
import com.ixnoria.up.now.live.ui.dialog.widget.base.BottomBaseDialog;
import com.ixnoria.up.now.live.ui.view.MyConrolView;

public class MeiYanDialog extends BottomBaseDialog<MeiYanDialog> {
  BaseAnimatorSet mBasIn = new FadeEnter();

  public MeiYanDialog(Context context) {
    super(context);
  }

  @Override
  public View onCreateView() {
    showAnim(mBasIn);
    View inflate = View.inflate(mContext, R.layout.dialog_meiyan, null);
    myConrolView = (MyConrolView) inflate.findViewById(R.id.myConrolView);
    return inflate;
  }

  @Override
  public void setUiBeforShow() {
  }

  /**
   * Returns null until onCreateView has inflated the layout, so fetch it only after the dialog has
   * been shown.
   */
  public MyConrolView getMyConrolView() {
    return myConrolView;
  }

  private MyConrolView myConrolView;
  @Override
  protected void onStart() {
    super.onStart();
    getWindow().setBackgroundDrawableResource(R.color.nocolor);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
  }
}
