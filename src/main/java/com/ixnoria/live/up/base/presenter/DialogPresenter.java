/*
 * Dialog whose content is an IDelegate view built inside the constructor. getDelegateClass
 * therefore runs before subclass field initializers and constructor bodies, and must not depend on
 * them. initWidget also runs at construction, well before onCreate shows the view.
 */
package com.ixnoria.live.up.base.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.delegate.IDelegate;

/**
 * 以 IDelegate 为视图的对话框。构造时就建好视图层（mViewDelegate 随即可用）；
 * onCreate 里装入视图，再依次调 initWindow、bindEvenListener、fillViewWithData。
 */
public abstract class DialogPresenter<T extends IDelegate> extends Dialog {

    protected T mViewDelegate;

    public DialogPresenter(Context context) {
        // Theme 0 lets Dialog pick the default dialog theme.
        this(context, 0);
    }

    public DialogPresenter(Context context, int themeResId) {
        super(context, themeResId);
        createDelegate();
    }

    public DialogPresenter(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        createDelegate();
    }

    private void createDelegate() {
        mViewDelegate = IDelegate.newInstance(getDelegateClass());
        // No saved state exists at construction, so null is passed.
        mViewDelegate.create(getLayoutInflater(), null, null);
        mViewDelegate.initWidget();
    }

    protected abstract Class<T> getDelegateClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mViewDelegate.getRootView());
        initWindow();
        bindEvenListener();
        fillViewWithData();
    }

    protected void initWindow() {
    }

    /** 透明背景、按内容大小、居中的窗口，进出用 animation。 */
    protected void centerWindow(int animation) {
        Window window = getWindow();
        // Replaces the default dialog background, so only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // setAttributes is needed to apply the changed width and height.
        window.setAttributes(attributes);
        window.setWindowAnimations(animation);
    }

    protected void bindEvenListener() {
    }

    protected void fillViewWithData() {
    }
}
