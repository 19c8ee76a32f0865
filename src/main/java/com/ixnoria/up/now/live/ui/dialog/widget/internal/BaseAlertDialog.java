/*
 * Alert base that only lowers the default width scale to 0.88 of the screen; gravity stays CENTER.
 */
package com.ixnoria.up.now.live.ui.dialog.widget.internal;

import android.content.Context;

import com.ixnoria.up.now.live.ui.dialog.widget.base.BaseDialog;

/**
 * 居中的提示框基类，宽度占屏宽 88%（mIsPopupStyle 为 true 时按内容）。内容由子类的 onCreateView 给出。
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {

    public BaseAlertDialog(Context context) {
        super(context);
        // Set in the constructor so it is in place before onCreate computes the width.
        mWidthScale = 0.88f;
    }
}
