/*
 * Fills and clears the fourteen @BindView fields of a ShowChooseGiftNum, seven count labels with
 * their marks, from a given view tree. The constructor looks up each id under source with its
 * required type. unbind nulls the same fields and forgets the target, so it can succeed only once.
 */
package com.ixnoria.up.now.live.ui.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class ShowChooseGiftNum_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null afterwards marks the binding as cleared.
   */
  private ShowChooseGiftNum target;

  @UiThread
  public ShowChooseGiftNum_ViewBinding(ShowChooseGiftNum target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvNum1314 = Utils.findRequiredViewAsType(source, R.id.tv_num_1314, "field 'tvNum1314'", TextView.class);
    target.ivSelect1314 = Utils.findRequiredViewAsType(source, R.id.iv_select_1314, "field 'ivSelect1314'", ImageView.class);
    target.tvNum999 = Utils.findRequiredViewAsType(source, R.id.tv_num_999, "field 'tvNum999'", TextView.class);
    target.ivSelect999 = Utils.findRequiredViewAsType(source, R.id.iv_select_999, "field 'ivSelect999'", ImageView.class);
    target.tvNum3344 = Utils.findRequiredViewAsType(source, R.id.tv_num_3344, "field 'tvNum3344'", TextView.class);
    target.ivSelect3344 = Utils.findRequiredViewAsType(source, R.id.iv_select_3344, "field 'ivSelect3344'", ImageView.class);
    target.tvNum520 = Utils.findRequiredViewAsType(source, R.id.tv_num_520, "field 'tvNum520'", TextView.class);
    target.ivSelect520 = Utils.findRequiredViewAsType(source, R.id.iv_select_520, "field 'ivSelect520'", ImageView.class);
    target.tvNum188 = Utils.findRequiredViewAsType(source, R.id.tv_num_188, "field 'tvNum188'", TextView.class);
    target.ivSelect188 = Utils.findRequiredViewAsType(source, R.id.iv_select_188, "field 'ivSelect188'", ImageView.class);
    target.tvNum99 = Utils.findRequiredViewAsType(source, R.id.tv_num_99, "field 'tvNum99'", TextView.class);
    target.ivSelect99 = Utils.findRequiredViewAsType(source, R.id.iv_select_99, "field 'ivSelect99'", ImageView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select_1, "field 'ivSelect1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowChooseGiftNum target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum1314 = null;
    target.ivSelect1314 = null;
    target.tvNum999 = null;
    target.ivSelect999 = null;
    target.tvNum3344 = null;
    target.ivSelect3344 = null;
    target.tvNum520 = null;
    target.ivSelect520 = null;
    target.tvNum188 = null;
    target.ivSelect188 = null;
    target.tvNum99 = null;
    target.ivSelect99 = null;
    target.tvNum1 = null;
    target.ivSelect1 = null;
  }
}
