/*
 * Popup alert shown for a low balance, offering a route to the payment page or a plain close.
 * onCreateView looks up the three clickable views into public fields, and setUiBeforShow then
 * wires them, so it relies on the view being created first.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;
import com.ixnoria.up.now.live.utils.other.JumpUtils;

public class NoMoneyDialog extends BaseAlertDialog<NoMoneyDialog> {

    public TextView tvNoMoney = null;
    public TextView tvToPay = null;
    public ViewGroup vgClose = null;
    public String selfid;

    private Context ctx;

    public NoMoneyDialog(Context context, String selfid) {
        super(context);

        // This inherited flag is set before any view is built, so the base alert reads it when
        // presenting the dialog.
        mIsPopupStyle = true;
        this.selfid = selfid;
        ctx = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout. no_money_dialog, null);
        tvNoMoney = (TextView) inflate.findViewById(R.id.no_money);
        tvToPay = (TextView) inflate.findViewById(R.id.to_pay);
        vgClose = (ViewGroup) inflate.findViewById(R.id.no_money_close);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        vgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the caller's id together with the fixed arguments "0" and "giftrecharge"
                // to the pay page, then closes this dialog.
                JumpUtils.jumpToPayPage(ctx, selfid, "0","giftrecharge");
                dismiss();
            }
        });
        tvNoMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the message text closes the dialog, the same as the close area.
                dismiss();
            }
        });
    }
}
