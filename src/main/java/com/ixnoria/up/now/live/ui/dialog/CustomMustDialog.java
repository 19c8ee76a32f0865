/*
 * Shows a title-and-message dialog as a plain Dialog with its own style, and its layout has no
 * close icon. The view is built and set as content inside the constructor, so title and content
 * must be assigned before onCreateView runs. ButterKnife routes button clicks to onClick, which
 * forwards them to the set listeners. In onClick only the right button dismisses the dialog.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoria.up.now.live.R;

public class CustomMustDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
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

    String leftbutton, rightbutton;

    public CustomMustDialog(Context context, String title, String content) {
        super(context, R.style.comm_dialog_style);
        this.ctx = context;
        this.title = title;
        this.content = content;
        // Called after the fields are assigned, because onCreateView reads title and content at
        // once.
        onCreateView(ctx);
    }


    public View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.dialog_custom_must, null);
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvContent.setText(content);
        if (leftbutton != null) {
            tvEnsure.setText(leftbutton);
        }
        if (rightbutton != null) {
            tvCancel.setText(rightbutton);
        }

        // Setting the content here is what puts the layout on screen; nothing else in this class
        // does it.
        setContentView(view);

        return view;
    }


    @OnClick({R.id.tv_ensure2, R.id.tv_ensure, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {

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
            // Only this button dismisses; the left and center buttons leave the dialog open for
            // their listeners to handle.
            case R.id.tv_cancel:
                if (clickListener != null) {
                    clickListener.clickRight();
                }
                dismiss();
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores into a separate field from the three-way listener, so both can be set and both
     * receive clickLeft.
     */
    public void setClickListener(ClickListenerLeft clickListenerLeft) {
        this.clickListenerLeft = clickListenerLeft;
    }


    public interface ClickListener {
        public void clickLeft();

        public void clickCenter();

        public void clickRight();
    }

    public interface ClickListenerLeft {
        public void clickLeft();
    }

}
