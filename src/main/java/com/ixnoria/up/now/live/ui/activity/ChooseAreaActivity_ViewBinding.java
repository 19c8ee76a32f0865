/*
 * Binds four RelativeLayout views of a ChooseAreaActivity to its fields and sends their clicks to
 * the activity's single onClick method. The constructor looks up each view by id, casts it into
 * the target field, keeps its own reference and attaches a debouncing click listener. unbind
 * reverses this by clearing the target fields and detaching the listeners through the kept
 * references. It can run only once per binding; a second call throws.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  private ChooseAreaActivity target;

  private View viewRlLand;

  private View viewRlHk;

  private View viewRlMc;

  private View viewRlTw;

  @UiThread
  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAreaActivity_ViewBinding(final ChooseAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_land, "field 'rlLand' and method 'onClick'");
    target.rlLand = Utils.castView(view, R.id.rl_land, "field 'rlLand'", RelativeLayout.class);
    // Kept separately so unbind can still detach the listener after the target's field has been
    // nulled.
    viewRlLand = view;
    // All four listeners call the same target.onClick, so the activity has to tell the areas apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hk, "field 'rlHk' and method 'onClick'");
    target.rlHk = Utils.castView(view, R.id.rl_hk, "field 'rlHk'", RelativeLayout.class);
    viewRlHk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mc, "field 'rlMc' and method 'onClick'");
    target.rlMc = Utils.castView(view, R.id.rl_mc, "field 'rlMc'", RelativeLayout.class);
    viewRlMc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tw, "field 'rlTw' and method 'onClick'");
    target.rlTw = Utils.castView(view, R.id.rl_tw, "field 'rlTw'", RelativeLayout.class);
    viewRlTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaActivity target = this.target;
    // Clearing target first makes this check the guard: a repeated unbind finds null and throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLand = null;
    target.rlHk = null;
    target.rlMc = null;
    target.rlTw = null;

    viewRlLand.setOnClickListener(null);
    viewRlLand = null;
    viewRlHk.setOnClickListener(null);
    viewRlHk = null;
    viewRlMc.setOnClickListener(null);
    viewRlMc = null;
    viewRlTw.setOnClickListener(null);
    viewRlTw = null;
  }
}
