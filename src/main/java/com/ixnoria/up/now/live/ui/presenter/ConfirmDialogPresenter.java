/*
 * Asks the user to confirm a jump to another user's room. show(userName, userId) keeps the id,
 * shows the dialog and fills tv_tips from the confirm_jump_to_room string. Each button dismisses
 * the dialog and then reports to the OnOptListener, if one is set; confirm receives the stored
 * user id.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.ConfirmDialogDelegate;
import com.ixnoria.up.now.live.utils.other.StringUtil;

public class ConfirmDialogPresenter extends DialogPresenter implements View.OnClickListener {
    public ConfirmDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Callback for the two buttons. It is package-private, so only code in this package can
     * implement it.
     */
    interface OnOptListener {
        public void cancel(boolean canceledOnTouchOutside);

        public void confirm(String userId);
    }


    private OnOptListener mOnOptListener;
    private String mUserId;

    @Override
    protected Class getDelegateClass() {
        return ConfirmDialogDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Both buttons go to onClick, which tells them apart by view id.
        mViewDelegate.setOnClickListener(this, R.id.tv_room_confirm_cancel, R.id.tv_room_confirm_ok);
    }

    @Override
    protected void initWindow() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        // Unlike the sibling dialogs, no cancelable flags are set here, so back and outside
        // touches keep whatever the base dialog leaves.
        window.setWindowAnimations(R.style.anim_push_bottom);// 添加动画
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_room_confirm_cancel:
                // Dismissal comes before the callback. cancel(false) marks the cancel as coming
                // from the button rather than an outside touch.
                dismiss();
                // false cancel
                if (mOnOptListener != null) mOnOptListener.cancel(false);
                break;
            case R.id.tv_room_confirm_ok:
                dismiss();
                if (mOnOptListener != null) mOnOptListener.confirm(mUserId);
                break;
        }

    }

    public void show(String userName,String userId) {
        mUserId = userId;
        show();
        // The text is filled after show(), which relies on the delegate views being available once
        // show() returns. userName is substituted into confirm_jump_to_room through
        // StringUtil.format.
        TextView tv_confirm_jump = (TextView) mViewDelegate.get(R.id.tv_tips);
        String text = StringUtil.format(DianjingApp.getInstance(), R.string.confirm_jump_to_room, userName);
        tv_confirm_jump.setText(text);
    }

    /**
     * Returns this so the setter can be chained before show.
     */
    public ConfirmDialogPresenter setOnOptListener(OnOptListener onOptListener) {
        mOnOptListener = onOptListener;
        return this;
    }
}
