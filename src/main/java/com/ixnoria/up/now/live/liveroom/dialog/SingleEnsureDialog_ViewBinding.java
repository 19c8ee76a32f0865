/*
 * Wires SingleEnsureDialog's annotated view fields and its click handler to an inflated layout,
 * and undoes it in unbind. The two-argument constructor looks up every required id in the source
 * view, assigns the typed view to the dialog. For the close, ensure, second ensure and cancel ids
 * it installs a listener that forwards to the dialog's onClick. Those four views are kept so
 * unbind can detach their listeners after the dialog's fields have been nulled. unbind may run
 * once per instance.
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
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;

public class SingleEnsureDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private SingleEnsureDialog target;

  /**
   * Kept separately from the dialog's fields, because those fields are nulled before the listeners
   * are removed.
   */
  private View viewIvClose;
  private View viewTvEnsure;
  private View viewTvEnsure2;
  private View viewTvCancel;

  @UiThread
  public SingleEnsureDialog_ViewBinding(SingleEnsureDialog target) {
    // Without an explicit source, lookups start from the dialog window's decor view, which
    // requires the content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEnsureDialog_ViewBinding(final SingleEnsureDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the quoted text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so rapid taps call onClick once.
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
    target.relCopy = Utils.findRequiredViewAsType(source, R.id.rel_copy, "field 'relCopy'", RelativeLayout.class);
    // The image view is cast to the app's CustomRoundView; a view of another type in the layout
    // fails here.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", CustomRoundView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleEnsureDialog target = this.target;
    // The target is cleared first so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvEnsure = null;
    target.tvEnsure2 = null;
    target.tvCancel = null;
    target.relCopy = null;
    target.iv = null;
    target.tv_name = null;
    target.tv_price = null;

    // Detaching the listeners releases their captured references to the dialog.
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
