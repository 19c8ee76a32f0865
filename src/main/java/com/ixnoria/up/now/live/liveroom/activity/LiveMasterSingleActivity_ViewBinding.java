/*
 * Binds LiveMasterSingleActivity's layout views to eighteen activity fields and connects eight
 * clickable views to its onClick, using the same Butter Knife pattern. Each view gets a required
 * lookup under a root and a cast to the field's type, and each clickable view gets a debouncing
 * listener and is remembered privately. One clickable view, iv_meiyan_front_wait, has a listener
 * but no activity field. unbind, called once on the UI thread, clears the activity's fields and
 * detaches all the listeners.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;

public class LiveMasterSingleActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  private LiveMasterSingleActivity target;

  /**
   * Listener-bearing views. For iv_meiyan_front_wait, ivMeiyanFrontWaitView is the only place its
   * view is held, since the activity has no field for it.
   */
  private View tvStartLiveView;
  private View ivFrontCloseView;
  private View ivClickSmallView;
  private View ivRefuseView;
  private View ivAcceptView;
  private View ivMeiyanFrontView;
  private View tvGoDoneView;
  private View ivMeiyanFrontWaitView;

  @UiThread
  public LiveMasterSingleActivity_ViewBinding(LiveMasterSingleActivity target) {
    // The root is the decor view, so binding must follow setContentView, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written and all are required. A missing or mistyped view throws on
   * the spot: earlier fields are already set, and the binding object is never returned.
   */
  @UiThread
  public LiveMasterSingleActivity_ViewBinding(final LiveMasterSingleActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_startLive, "field 'tv_startLive' and method 'onClick'");
    target.tv_startLive = Utils.castView(view, R.id.tv_startLive, "field 'tv_startLive'", TextView.class);
    tvStartLiveView = view;
    // Each listener ignores rapid repeat clicks and passes the view itself to onClick, which has
    // to distinguish the eight sources by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'viewGroup'", RelativeLayout.class);
    target.rel_front = Utils.findRequiredViewAsType(source, R.id.rel_front, "field 'rel_front'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_frontClose, "field 'iv_frontClose' and method 'onClick'");
    target.iv_frontClose = Utils.castView(view, R.id.iv_frontClose, "field 'iv_frontClose'", ImageView.class);
    ivFrontCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Here vpLiveroom is a support ViewPager, while the common-activity binding maps the same id
    // to ScrollViewPage, so each activity's layout must match its own field type.
    target.vpLiveroom = Utils.findRequiredViewAsType(source, R.id.vp_liveroom, "field 'vpLiveroom'", ViewPager.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_click_small, "field 'mIVClickSmall' and method 'onClick'");
    target.mIVClickSmall = Utils.castView(view, R.id.iv_click_small, "field 'mIVClickSmall'", ImageView.class);
    ivClickSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refuse, "field 'iv_refuse' and method 'onClick'");
    target.iv_refuse = Utils.castView(view, R.id.iv_refuse, "field 'iv_refuse'", ImageView.class);
    ivRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accept, "field 'iv_accept' and method 'onClick'");
    target.iv_accept = Utils.castView(view, R.id.iv_accept, "field 'iv_accept'", ImageView.class);
    ivAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rel_wait = Utils.findRequiredViewAsType(source, R.id.rel_wait, "field 'rel_wait'", RelativeLayout.class);
    // mIVUserHead expects the app's CustomRoundView; the lookup throws if the layout supplies a
    // different class under iv_user_head.
    target.mIVUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mIVUserHead'", CustomRoundView.class);
    target.mTVAduName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTVAduName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_meiyan_front, "field 'iv_meiyan_front' and method 'onClick'");
    target.iv_meiyan_front = Utils.castView(view, R.id.iv_meiyan_front, "field 'iv_meiyan_front'", ImageView.class);
    ivMeiyanFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTVAduNameRequest = Utils.findRequiredViewAsType(source, R.id.tv_AduNameRequest, "field 'mTVAduNameRequest'", TextView.class);
    target.mTVGetMoneyMin = Utils.findRequiredViewAsType(source, R.id.iv_getmoney_min, "field 'mTVGetMoneyMin'", TextView.class);
    // mLinearLayoutGoDone is bound as a plain View without a cast, so the layout may use any view
    // type for ll_go_done.
    target.mLinearLayoutGoDone = Utils.findRequiredView(source, R.id.ll_go_done, "field 'mLinearLayoutGoDone'");
    target.mTVResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_resultMessage, "field 'mTVResultMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_done, "field 'mTVGoDone' and method 'onClick'");
    target.mTVGoDone = Utils.castView(view, R.id.tv_go_done, "field 'mTVGoDone'", TextView.class);
    tvGoDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is bound for its click only: the description names no field, and the view is
    // stored solely in ivMeiyanFrontWaitView.
    view = Utils.findRequiredView(source, R.id.iv_meiyan_front_wait, "method 'onClick'");
    ivMeiyanFrontWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of unbind can still reach
    // the activity while a second call sees null and throws.
    LiveMasterSingleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen activity fields. iv_meiyan_front_wait needs no entry here because no
    // activity field refers to it.
    target.tv_startLive = null;
    target.viewGroup = null;
    target.rel_front = null;
    target.iv_frontClose = null;
    target.vpLiveroom = null;
    target.tv_speed = null;
    target.mIVClickSmall = null;
    target.iv_refuse = null;
    target.iv_accept = null;
    target.rel_wait = null;
    target.mIVUserHead = null;
    target.mTVAduName = null;
    target.iv_meiyan_front = null;
    target.mTVAduNameRequest = null;
    target.mTVGetMoneyMin = null;
    target.mLinearLayoutGoDone = null;
    target.mTVResultMsg = null;
    target.mTVGoDone = null;

    // Removing each listener releases the anonymous listener and, through it, the activity it
    // captured.
    tvStartLiveView.setOnClickListener(null);
    tvStartLiveView = null;
    ivFrontCloseView.setOnClickListener(null);
    ivFrontCloseView = null;
    ivClickSmallView.setOnClickListener(null);
    ivClickSmallView = null;
    ivRefuseView.setOnClickListener(null);
    ivRefuseView = null;
    ivAcceptView.setOnClickListener(null);
    ivAcceptView = null;
    ivMeiyanFrontView.setOnClickListener(null);
    ivMeiyanFrontView = null;
    tvGoDoneView.setOnClickListener(null);
    tvGoDoneView = null;
    // This is the last cleanup step; together with the field reset above, it leaves the binding
    // holding no views and no activity.
    ivMeiyanFrontWaitView.setOnClickListener(null);
    ivMeiyanFrontWaitView = null;
  }
}
