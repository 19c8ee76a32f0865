/*
 * Wires the views of LiveMasterCommonActivity's layout into its fields and routes clicks on ten of
 * them to the activity's onClick, following the Butter Knife binding pattern. The constructor
 * looks up each id under a root view, casts it to the field's type and, for clickable views, keeps
 * the view in a private field and attaches a debouncing listener. unbind must be called once,
 * later, on the UI thread. It nulls all sixteen activity fields and detaches every listener, so
 * the views no longer hold the activity through them.
 */
package com.ixnoria.up.now.live.liveroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.widget.ScrollViewPage;

public class LiveMasterCommonActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind, which treats null here as
   * proof that bindings were already released.
   */
  private LiveMasterCommonActivity target;

  /**
   * Views that received a click listener, kept here so unbind can still detach their listeners
   * after the activity's own fields have been nulled.
   */
  private View etTitleView;
  private View tvEnsureNotifyView;
  private View tvStartLiveView;
  private View ivCircleView;
  private View ivWeixinView;
  private View ivWeiBoView;
  private View ivFacebookView;
  private View ivFrontCloseView;
  private View showllView;
  private View llMeiyanFrontView;

  @UiThread
  public LiveMasterCommonActivity_ViewBinding(LiveMasterCommonActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, and every id below is required: the first missing one throws an
   * exception naming the field, and fields assigned before it stay assigned.
   */
  @UiThread
  public LiveMasterCommonActivity_ViewBinding(final LiveMasterCommonActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message, if the id is absent or, in
    // castView, if the view found is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'onClick'");
    target.etTitle = Utils.castView(view, R.id.et_title, "field 'etTitle'", EditText.class);
    etTitleView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks; all ten listeners pass the
    // clicked view to the same onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure_notify, "field 'tvEnsureNotify' and method 'onClick'");
    target.tvEnsureNotify = Utils.castView(view, R.id.tv_ensure_notify, "field 'tvEnsureNotify'", TextView.class);
    tvEnsureNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Fields without a click method use findRequiredViewAsType, which finds and casts in one step
    // and keeps no view reference in this class.
    target.llNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_startLive, "field 'tvStartLive' and method 'onClick'");
    target.tvStartLive = Utils.castView(view, R.id.tv_startLive, "field 'tvStartLive'", TextView.class);
    tvStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'ivCircle' and method 'onClick'");
    target.ivCircle = Utils.castView(view, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    ivCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onClick'");
    target.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    ivWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weiBo, "field 'ivWeiBo' and method 'onClick'");
    target.ivWeiBo = Utils.castView(view, R.id.iv_weiBo, "field 'ivWeiBo'", ImageView.class);
    ivWeiBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'ivFacebook' and method 'onClick'");
    target.ivFacebook = Utils.castView(view, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
    ivFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frontClose, "field 'iv_frontClose' and method 'onClick'");
    target.iv_frontClose = Utils.castView(view, R.id.iv_frontClose, "field 'iv_frontClose'", ImageView.class);
    ivFrontCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // vpLiveroom is typed as the app's ScrollViewPage widget, so the layout must declare that
    // class for this id or the cast fails.
    target.vpLiveroom = Utils.findRequiredViewAsType(source, R.id.vp_liveroom, "field 'vpLiveroom'", ScrollViewPage.class);
    view = Utils.findRequiredView(source, R.id.showll, "field 'showll' and method 'onClick'");
    // showll is bound as a plain View with no cast, so any view type under this id satisfies it;
    // the same holds for ll_meiyan_front and iv_face_2.
    target.showll = view;
    showllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_meiyan_front, "field 'll_meiyan_front' and method 'onClick'");
    target.ll_meiyan_front = view;
    llMeiyanFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_close_putong_lianmai = Utils.findRequiredViewAsType(source, R.id.iv_close_putong_lianmai, "field 'iv_close_putong_lianmai'", ImageView.class);
    target.rel_share = Utils.findRequiredViewAsType(source, R.id.rel_share, "field 'rel_share'", RelativeLayout.class);
    // This is the last lookup; like iv_address, iv_face_2 has no listener, so its only cleanup is
    // the null assignment in unbind.
    target.iv_face_2 = Utils.findRequiredView(source, R.id.iv_face_2, "field 'iv_face_2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMasterCommonActivity target = this.target;
    // Guards against a second unbind. target is switched to null before any field is touched, so a
    // repeat call throws here instead of calling methods on listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so that none of them is reachable from the
    // activity after unbind.
    target.etTitle = null;
    target.tvEnsureNotify = null;
    target.llNotify = null;
    target.tvStartLive = null;
    target.ivCircle = null;
    target.ivWeixin = null;
    target.ivWeiBo = null;
    target.ivFacebook = null;
    target.iv_frontClose = null;
    target.vpLiveroom = null;
    target.showll = null;
    target.iv_address = null;
    target.ll_meiyan_front = null;
    target.iv_close_putong_lianmai = null;
    target.rel_share = null;
    target.iv_face_2 = null;

    // Detaching each listener breaks the chain from view to listener to activity, since every
    // anonymous listener captures target.
    etTitleView.setOnClickListener(null);
    etTitleView = null;
    tvEnsureNotifyView.setOnClickListener(null);
    tvEnsureNotifyView = null;
    tvStartLiveView.setOnClickListener(null);
    tvStartLiveView = null;
    ivCircleView.setOnClickListener(null);
    ivCircleView = null;
    ivWeixinView.setOnClickListener(null);
    ivWeixinView = null;
    ivWeiBoView.setOnClickListener(null);
    ivWeiBoView = null;
    ivFacebookView.setOnClickListener(null);
    ivFacebookView = null;
    ivFrontCloseView.setOnClickListener(null);
    ivFrontCloseView = null;
    showllView.setOnClickListener(null);
    showllView = null;
    llMeiyanFrontView.setOnClickListener(null);
    llMeiyanFrontView = null;
  }
}
