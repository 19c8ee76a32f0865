/*
 * A dialog base where a subclass supplies the content view, which onCreate places in a title-less
 * window with a transparent background. That window is sized to the content or to a share of the
 * screen width, and placed by mGravity. Each time the dialog starts, onStart runs setUiBeforShow
 * and then plays the show animation on that view. dismiss plays the dismiss animation first and
 * closes the window only after the animation's duration has passed. mIsPopupStyle, mWidthScale and
 * mGravity are read only in onCreate, so they must be set before the first show to take effect.
 */
package com.ixnoria.up.now.live.ui.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.up.now.live.ui.animation.BaseAnimatorSet;

/**
 * 对话框基类：子类在 onCreateView 里给出内容视图，setUiBeforShow 里在每次显示前设置界面；
 * showAnim/dismissAnim 设定进出场动画（null 表示不要动画）。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /** 弹窗式：宽度按内容，不按屏宽比例 */
    protected boolean mIsPopupStyle;
    /** 宽度占屏宽的比例，不大于 0 时按内容 */
    protected float mWidthScale = 1;
    protected int mGravity = android.view.Gravity.CENTER;
    /**
     * Stays null until onCreate runs, which is why onStart and dismiss check it before animating.
     */
    protected View mOnCreateView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    /**
     * True while a delayed close is pending, so extra dismiss calls made during the animation
     * don't start it again.
     */
    private boolean mIsDismissAnim;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        // Window features must be requested before content is set, and the constructor runs before
        // onCreate calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public void setUiBeforShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        setContentView(mOnCreateView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The popup flag takes precedence over the scale, so a popup dialog wraps its content
        // whatever mWidthScale holds.
        if (mIsPopupStyle || mWidthScale <= 0) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Example: a 1080 px wide screen with scale 0.88 gives (int) 950.4 = 950 px.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(mGravity);
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setUiBeforShow runs before the show animation so the animation plays on the updated UI,
        // and it runs on every start, not only the first.
        setUiBeforShow();
        if (mShowAnim != null && mOnCreateView != null) {
            mShowAnim.playOn(mOnCreateView);
        }
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    public void dismiss() {
        // With no animation, no view yet, or the dialog already hidden, the window closes at once.
        if (mDismissAnim == null || mOnCreateView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mIsDismissAnim) {
            return;
        }
        // 先播出场动画，结束后再真正关闭
        mIsDismissAnim = true;
        mDismissAnim.playOn(mOnCreateView);
        // The close is scheduled on the main looper after exactly the animation set's duration.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsDismissAnim = false;
                // Calling Dialog.dismiss directly skips this override, so the dismiss animation
                // isn't started a second time.
                BaseDialog.super.dismiss();
            }
        }, mDismissAnim.getDuration());
    }
}
