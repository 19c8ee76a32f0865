/*
 * Dialog base that pins the window to the bottom by setting mGravity in the constructor, before
 * onCreate reads it, and keeps the optional animateView reference for subclasses.
 */
package com.ixnoria.up.now.live.ui.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 从底部弹出、宽度占满屏幕的对话框。animateView 是调用方传入的触发视图，这里只保留引用。
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;

    public BottomBaseDialog(Context context) {
        // A null animateView is allowed and is stored as is.
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mGravity = Gravity.BOTTOM;
    }
}
