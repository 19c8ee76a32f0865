/*
 * General confirmation dialog configured through chainable setters before it is shown.
 * bindEvenListener reads the stored texts once. It passes either the three-text single-button form
 * or the four-text two-button form to the delegate, depending on mIsOnlyEnsure. Each button
 * dismisses the dialog. Cancel and ok then call the optional OnOptListener, while the ensure
 * button calls nothing.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.ui.delegate.SimpleConfirmDialogDelegate;

/**
 * 通用确认弹窗
 */
public class SimpleConfirmDialogPresenter extends DialogPresenter implements View.OnClickListener{

    private String mTitle;
    private String mContent;
    private String mLeftContent;
    private String mRightContent;
    private String mEnsureContent;
    /**
     * Selects the layout form. It defaults to false, the two-button form.
     */
    private boolean mIsOnlyEnsure;
    /**
     * Optional; null means the buttons only dismiss.
     */
    private OnOptListener mOnOptListener;

    public SimpleConfirmDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public SimpleConfirmDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SimpleConfirmDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class getDelegateClass() {
        return SimpleConfirmDialogDelegate.class ;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        mViewDelegate.setOnClickListener(this, R.id.tv_room_confirm_cancel, R.id.tv_room_confirm_ok, R.id.tv_ensure);

        // The text fields are read only here, so setters should be called before this runs.
        // OfferLimitTimeDialogPresenter sets them all before show().
        if (mIsOnlyEnsure){
            ((SimpleConfirmDialogDelegate)mViewDelegate).setContent(mTitle , mContent ,mEnsureContent);
        }else {
            ((SimpleConfirmDialogDelegate)mViewDelegate).setContent(mTitle , mContent ,mLeftContent, mRightContent);
        }
    }

    @Override
    protected void initWindow() {

        Window window =  getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params =  window.getAttributes();
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Each setter only stores its value and returns this, so calls can be chained.
     */
    public SimpleConfirmDialogPresenter setTitle(String title) {
        mTitle = title;

        return this;
    }

    public SimpleConfirmDialogPresenter setContent(String content) {
        mContent = content;

        return this;
    }

    public SimpleConfirmDialogPresenter setLeftTextView(String title) {
        mLeftContent = title;

        return this;
    }

    public SimpleConfirmDialogPresenter setRightTextView(String title) {
        mRightContent = title;

        return this;
    }

    public SimpleConfirmDialogPresenter setEnsureTextView(String title) {
        mEnsureContent = title;

        return this;
    }

    /**
     * true uses mEnsureContent with the single ensure button; false uses the left and right texts.
     */
    public SimpleConfirmDialogPresenter setIsOnlyEnsure(boolean enable) {
        mIsOnlyEnsure = enable;

        return this;
    }

    /**
     * Dismiss runs before the callback, so a listener that dismisses another dialog or shows a new
     * one does so after this one is gone.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ensure:

                dismiss();
                break;
            case R.id.tv_room_confirm_cancel:
                dismiss();
                // Always passes false.
                if (mOnOptListener != null)mOnOptListener.cancel(false);
                break;
            case R.id.tv_room_confirm_ok:
                dismiss();
                // Always passes null.
                if (mOnOptListener != null)mOnOptListener.confirm(null);
                break;
        }
    }

    public SimpleConfirmDialogPresenter setOnOptListener(OnOptListener onOptListener) {
        this.mOnOptListener = onOptListener;

        return this;
    }

    /**
     * cancel is called from tv_room_confirm_cancel and confirm from tv_room_confirm_ok. The ensure
     * button uses neither.
     */
    public interface OnOptListener{

        void cancel(boolean switchBtn);

        void confirm(String onlySubScribe);
    }
}
