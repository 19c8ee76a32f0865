/*
 * Shows a confirm dialog with a host's avatar, a line built from the host's name and a line built
 * from a price. The constructor stores those three strings, and onCreateView inflates the layout,
 * binds the views and fills the avatar and both lines. onClick reports each button to whichever of
 * two optional listener types has been set. Only the close and cancel buttons dismiss the dialog;
 * ensure and center leave it open.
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
import com.ixnoria.up.now.live.ui.widget.CustomRoundView;
import com.ixnoria.up.now.live.utils.other.GlideUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class SingleEnsureDialog extends BaseAlertDialog<SingleEnsureDialog> {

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
   @BindView(R.id.iv)
    CustomRoundView iv;
   @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;


    private ClickListener clickListener;
    private  ClickListenerLeft clickListenerLeft;
    private Unbinder unbinder;

    private Context ctx;
   /**
    * Raw strings from the constructor: the name and price are inserted into string resources, and
    * the head picture is loaded into the round image view.
    */
   private  String zhuBoName,price,headPic;
   private  String content;

      /**
       * Optional button labels, read only in onCreateView, so they take effect only if set before
       * the view is created.
       */
      String   leftbutton;

    String rightbutton;

    public SingleEnsureDialog(Context context, String zhuBoName, String price, String headPic) {
        super(context);
        this.ctx=context;
        this.zhuBoName = zhuBoName;
        this.price = price;
        this.headPic = headPic;
    }



    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_single_ensure, null);
        // Binds the inflated view's ids to the annotated fields and wires taps to onClick.
        unbinder = ButterKnife.bind(this, inflate);

        if (leftbutton != null) {
            tvEnsure.setText(leftbutton);

        }
        if (rightbutton != null) {
            tvCancel.setText(rightbutton);

        }
        // The avatar is loaded by URL through GlideUtil into the round view.
        GlideUtil.disPlayByUrl(ctx,headPic,iv);
        // StringUtil.format fills the name and price into the ensure_speak and need_dou_min
        // resources.
        tv_name.setText(StringUtil.format(ctx,R.string.ensure_speak,zhuBoName));
        tv_price.setText(StringUtil.format(ctx,R.string.need_dou_min,price));

        return inflate;
    }

    @OnClick({ R.id.iv_close, R.id.tv_cancel, R.id.tv_ensure,R.id.tv_ensure2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                // The cancel button reports clickRight, if a listener is set, before dismissing
                // the dialog.
                if(clickListener!=null){
                    clickListener.clickRight();
                }
                dismiss();
                break;
            case R.id.tv_ensure:
                // Both listener types may be set at once; a tap on ensure calls the full
                // listener's clickLeft first and then the single-method one. Neither call
                // dismisses the dialog.
                if(clickListener!=null){
                    clickListener.clickLeft();
                }
                if(clickListenerLeft!=null){
                    clickListenerLeft.clickLeft();
                }
                break;
            case R.id.tv_ensure2:
                // The center button only reports clickCenter and keeps the dialog open.
                if(clickListener!=null){
                    clickListener.clickCenter();
                }

                break;
            default:
                break;
        }
    }

    /**
     * The two overloads store into separate fields, so setting one listener type never clears the
     * other.
     */
    public  void  setClickListener(ClickListener clickListenerLeft){
        this.clickListener=clickListenerLeft;
    }
    public  void  setClickListener(ClickListenerLeft clickListenerLeft){
        this.clickListenerLeft=clickListenerLeft;
    }





    /**
     * Full listener with one callback per button: left is ensure, center is the second ensure
     * button, right is cancel.
     */
    public interface ClickListener {
        void clickLeft();
        void clickCenter();
        void clickRight();
    }

    /**
     * Single-callback listener for the ensure button only, called after the full listener when
     * both are set.
     */
    public interface ClickListenerLeft {
        void clickLeft();
    }


    /**
     * These getters return bound views, which are null until onCreateView has bound them.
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
