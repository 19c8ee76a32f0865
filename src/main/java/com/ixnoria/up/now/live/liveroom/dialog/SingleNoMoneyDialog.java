/*
 * Shows a fixed-content dialog from the dialog_single_no_money layout, with close, ensure, second
 * ensure and cancel buttons. onCreateView inflates and binds the layout and applies optional
 * button labels. onClick reports each button to whichever of two optional listener types is set,
 * and onStop releases the bindings. Close and cancel dismiss the dialog, while ensure and center
 * leave it open.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

public class SingleNoMoneyDialog extends BaseAlertDialog<SingleNoMoneyDialog> {

   @BindView(R.id.iv_close)
    ImageView ivClose;
   @BindView(R.id.tv_ensure)
    TextView tvEnsure;
   @BindView(R.id.tv_ensure2)
    TextView tvEnsure2;
   @BindView(R.id.tv_cancel)
    TextView tvCancel;
   @BindView(R.id.rel_copy)
    RelativeLayout relCopy;
    /**
     * Held between onCreateView and onStop so the bindings can be released when the dialog stops.
     */
    private Unbinder bind;

    private ClickListener clickListener;
    private  ClickListenerLeft clickListenerLeft;

    private Context ctx;
      /**
       * Optional button labels, read only in onCreateView, so they must be set before the view is
       * created.
       */
      String   leftbutton;
    String rightbutton;

    public SingleNoMoneyDialog(Context context) {
        super(context);
        this.ctx=context;
    }



    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_single_no_money, null);
        bind = ButterKnife.bind(this, inflate);

        if (leftbutton != null) {
            tvEnsure.setText(leftbutton);

        }
        if (rightbutton != null) {
            tvCancel.setText(rightbutton);

        }
        return inflate;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // unbind throws if called twice on one binding, so every onStop must follow a new bind
        // made in onCreateView.
        bind.unbind();
    }


    @OnClick({ R.id.iv_close, R.id.tv_cancel, R.id.tv_ensure,R.id.tv_ensure2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel reports clickRight to the full listener, if set, and then dismisses the
                // dialog.
                if(clickListener!=null){
                    clickListener.clickRight();
                }
                dismiss();
                break;
            case R.id.tv_ensure:
                // With both listener types set, ensure calls the full listener's clickLeft and
                // then the single-method one; the dialog stays open.
                if(clickListener!=null){
                    clickListener.clickLeft();
                }
                if(clickListenerLeft!=null){
                    clickListenerLeft.clickLeft();
                }

                break;
            case R.id.tv_ensure2:
                // The center button only calls clickCenter and does not dismiss the dialog.
                if(clickListener!=null){
                    clickListener.clickCenter();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The overloads store separate fields, so both listeners can be active together and neither
     * replaces the other.
     */
    public  void  setClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }

    public  void  setClickListener(ClickListenerLeft clickListenerLeft){
        this.clickListenerLeft=clickListenerLeft;
    }





    public interface ClickListener {
        void clickLeft();
        void clickCenter();
        void clickRight();
    }
    public interface ClickListenerLeft {
        void clickLeft();
    }


    /**
     * These getters return the bound views, null before onCreateView and after onStop.
     */
    public TextView getLeftview() {

        return tvEnsure;
    }

    public TextView getCenterView() {

        return tvEnsure2;
    }

    public TextView getRigntView() {

        return tvCancel;
    }

}
