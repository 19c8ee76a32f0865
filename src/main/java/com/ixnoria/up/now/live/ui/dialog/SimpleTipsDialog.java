/*
 * Centered tips dialog whose layout, cancel and confirm buttons and callbacks come from a Builder.
 * The dialog keeps the Builder itself and reads its fields in onCreate. There it sets the content
 * view, styles the window, wires the two buttons and then lets the Opt callback bind its own
 * views. Cancel and confirm each dismiss first and then notify Opt, while a tap on the root view
 * only dismisses.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.up.now.live.R;

public class SimpleTipsDialog extends Dialog {
    private Builder mBuilder;

    public SimpleTipsDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.dialog);
        mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId must be set on the Builder; it is read only here, when the dialog is created.
        setContentView(mBuilder.layoutId);
        initWindow();
        bindClick();
        bindView();
    }

    private void bindView() {
        //could cancel
        View view = findViewById(R.id.root);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (mBuilder.mOpt != null) {
            // Opt gets the decor view so it can fill in its own views; this runs after the button
            // listeners are attached.
            mBuilder.mOpt.bindView(this, getWindow().getDecorView());
        }
    }

    private void bindClick() {
        // An id of 0 means no button was set, since valid resource ids are nonzero; a nonzero id
        // must exist in the layout or the listener call fails.
        if (mBuilder.mCancelId != 0) {
            findViewById(mBuilder.mCancelId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mBuilder.mOpt != null) {
                        // Both callbacks always receive key false, and confirm receives null
                        // extras.
                        mBuilder.mOpt.cancel(SimpleTipsDialog.this, false);
                    }
                }
            });
        }

        if (mBuilder.mConfirmId != 0) {
            findViewById(mBuilder.mConfirmId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mBuilder.mOpt != null) {
                        mBuilder.mOpt.confirm(SimpleTipsDialog.this, false, null);
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the R.id.title view using a View visibility constant; a layout without that
     * id is left unchanged.
     */
    public Dialog title(int visible) {
        View view = findViewById(R.id.title);
        if (view != null) {
            view.setVisibility(visible);
        }
        return this;
    }


    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//清除白边
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width wraps the content and height fills the screen, with the content centered.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);

        window.setWindowAnimations(R.style.anim_push_bottom);
        // Back press and outside touches both cancel, and cancelling this way does not reach Opt.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public interface Opt {
        void bindView(Dialog dialog, View root);

        void cancel(Dialog dialog, boolean key);

        void confirm(Dialog dialog, boolean key, Object extraParams);
    }

    /**
     * Fluent setters return the same Builder. Each call to build makes a new dialog that reads
     * this Builder's fields.
     */
    public static class Builder {
        int mCancelId;
        int mConfirmId;
        int layoutId;
        Opt mOpt;

        public Builder layoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder opt(Opt opt) {
            mOpt = opt;
            return this;
        }

        public Builder cancelId(@IdRes int cancelId) {
            mCancelId = cancelId;
            return this;
        }

        public Builder confirmId(@IdRes int confirmId) {
            mConfirmId = confirmId;
            return this;
        }

        public Dialog build(Context context) {
            return new SimpleTipsDialog(context, this);
        }
    }
}
