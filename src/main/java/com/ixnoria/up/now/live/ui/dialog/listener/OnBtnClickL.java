/*
 * Single-method callback with no arguments and no result.
 */
package com.ixnoria.up.now.live.ui.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
