/*
 * Wires SingleNoMoneyDialog's annotated view fields and its click handler to an inflated layout
 * and clears them again in unbind. The two-argument constructor finds each required id in the
 * source view, assigns the typed view to the dialog. For the close, ensure, second ensure and
 * cancel ids it installs a listener that forwards to the dialog's onClick. Those clickable views
 * are stored here so unbind can remove their listeners. unbind can run once per instance, and
 * SingleNoMoneyDialog calls it from onStop.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class SingleNoMoneyDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog, nulled by unbind; a null value makes any further unbind throw.
   */
  private SingleNoMoneyDialog target;

  /**
   * Kept here because unbind nulls the dialog's fields before it detaches the listeners from these
   * views.
   */
  private View viewIvClose;
  private View viewTvEnsure;
  private View viewTvEnsure2;
  private View viewTvCancel;

  @UiThread
  public SingleNoMoneyDialog_ViewBinding(SingleNoMoneyDialog target) {
    // Without a source view, lookups start from the dialog window's decor view, so the content
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleNoMoneyDialog_ViewBinding(final SingleNoMoneyDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    viewTvEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure2, "field 'tvEnsure2' and method 'onClick'");
    target.tvEnsure2 = Utils.castView(view, R.id.tv_ensure2, "field 'tvEnsure2'", TextView.class);
    viewTvEnsure2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout container has no click handler, so it is only looked up and assigned.
    target.relCopy = Utils.findRequiredViewAsType(source, R.id.rel_copy, "field 'relCopy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleNoMoneyDialog target = this.target;
    // Clearing target first guards against a second unbind, which would otherwise call methods on
    // views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvEnsure = null;
    target.tvEnsure2 = null;
    target.tvCancel = null;
    target.relCopy = null;

    // Removing each listener drops its captured reference to the dialog, so the views no longer
    // hold it.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
    viewTvEnsure2.setOnClickListener(null);
    viewTvEnsure2 = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
