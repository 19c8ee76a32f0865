/*
 * Wires ApplyLiveKnowActivity's fields and its onClick handler to the layout, and later clears
 * them. The constructor finds each required view by id and stores it on the activity. For the four
 * clickable views it also keeps a private reference and installs a debouncing listener that
 * forwards to onClick. unbind nulls the activity's fields, detaches those listeners and throws if
 * called a second time.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class ApplyLiveKnowActivity_ViewBinding implements Unbinder {
  private ApplyLiveKnowActivity target;

  private View viewBaseBack;

  /**
   * Kept apart from the activity's fields so unbind can detach listeners even after those fields
   * are nulled.
   */
  private View viewHadRead;

  private View viewUserPrivacyClause;

  private View viewGoAboard;

  @UiThread
  public ApplyLiveKnowActivity_ViewBinding(ApplyLiveKnowActivity target) {
    // Looks views up from the decor view, so it must run after setContentView, as
    // ApplyLiveKnowActivity does by calling ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLiveKnowActivity_ViewBinding(final ApplyLiveKnowActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.base_back, "field 'baseBack' and method 'onClick'");
    target.baseBack = view;
    viewBaseBack = view;
    // Debouncing drops quick repeat taps, which keeps the back, apply and authorisation actions
    // from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopCenter = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTopCenter'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_agree_clause, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_hadRead, "field 'tv_hadRead' and method 'onClick'");
    target.tv_hadRead = Utils.castView(view, R.id.tv_hadRead, "field 'tv_hadRead'", TextView.class);
    viewHadRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_user_privacy_clause, "field 'textView_user' and method 'onClick'");
    target.textView_user = Utils.castView(view, R.id.text_user_privacy_clause, "field 'textView_user'", TextView.class);
    viewUserPrivacyClause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_aboard, "field 'tvGoAboard' and method 'onClick'");
    target.tvGoAboard = Utils.castView(view, R.id.tv_go_aboard, "field 'tvGoAboard'", TextView.class);
    viewGoAboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llOr = Utils.findRequiredViewAsType(source, R.id.ll_or_develide, "field 'llOr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLiveKnowActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseBack = null;
    target.tvTopCenter = null;
    target.checkBox = null;
    target.tv_hadRead = null;
    target.textView_user = null;
    target.tvGoAboard = null;
    target.llOr = null;

    viewBaseBack.setOnClickListener(null);
    viewBaseBack = null;
    viewHadRead.setOnClickListener(null);
    viewHadRead = null;
    viewUserPrivacyClause.setOnClickListener(null);
    viewUserPrivacyClause = null;
    viewGoAboard.setOnClickListener(null);
    viewGoAboard = null;
  }
}
