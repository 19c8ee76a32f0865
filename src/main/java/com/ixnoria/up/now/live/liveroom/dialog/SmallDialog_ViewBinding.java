/*
 * Wires SmallDialog's tvEnsure and checkBox fields and its onClick handler to an inflated layout,
 * and clears them in unbind. The tv_notice view gets a click listener but no field on the dialog,
 * so it is kept only here. unbind can run once per instance.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class SmallDialog_ViewBinding implements Unbinder {
  private SmallDialog target;

  /**
   * Kept so unbind can detach the listeners; the notice view is kept only here because SmallDialog
   * has no field for it.
   */
  private View viewTvEnsure;
  private View viewTvNotice;

  @UiThread
  public SmallDialog_ViewBinding(SmallDialog target) {
    // Without a source view, lookups start from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallDialog_ViewBinding(final SmallDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    viewTvEnsure = view;
    // The debouncing listener ignores a click arriving while an earlier one is pending, so onClick
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // Looked up only to attach the click handler; the quoted text in a missing-id error names the
    // method alone.
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
    viewTvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallDialog target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnsure = null;
    target.checkBox = null;

    // Detaching the listeners releases their captured references to the dialog.
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
  }
}
