/*
 * Binds the views of an Anchor1v1InfoFragment layout into that fragment's fields, and later clears
 * them. The constructor looks up each text view in the given root view and assigns it to the
 * matching field of the target. unbind drops the target and sets each of those fields back to
 * null. The constructor must run on the UI thread after the layout exists, and unbind can succeed
 * only once per binding.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class Anchor1v1InfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private Anchor1v1InfoFragment target;

  @UiThread
  public Anchor1v1InfoFragment_ViewBinding(Anchor1v1InfoFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the source
    // view or its view is not a TextView, so a layout change that drops an id fails at binding
    // time instead of leaving a null field.
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tvLabel3'", TextView.class);
    target.tvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_label_4, "field 'tvLabel4'", TextView.class);
    target.tvLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_label_5, "field 'tvLabel5'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvPeriodName = Utils.findRequiredViewAsType(source, R.id.tv_period_name, "field 'tvPeriodName'", TextView.class);
    target.tvPeroidStatus = Utils.findRequiredViewAsType(source, R.id.tv_peroid_status, "field 'tvPeroidStatus'", TextView.class);
    target.tvNewlyConnect = Utils.findRequiredViewAsType(source, R.id.tv_bean_newly_connect_status, "field 'tvNewlyConnect'", TextView.class);
    target.tvClothesName = Utils.findRequiredViewAsType(source, R.id.tv_clothes_name, "field 'tvClothesName'", TextView.class);
    target.tvClosthesStatus = Utils.findRequiredViewAsType(source, R.id.tv_closthes_status, "field 'tvClosthesStatus'", TextView.class);
    target.tvLikeName = Utils.findRequiredViewAsType(source, R.id.tv_like_name, "field 'tvLikeName'", TextView.class);
    target.tvLikeStatus = Utils.findRequiredViewAsType(source, R.id.tv_like_status, "field 'tvLikeStatus'", TextView.class);
    target.tvConnectRate = Utils.findRequiredViewAsType(source, R.id.tv_peroid_tate_status, "field 'tvConnectRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Anchor1v1InfoFragment target = this.target;
    // A second call lands here because the first call already cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    target.tvLabelName = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;
    target.tvLabel5 = null;
    target.tvLabel = null;
    target.tvPeriodName = null;
    target.tvPeroidStatus = null;
    target.tvNewlyConnect = null;
    target.tvClothesName = null;
    target.tvClosthesStatus = null;
    target.tvLikeName = null;
    target.tvLikeStatus = null;
    target.tvConnectRate = null;
  }
}
