/*
 * Shows a centered confirmation dialog for one exchange item and passes its close, confirm and
 * cancel actions to an optional listener. The dialog fills the item's picture, value, ticket cost
 * and remaining stock into its views. The listener's boolean answer decides whether the dialog
 * closes: with no listener, or when it returns true, the dialog dismisses itself. Confirm does
 * nothing for an item that is out of stock, so the listener never gets a confirm call for one.
 */
package com.ixnoria.up.now.live.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ExchangeData;
import com.ixnoria.up.now.live.ui.base.ExchangeDialogDeletage;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class ExchangeDialogPresenter extends DialogPresenter<ExchangeDialogDeletage> {
    /**
     * The item that is shown and handed to the listener on confirm; fillViewWithData and the stock
     * check on confirm skip their item work when it is null.
     */
    private ExchangeData.ExchangeItem mExchangeItem;
    private SimpleTipsDialogPresenter.OptListener mOptListener;
    public ExchangeDialogPresenter(@NonNull Context context, @NonNull ExchangeData.ExchangeItem exchangeItem, SimpleTipsDialogPresenter.OptListener optListener) {
        super(context);
        mExchangeItem = exchangeItem;
        mOptListener = optListener;
    }

    @Override
    protected Class<ExchangeDialogDeletage> getDelegateClass() {
        return ExchangeDialogDeletage.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_cancel:
                    case R.id.iv_close:
                        // Both close buttons ask the listener first, passing false as the cancel
                        // flag; a false answer keeps the dialog open.
                        if (mOptListener == null || mOptListener.dismiss(ExchangeDialogPresenter.this, false)) {
                            ExchangeDialogPresenter.this.dismiss();
                        }
                        break;
                    case R.id.iv_confirm:
                        if (mExchangeItem != null) {
                            // An out-of-stock item ends the click here, so neither the listener
                            // nor dismiss runs.
                            if (mExchangeItem.noStock()) {
                                return;
                            }
                        }

                        if (mOptListener == null || mOptListener.confirm(ExchangeDialogPresenter.this, mExchangeItem)) {
                            ExchangeDialogPresenter.this.dismiss();
                        }
                        break;
                }
            }
        }, R.id.iv_close, R.id.iv_confirm, R.id.iv_cancel);

        // Back press or a touch outside already cancels the dialog, so the listener's answer is
        // ignored here and it is only told, with true as the cancel flag.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (mOptListener != null) {
                    mOptListener.dismiss(ExchangeDialogPresenter.this, true);
                }
            }
        });
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();

        // Without a picture URL only the picture load is skipped; the texts are still filled.
        if (mExchangeItem != null) {
            if (!TextUtils.isEmpty(mExchangeItem.getSmall_pic())) {
                GlideUtil.load(mExchangeItem.getSmall_pic(), R.drawable.no_icon_tip2x, mViewDelegate.get(R.id.iv_reward));
            }
            // Neither branch runs for an item that can't be exchanged but is still in stock, so
            // the warning and confirm image keep their layout state; if both tests are true, the
            // out-of-stock look set below wins.
            if (mExchangeItem.canExchange()) {
                mViewDelegate.get(R.id.tv_warn).setVisibility(View.GONE);
                mViewDelegate.<ImageView>get(R.id.iv_confirm).setImageResource(R.mipmap.btn_switch_confirm_bg);
            }

            if (mExchangeItem.noStock()) {

                mViewDelegate.get(R.id.tv_warn).setVisibility(View.VISIBLE);
                mViewDelegate.<ImageView>get(R.id.iv_confirm).setImageResource(R.mipmap.btn_switch_confirm_bg_not);
            }

            // The three texts are filled from resource format strings whatever the item's state.
            mViewDelegate.<TextView>get(R.id.tv_switch_giftvalue).setText(String.format(getContext().getResources().getString(R.string.exchange_reward_value), mExchangeItem.getGold()));
            mViewDelegate.<TextView>get(R.id.tv_switch_quan_count).setText(String.format(getContext().getResources().getString(R.string.exchange_consume), mExchangeItem.getConsume_ticket()));
            mViewDelegate.<TextView>get(R.id.tv_switch_quan_remain).setText(String.format(getContext().getResources().getString(R.string.exchange_in_stock_now), mExchangeItem.getResidueNum()));
        }
    }
}
