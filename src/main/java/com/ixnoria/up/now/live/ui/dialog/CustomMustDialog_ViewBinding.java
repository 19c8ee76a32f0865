/*
 * Connects CustomMustDialog's annotated fields to views in a source view and routes clicks on its
 * three buttons to onClick. Required lookups throw with the field name if an id is missing or the
 * view has the wrong type. The three clickable views are kept so unbind can detach their listeners
 * after nulling the dialog's fields. A second call to unbind throws.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnoria.up.now.live.R;

public class CustomMustDialog_ViewBinding implements Unbinder {
    private CustomMustDialog target;

    private View tvEnsureView;
    private View tvEnsure2View;
    private View tvCancelView;

    @UiThread
    public CustomMustDialog_ViewBinding(CustomMustDialog target) {
        // The decor view holds the content set in the dialog's constructor, so this form works
        // only once construction has finished.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomMustDialog_ViewBinding(final CustomMustDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        tvEnsureView = view;
        // The debouncing listener ignores clicks until a re-enable posted to the main thread runs,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ensure2, "field 'tvEnsure2' and method 'onClick'");
        target.tvEnsure2 = Utils.castView(view, R.id.tv_ensure2, "field 'tvEnsure2'", TextView.class);
        tvEnsure2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up without a click handler, matching onClick, which has no case for it.
        target.relCopy = Utils.findRequiredViewAsType(source, R.id.rel_copy, "field 'relCopy'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomMustDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call hits the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvEnsure = null;
        target.tvEnsure2 = null;
        target.tvCancel = null;
        target.relCopy = null;

        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
        tvEnsure2View.setOnClickListener(null);
        tvEnsure2View = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
