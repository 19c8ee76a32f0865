/*
 * Puts a rounded, semi-transparent text box in a Dialog that ignores touch and focus, shows it,
 * and posts a delayed runnable on the main looper to close it. One shared instance holds the
 * current dialog, and every show first cancels both the pending close and the open dialog.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 通话页用的提示：在页面中间显示一个不拦截操作的小窗，2 秒后自动关闭。
 * 同一时刻只有一个，新的提示替换旧的。
 */
public class ToastHelper {

    /**
     * Milliseconds before the delayed dismiss runs.
     */
    private static final long DURATION = 2000;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ToastHelper sInstance;

    public Dialog dialog;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a single object so that cancel can remove exactly this callback from the handler.
     */
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static synchronized ToastHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ToastHelper();
        }
        return sInstance;
    }

    public void show(Activity activity, String text) {
        // Cancelling first matters, because otherwise the old delayed dismiss would close the new
        // dialog early. It also runs when the activity is gone, so a stale toast is cleared even
        // when nothing new is shown.
        cancel();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = DisplayHelper.dpToPx(12);
        // 12dp on the left and right, 6dp at the top and bottom.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        // ARGB color: an alpha of 0xCC gives black that is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DisplayHelper.dpToPx(6));
        view.setBackground(bg);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With no dimming and the not-touchable and not-focusable flags, taps and key input
            // pass through to the page underneath.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        dialog.show();
        mHandler.postDelayed(mDismiss, DURATION);
    }

    public void cancel() {
        mHandler.removeCallbacks(mDismiss);
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 页面已经销毁
            }
        }
        // Cleared even when dismiss threw, so the next call does not try the dead window again.
        dialog = null;
    }
}
