/*
 * Connects ApplyLiveActivity's annotated fields and its click handler to views in its layout, and
 * later undoes that. The constructor looks up each view by resource id under a source view, casts
 * it to the field's type and stores it on the activity. For each clickable view it also keeps a
 * private reference and installs a debouncing listener that forwards to the activity's single
 * onClick method. unbind nulls the activity's fields and detaches those listeners, and a second
 * call throws.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class ApplyLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ApplyLiveActivity target;

  /**
   * Clickable views are kept apart from the activity's fields so unbind can still remove their
   * listeners after those fields are nulled; viewOne and viewDuo have no matching activity field
   * at all.
   */
  private View viewBaseBack;

  private View viewGetSmsCode;

  private View viewIdCardFront;

  private View viewHead;

  private View viewIdCardOpposite;

  private View viewHandIdCard;

  private View viewCommit;

  private View viewOne;

  private View viewDuo;

  @UiThread
  public ApplyLiveActivity_ViewBinding(ApplyLiveActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's content
    // when this runs, meaning after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyLiveActivity_ViewBinding(final ApplyLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the quoted text only feeds that
    // error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.base_back, "field 'baseBack' and method 'onClick'");
    target.baseBack = view;
    viewBaseBack = view;
    // Every clickable view funnels into target.onClick, which has to tell them apart by view id;
    // the debouncing wrapper drops taps that come in quick succession, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopCenter = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTopCenter'", TextView.class);
    target.tvTopRightText = Utils.findRequiredViewAsType(source, R.id.tv_top_right_text, "field 'tvTopRightText'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_realName, "field 'etRealName'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_IdCard_Num, "field 'etIdCardNum'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
    target.etRegisterSmscode = Utils.findRequiredViewAsType(source, R.id.et_register_smscode, "field 'etRegisterSmscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register_getsmscode, "field 'btRegisterGetsmscode' and method 'onClick'");
    // castView checks the found view against Button and throws, naming the id and field, if the
    // layout declares a different type.
    target.btRegisterGetsmscode = Utils.castView(view, R.id.bt_register_getsmscode, "field 'btRegisterGetsmscode'", Button.class);
    viewGetSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etFamilyNum = Utils.findRequiredViewAsType(source, R.id.et_familyNum, "field 'etFamilyNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_IDCard_front, "field 'ivIDCardFront' and method 'onClick'");
    target.ivIDCardFront = Utils.castView(view, R.id.iv_IDCard_front, "field 'ivIDCardFront'", ImageView.class);
    viewIdCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_IdCard_opposite, "field 'ivIdCardOpposite' and method 'onClick'");
    target.ivIdCardOpposite = Utils.castView(view, R.id.iv_IdCard_opposite, "field 'ivIdCardOpposite'", ImageView.class);
    viewIdCardOpposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_handIdCard, "field 'ivHandIdCard' and method 'onClick'");
    target.ivHandIdCard = Utils.castView(view, R.id.iv_handIdCard, "field 'ivHandIdCard'", ImageView.class);
    viewHandIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.login_status = Utils.findRequiredViewAsType(source, R.id.login_status, "field 'login_status'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The two radio buttons are exposed only as fields; the clickable views bound below are tv_one
    // and tv_duo.
    target.rb_duo = Utils.findRequiredViewAsType(source, R.id.rb_register_duo, "field 'rb_duo'", RadioButton.class);
    target.rb_one = Utils.findRequiredViewAsType(source, R.id.rb_register_one, "field 'rb_one'", RadioButton.class);
    // Bound for clicks only, so the description names just the method and the view is kept only in
    // viewOne, for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onClick'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duo, "method 'onClick'");
    viewDuo = view;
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
    // Copying to a local and clearing the field first means a repeated unbind sees null and fails
    // fast instead of touching views that were already released.
    ApplyLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseBack = null;
    target.tvTopCenter = null;
    target.tvTopRightText = null;
    target.etRealName = null;
    target.etIdCardNum = null;
    target.etPhoneNum = null;
    target.etRegisterSmscode = null;
    target.btRegisterGetsmscode = null;
    target.etFamilyNum = null;
    target.ivIDCardFront = null;
    target.iv_head = null;
    target.ivIdCardOpposite = null;
    target.ivHandIdCard = null;
    target.tv_commit = null;
    target.login_status = null;
    target.scrollView = null;
    target.rb_duo = null;
    target.rb_one = null;

    // Each anonymous listener holds the activity, so leaving it on a view would keep the activity
    // reachable through that view after unbind.
    viewBaseBack.setOnClickListener(null);
    viewBaseBack = null;
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewIdCardFront.setOnClickListener(null);
    viewIdCardFront = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewIdCardOpposite.setOnClickListener(null);
    viewIdCardOpposite = null;
    viewHandIdCard.setOnClickListener(null);
    viewHandIdCard = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewDuo.setOnClickListener(null);
    viewDuo = null;
  }
}
