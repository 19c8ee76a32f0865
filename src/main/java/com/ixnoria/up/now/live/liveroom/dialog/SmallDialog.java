/*
 * Confirmation dialog with a "don't show again" check box. Its views are bound by ButterKnife in
 * onCreateView. Confirming saves the choice, closes the dialog and then calls the optional
 * listener; tapping the notice text only toggles the box.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.dialog.widget.internal.BaseAlertDialog;

/**
 * 1v1 主播离开（缩小）房间前的确认框。勾选“不再提示”后确定，以后不再弹出（SHOW_SMALL_DIALOG 存为 false）。
 */
public class SmallDialog extends BaseAlertDialog<SmallDialog> {
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    private ClickListener clickListener;

    public SmallDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.delegate_small_dialog, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_ensure, R.id.tv_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                // Writes true when the box is unchecked and false when it is checked. The value is
                // written on every confirm, so an unchecked confirm stores true again.
                SPUtils.put(mContext, UserInfoConstant.SHOW_SMALL_DIALOG, !checkBox.isChecked());
                // The dialog is closed before the listener is called.
                dismiss();
                // Confirm also works without a listener; in that case it only saves the choice and
                // closes.
                if (clickListener != null) {
                    clickListener.clickEnsure();
                }
                break;
            case R.id.tv_notice:
                // 点“不再提示”文字等于点勾选框
                checkBox.setChecked(!checkBox.isChecked());
                break;
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickEnsure();
    }
}
