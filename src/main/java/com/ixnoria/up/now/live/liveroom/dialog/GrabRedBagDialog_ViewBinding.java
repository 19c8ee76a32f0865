/*
 * Attaches the views of a GrabRedBagDialog's layout to the dialog's fields and routes clicks on
 * four of those views to the dialog's single onClick method. The constructor looks up each view by
 * id. It stores the view on the target and, for clickable views, keeps its own reference so the
 * listener can be detached later. unbind() clears every field and listener and may be called only
 * once per instance.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.PullRefreshLayout.MaterialRefreshLayout;

public class GrabRedBagDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled. It is set to null by unbind(), which uses that null to detect
   * a second call.
   */
  private GrabRedBagDialog target;

  /**
   * Each listened-to view is also held here, so unbind() can remove its listener independently of
   * the target's fields.
   */
  private View viewTvShowothergrab;

  private View viewTvShowothergrab3;

  private View viewIvGrabclose;

  /**
   * ll_actiongrab is bound only for its click, with no field on the dialog, so this is the only
   * reference used to detach its listener.
   */
  private View viewLlActiongrab;

  @UiThread
  public GrabRedBagDialog_ViewBinding(GrabRedBagDialog target) {
    // The one-argument form searches the whole window view tree of the dialog, so the dialog's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrabRedBagDialog_ViewBinding(final GrabRedBagDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.tvUserid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.rlGrabred1 = Utils.findRequiredViewAsType(source, R.id.rl_grabred1, "field 'rlGrabred1'", RelativeLayout.class);
    target.tvUserid2 = Utils.findRequiredViewAsType(source, R.id.tv_userid2, "field 'tvUserid2'", TextView.class);
    target.tvGetgrab = Utils.findRequiredViewAsType(source, R.id.tv_getgrab, "field 'tvGetgrab'", TextView.class);
    target.tvGrabnum = Utils.findRequiredViewAsType(source, R.id.tv_grabnum, "field 'tvGrabnum'", TextView.class);
    // Clickable views are looked up once as a plain View and then cast, so the same instance
    // receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_showothergrab, "field 'tvShowothergrab' and method 'onClick'");
    target.tvShowothergrab = Utils.castView(view, R.id.tv_showothergrab, "field 'tvShowothergrab'", TextView.class);
    viewTvShowothergrab = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // calls onClick once. All four listeners call the same target.onClick, which must tell them
    // apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlGrabred2 = Utils.findRequiredViewAsType(source, R.id.rl_grabred2, "field 'rlGrabred2'", RelativeLayout.class);
    target.tvUserid3 = Utils.findRequiredViewAsType(source, R.id.tv_userid3, "field 'tvUserid3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_showothergrab3, "field 'tvShowothergrab3' and method 'onClick'");
    target.tvShowothergrab3 = Utils.castView(view, R.id.tv_showothergrab3, "field 'tvShowothergrab3'", TextView.class);
    viewTvShowothergrab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlGrabred3 = Utils.findRequiredViewAsType(source, R.id.rl_grabred3, "field 'rlGrabred3'", RelativeLayout.class);
    target.tvUserid4 = Utils.findRequiredViewAsType(source, R.id.tv_userid4, "field 'tvUserid4'", TextView.class);
    target.rvGetreduser = Utils.findRequiredViewAsType(source, R.id.rv_getreduser, "field 'rvGetreduser'", RecyclerView.class);
    target.rlGrabred4 = Utils.findRequiredViewAsType(source, R.id.rl_grabred4, "field 'rlGrabred4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_grabclose, "field 'ivGrabclose' and method 'onClick'");
    target.ivGrabclose = Utils.castView(view, R.id.iv_grabclose, "field 'ivGrabclose'", ImageView.class);
    viewIvGrabclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llGrabLoading = Utils.findRequiredViewAsType(source, R.id.ll_grabloding, "field 'llGrabLoading'", LinearLayout.class);
    target.tvHaveget = Utils.findRequiredViewAsType(source, R.id.tv_haveget, "field 'tvHaveget'", TextView.class);
    target.tvSunAccont = Utils.findRequiredViewAsType(source, R.id.tv_sumaccount, "field 'tvSunAccont'", TextView.class);
    target.tvDisMIss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss_countdown, "field 'tvDisMIss'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_getlist_refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    // Binds only the click handler. The label names just the method because the dialog keeps no
    // field for this view.
    view = Utils.findRequiredView(source, R.id.ll_actiongrab, "method 'onClick'");
    viewLlActiongrab = view;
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
    GrabRedBagDialog target = this.target;
    // A repeated unbind() fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call trips the check above.
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.tvUserid = null;
    target.tvCountdown = null;
    target.rlGrabred1 = null;
    target.tvUserid2 = null;
    target.tvGetgrab = null;
    target.tvGrabnum = null;
    target.tvShowothergrab = null;
    target.rlGrabred2 = null;
    target.tvUserid3 = null;
    target.tvShowothergrab3 = null;
    target.rlGrabred3 = null;
    target.tvUserid4 = null;
    target.rvGetreduser = null;
    target.rlGrabred4 = null;
    target.ivGrabclose = null;
    target.llGrabLoading = null;
    target.tvHaveget = null;
    target.tvSunAccont = null;
    target.tvDisMIss = null;
    target.refreshLayout = null;

    // The listeners capture target, so removing them stops the views from keeping the dialog
    // reachable.
    viewTvShowothergrab.setOnClickListener(null);
    viewTvShowothergrab = null;
    viewTvShowothergrab3.setOnClickListener(null);
    viewTvShowothergrab3 = null;
    viewIvGrabclose.setOnClickListener(null);
    viewIvGrabclose = null;
    viewLlActiongrab.setOnClickListener(null);
    viewLlActiongrab = null;
  }
}
