/*
 * ButterKnife view binding for MainFragment. The constructor finds each required view in the root,
 * assigns the fragment's fields and attaches debounced click listeners that all call onClick. A
 * missing id makes the bind fail. unbind reverses everything by nulling the fields and removing
 * the listeners, and it throws if called a second time. The rank button gets a listener but no
 * field.
 */
package com.ixnoria.up.now.live.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View ivSearchView;
  private View ivFirstCzView;
  private View ivGoRankView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first_cz, "field 'iv_first_cz' and method 'onClick'");
    target.iv_first_cz = Utils.castView(view, R.id.iv_first_cz, "field 'iv_first_cz'", ImageView.class);
    ivFirstCzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is assigned here; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_go_rank, "method 'onClick'");
    ivGoRankView = view;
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
    MainFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.ivSearch = null;
    target.iv_first_cz = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivFirstCzView.setOnClickListener(null);
    ivFirstCzView = null;
    ivGoRankView.setOnClickListener(null);
    ivGoRankView = null;
  }
}
