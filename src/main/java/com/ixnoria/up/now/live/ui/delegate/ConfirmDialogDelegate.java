/*
 * View holder that only names the shared confirm_dialog layout; the presenter sets the tip text
 * and the button handlers.
 */
package com.ixnoria.up.now.live.ui.delegate;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

/**
 * 跳转房间确认框：提示文字 tv_tips，确定/取消两个按钮，与 SimpleConfirmDialogDelegate 共用布局。
 */
public class ConfirmDialogDelegate extends AppDelegate {
    @Override
    public int getRootLayoutId() {
        return R.layout.confirm_dialog;
    }
}
