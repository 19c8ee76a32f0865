/*
 * Dialog base that sets mGravity to CENTER in the constructor, before onCreate reads it, and keeps
 * the optional animateView reference for subclasses.
 */
package com.ixnoria.up.now.live.ui.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 居中显示、宽度占满屏幕的对话框。animateView 是调用方传入的触发视图，这里只保留引用。
 */
public abstract class CenterBaseDialog<T extends CenterBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;

    public CenterBaseDialog(Context context) {
        // A null animateView is allowed and is stored as is.
        this(context, null);
    }

    public CenterBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mGravity = Gravity.CENTER;
    }
}
