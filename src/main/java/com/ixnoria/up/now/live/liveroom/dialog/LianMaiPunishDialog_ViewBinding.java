/*
 * Butter Knife binding for LianMaiPunishDialog. The constructor looks up iv_close and routes its
 * clicks through a debouncing listener to target.onViewClicked. unbind detaches that listener and
 * drops both references.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class LianMaiPunishDialog_ViewBinding implements Unbinder {
  private LianMaiPunishDialog target;

  private View ivClose;

  @UiThread
  public LianMaiPunishDialog_ViewBinding(LianMaiPunishDialog target) {
    // This uses the window's decor view, so the dialog's content must already be set, or
    // findRequiredView throws because iv_close is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LianMaiPunishDialog_ViewBinding(final LianMaiPunishDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call fail here instead of touching a view that
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
