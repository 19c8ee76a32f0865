/*
 * Shows a general dialog with a title, a message and up to three action buttons, with texts given
 * to the constructor and applied when the view is built. ButterKnife fills the view fields and
 * routes clicks to onClick, which forwards them to whichever listeners are set. The close icon and
 * the right button dismiss the dialog; the left and center buttons leave it open, so their
 * listeners must dismiss it when needed. The getters expose the bound views for extra styling and
 * return null until the view has been created.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

public class CustomDialog extends BaseAlertDialog<CustomDialog> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_ensure2)
    TextView tvEnsure2;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private String title, content;
    private Context ctx;

    @BindView(R.id.rel_copy)
    RelativeLayout relCopy;
    private ClickListener clickListener;
    private ClickListenerLeft clickListenerLeft;

    /**
     * Null keeps the button text from the layout; these are set only by the five-argument
     * constructor.
     */
    String leftbutton, rightbutton;

    public CustomDialog(Context context) {
        super(context);
        ctx = context;
    }

    public CustomDialog(Context context, String title, String content) {
        super(context);
        ctx = context;
        this.title = title;
        this.content = content;
    }

    public CustomDialog(Context context, String title, String content, String leftbutton, String rightbutton) {
        super(context);
        ctx = context;
        this.title = title;
        this.content = content;
        this.leftbutton = leftbutton;
        this.rightbutton = rightbutton;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_custom, null);
        // Must run before the setText calls, since it fills the annotated view fields.
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvContent.setText(content);
        if (leftbutton != null) {
            tvEnsure.setText(leftbutton);
        }
        if (rightbutton != null) {
            tvCancel.setText(rightbutton);
        }
        return view;
    }

    @OnClick({R.id.tv_ensure2, R.id.tv_ensure, R.id.tv_cancel, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Both listener kinds can be set at once; each non-null one gets clickLeft, the
            // three-way listener first.
            case R.id.tv_ensure:
                if (clickListener != null) {
                    clickListener.clickLeft();
                }

                if (clickListenerLeft != null) {
                    clickListenerLeft.clickLeft();
                }
                break;
            case R.id.tv_ensure2:
                if (clickListener != null) {
                    clickListener.clickCenter();
                }

                break;
            // The right listener runs before dismiss is called.
            case R.id.tv_cancel:
                if (clickListener != null) {
                    clickListener.clickRight();
                }
                dismiss();
                break;
        }
    }

    /**
     * The overload taking ClickListenerLeft stores into a separate field, so both listeners can be
     * active together; passing null removes one.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickListener(ClickListenerLeft clickListenerLeft) {
        this.clickListenerLeft = clickListenerLeft;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getContentView() {
        return tvContent;
    }

    public TextView getLeftview() {
        return tvEnsure;
    }

    public TextView getCenterView() {
        return tvEnsure2;
    }

    public TextView getRigntView() {
        return tvCancel;
    }

    /**
     * clickCenter fires only from tv_ensure2, and clickRight is always followed by dismiss.
     */
    public interface ClickListener {
        public void clickLeft();

        public void clickCenter();

        public void clickRight();
    }

    public interface ClickListenerLeft {
        public void clickLeft();
    }

}
