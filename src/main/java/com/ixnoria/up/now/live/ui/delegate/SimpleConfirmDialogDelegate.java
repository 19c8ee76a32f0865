/*
 * Drives a confirm dialog with two modes. The four-string setContent shows the ok and cancel
 * buttons and hides the single ensure button; the three-string overload shows only ensure. Each
 * overload sets the visibility of all three buttons, so calling one after the other fully switches
 * the mode.
 */
package com.ixnoria.up.now.live.ui.delegate;

import android.view.View;

import com.ixnoria.live.up.base.delegate.AppDelegate;
import com.ixnoria.up.now.live.R;

public class SimpleConfirmDialogDelegate extends AppDelegate {

    public void setContent(String title, String tips, String ok, String cancel) {
        getTextView(R.id.tv_title).setText(title);
        getTextView(R.id.tv_tips).setText(tips);
        getTextView(R.id.tv_room_confirm_ok).setText(ok);
        getTextView(R.id.tv_room_confirm_cancel).setText(cancel);
        // Hiding ensure keeps the two-button mode from ever showing three buttons.
        getTextView(R.id.tv_ensure).setVisibility(View.GONE);
        getTextView(R.id.tv_room_confirm_ok).setVisibility(View.VISIBLE);
        getTextView(R.id.tv_room_confirm_cancel).setVisibility(View.VISIBLE);
    }

    /**
     * 创建单个按钮的确认框
     *
     * @param title
     * @param tips
     * @param ok
     */
    public void setContent(String title, String tips, String ok) {
        // Title and tips are set the same way as in the two-button overload; only the button set
        // differs.
        getTextView(R.id.tv_title).setText(title);
        getTextView(R.id.tv_tips).setText(tips);
        getTextView(R.id.tv_ensure).setText(ok);
        getTextView(R.id.tv_ensure).setVisibility(View.VISIBLE);
        // Both two-button controls are hidden so ensure stands alone.
        getTextView(R.id.tv_room_confirm_ok).setVisibility(View.GONE);
        getTextView(R.id.tv_room_confirm_cancel).setVisibility(View.GONE);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.confirm_dialog;
    }
}
