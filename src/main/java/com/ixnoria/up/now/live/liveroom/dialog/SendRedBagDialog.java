/*
 * Shows a dialog where the user types an amount and a count into two text fields and, on confirm,
 * passes both as ints to a ClickListenerLeft set by the caller. The constructor stores the title
 * and a list-item bean. onCreateView inflates the layout, binds the views and fills the title and
 * both field hints from the bean. onClick handles the close, cancel and ensure buttons, and onStop
 * releases the bindings, so the view fields hold views only between onCreateView and onStop.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.GiftListNewBean;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.ToastUtils;

public class SendRedBagDialog extends BaseAlertDialog<SendRedBagDialog> {

   @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.et_summoney)
    EditText etSumMoney;
    @BindView(R.id.et_sumpart)
    EditText etSumPart;

    private Unbinder bind;
    private  ClickListenerLeft clickListenerLeft;
    private Context ctx;
   private  String title;
   private  String content;
   private GiftListNewBean.ResultDataBean.ListBean bean;

      /**
       * Optional labels for the ensure and cancel buttons. They are read only in onCreateView, so
       * they must be set before the view is created to change the labels.
       */
      String   leftbutton;

    String rightbutton;

    public SendRedBagDialog(Context context, String title, GiftListNewBean.ResultDataBean.ListBean bean) {
        super(context);
        this.ctx=context;
        this.title = title;
        this.bean = bean;
    }



    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_sendredbag, null);
        // The returned Unbinder is kept so onStop can clear the view fields and click listeners
        // that this call installs.
        bind = ButterKnife.bind(this, inflate);


        tvTitle.setText(title);
        // The hints come from the bean passed to the constructor, so a null bean fails here when
        // the view is first created.
        etSumMoney.setHint(bean.getName());
        etSumPart.setHint(bean.getRemarks());
        if (leftbutton != null) {
            tvEnsure.setText(leftbutton);

        }
        if (rightbutton != null) {
            tvCancel.setText(rightbutton);

        }
        return inflate;
    }

    @OnClick({ R.id.iv_close, R.id.tv_cancel, R.id.tv_ensure, R.id.tv_ensure2})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                // With no listener set, a tap on ensure does nothing at all: no validation, no
                // toast and no dismiss.
                if(clickListenerLeft!=null){
                    // Both fields must hold text; otherwise only a toast is shown and the dialog
                    // stays open for correction.
                    if(!TextUtils.isEmpty(etSumMoney.getText().toString())&&!TextUtils.isEmpty(etSumPart.getText().toString())){
                        int inputLengthMoney = etSumMoney.getText().toString().length();
                        int inputLengthPart = etSumPart.getText().toString().length();
                        // Input of ten or more characters is rejected. For example, "123456789" (9
                        // digits) is accepted and "1234567890" (10) is not, which keeps the value
                        // below the int maximum of 2147483647 before parsing.
                        if (inputLengthMoney >= 10 || inputLengthMoney <= 0 || inputLengthPart >= 10) {
                            ToastUtils.showTaost(ctx, DianjingApp.getString2(R.string.num_too_big));

                        } else {
                            // Both strings go through Integer.parseInt, so the fields must hold
                            // plain decimal digits for this call to succeed.
                            clickListenerLeft.clickLeft(Integer.parseInt(etSumMoney.getText().toString()), Integer.parseInt(etSumPart.getText().toString()));

                        }
                        // Runs after both the too-long toast and the callback, so any non-empty
                        // submission closes the dialog.
                        dismiss();
                    }else{
                        ToastUtils.showTaost(ctx,DianjingApp.getString2(R.string.money_num_not_null));
                    }
                }
                break;
        }
    }

    public interface ClickListenerLeft {
        void clickLeft(int money,int num);
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null turns the
     * ensure button into a no-op.
     */
    public  void  setClickListener(ClickListenerLeft clickListenerLeft){
        this.clickListenerLeft=clickListenerLeft;
    }
    public TextView getTitleView() {
        return tvTitle;
    }


    /**
     * These getters return the bound views, which are null before onCreateView and after onStop
     * has unbound them.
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

    @Override
    protected void onStop() {
        super.onStop();
        // unbind throws if the same binding is cleared twice, so each onStop must follow a fresh
        // bind from onCreateView.
        bind.unbind();
    }

}
