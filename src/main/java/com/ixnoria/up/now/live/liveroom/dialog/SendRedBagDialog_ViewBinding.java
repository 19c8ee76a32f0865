/*
 * Wires SendRedBagDialog's annotated view fields and its click handler to an inflated layout, and
 * undoes that wiring in unbind. The two-argument constructor finds each required id in the source
 * view, casts it to the field's type and stores it on the dialog. For the four clickable ids it
 * installs a listener that forwards to the dialog's onClick, and it keeps those four views so
 * unbind can later detach their listeners. unbind works once per instance and clears both the
 * dialog's fields and its own.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class SendRedBagDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private SendRedBagDialog target;

  /**
   * The clickable views are kept here because the dialog's own fields are nulled in unbind, yet
   * their listeners still have to be removed.
   */
  private View viewIvClose;
  private View viewTvEnsure;
  private View viewTvEnsure2;
  private View viewTvCancel;

  @UiThread
  public SendRedBagDialog_ViewBinding(SendRedBagDialog target) {
    // With no source given, lookups start from the dialog window's decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedBagDialog_ViewBinding(final SendRedBagDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout; the quoted text names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap calls onClick once.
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
    // Views with no click handler are only looked up and assigned; nothing is stored here for
    // them.
    target.relCopy = Utils.findRequiredViewAsType(source, R.id.rel_copy, "field 'relCopy'", RelativeLayout.class);
    target.etSumMoney = Utils.findRequiredViewAsType(source, R.id.et_summoney, "field 'etSumMoney'", EditText.class);
    target.etSumPart = Utils.findRequiredViewAsType(source, R.id.et_sumpart, "field 'etSumPart'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedBagDialog target = this.target;
    // Clearing target first makes any later unbind on this instance throw instead of touching the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.tvEnsure = null;
    target.tvEnsure2 = null;
    target.tvCancel = null;
    target.relCopy = null;
    target.etSumMoney = null;
    target.etSumPart = null;

    // Removing the listeners drops their references to the dialog, since each anonymous listener
    // holds the final target.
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
