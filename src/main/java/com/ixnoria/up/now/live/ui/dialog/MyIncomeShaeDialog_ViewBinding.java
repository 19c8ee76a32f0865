/*
 * Connects the dialog's three share buttons and close icon to its onClick method and removes those
 * connections again on unbind. The constructor finds each view by id in the given root, keeps a
 * reference to it, and installs a debouncing listener that forwards the click to the dialog.
 * unbind clears the target first, so a second call throws.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class MyIncomeShaeDialog_ViewBinding implements Unbinder {
  private MyIncomeShaeDialog target;

  private View llShareQq;

  private View llSharePengyouquan;

  private View llShareWeiXin;

  private View ivNoRedClose;

  @UiThread
  public MyIncomeShaeDialog_ViewBinding(MyIncomeShaeDialog target) {
    // Uses the dialog window's decor view as the search root when no explicit view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeShaeDialog_ViewBinding(final MyIncomeShaeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the onClick method in its
    // message.
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'onClick'");
    llShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_pengyouquan, "method 'onClick'");
    llSharePengyouquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_weiXin, "method 'onClick'");
    llShareWeiXin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_red_close, "method 'onClick'");
    ivNoRedClose = view;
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
    MyIncomeShaeDialog target = this.target;
    // Clearing target first makes a second unbind fail at once rather than touch views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llShareQq.setOnClickListener(null);
    llShareQq = null;
    llSharePengyouquan.setOnClickListener(null);
    llSharePengyouquan = null;
    llShareWeiXin.setOnClickListener(null);
    llShareWeiXin = null;
    ivNoRedClose.setOnClickListener(null);
    ivNoRedClose = null;
  }
}
