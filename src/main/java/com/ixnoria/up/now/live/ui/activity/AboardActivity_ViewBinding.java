/*
 * Finds the activity's bound views by id and stores them in its fields. It attaches debounced
 * click listeners that send the commit button to onClick and both the add icon and the change
 * control to switchImg. It keeps the three clickable views so unbind can detach their listeners
 * and clear every field it set.
 */
package com.ixnoria.up.now.live.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class AboardActivity_ViewBinding implements Unbinder {

  private AboardActivity target;

  private View commitClickView;

  private View addImgClickView;

  private View changeImgClickView;

  @UiThread
  public AboardActivity_ViewBinding(AboardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboardActivity_ViewBinding(final AboardActivity target, View source) {
    this.target = target;

    target.tvAreaText = Utils.findRequiredViewAsType(source, R.id.tv_country_value, "field 'tvAreaText'", TextView.class);
    target.etFamilyNum = Utils.findRequiredViewAsType(source, R.id.et_famliy_name_input, "field 'etFamilyNum'", EditText.class);
    View view;
    // The description text becomes part of the error thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommitApply' and method 'onClick'");
    target.tvCommitApply = Utils.castView(view,R.id.tv_commit, "field 'tvCommitApply'", TextView.class);
    commitClickView = view;
    // DebouncingOnClickListener merges rapid repeated clicks into one, so a quick double tap does
    // not commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llChooseArea = Utils.findRequiredView(source, R.id.v_country,"field 'llChooseArea'");
    target.mIvHb = Utils.findRequiredViewAsType(source, R.id.iv_haibao, "field 'mIvHb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'switchImg'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'",ImageView.class);
    addImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v) {
        target.switchImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change,"field 'mTvChange' and method 'switchImg'");
    target.mTvChange = view;
    changeImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchImg();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AboardActivity origin = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (origin == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    origin.tvAreaText = null;
    origin.etFamilyNum = null;
    origin.tvCommitApply = null;
    origin.llChooseArea = null;

    origin.mIvHb = null;
    origin.mIvAdd = null;
    origin.mTvChange = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    addImgClickView.setOnClickListener(null);
    addImgClickView = null;
    changeImgClickView.setOnClickListener(null);
    changeImgClickView = null;
  }
}
