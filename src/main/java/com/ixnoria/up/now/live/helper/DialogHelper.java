/*
 * Builds the app's dialogs. Two loading dialogs inflate a layout, apply the custom style, size the
 * window to full width, and show at once. A confirm dialog is built but returned unshown. Four
 * factories return dialogs built by presenters and their builders. The loading dialogs close on
 * back but not on an outside touch, while the confirm dialog closes either way.
 */
package com.ixnoria.up.now.live.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialDialBean;
import com.ixnoria.up.now.live.ui.DailyChargeRewardDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.RewardGotTipDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.RewardTenDialogPresenter;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialogPresenter;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class DialogHelper {
    /**
     * A non-empty msg makes the tip text visible and sets it; otherwise the tip view keeps the
     * state the layout gives it. The caller receives the shown dialog and is responsible for
     * dismissing it.
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loadding, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = (TextView) v.findViewById(R.id.tipTextView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        // Back dismisses the dialog, but touching outside it does not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so the window spans the screen width while its height wraps the
        // content.
        lp.width = -1;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogWindow.setAttributes(lp);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Works like showLoadingDialog but uses a RelativeLayout root. Instead of a text tip, it shows
     * a cover image that GlideUtil loads from coverUrl.
     */
    public static Dialog showRoomLoadingDialog(Context context, String coverUrl) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loadding_room, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局
        ImageView cover = (ImageView) v.findViewById(R.id.iv);
        GlideUtil.disPlayByUrl(context, coverUrl, cover);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogWindow.setAttributes(lp);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Builds the dialog without calling show, so the caller must show it. confirmListener is
     * attached as given and does not dismiss the dialog on its own; the cancel button always
     * dismisses.
     */
    public static Dialog showJumpConfirmDialog(Context context, String content, View.OnClickListener confirmListener) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_jump_confirm, null);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        tvContent.setText(content);

        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(confirmListener);
        // Created before the cancel listener so that listener can capture it as a final local.
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Unlike the loading dialogs, the width here wraps the content instead of filling the
        // screen.
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static Dialog showDailyChargeRewardDialog(Context context) {
        // The presenter is returned as a Dialog, so its type must extend Dialog.
        return new DailyChargeRewardDialogPresenter(context);
    }

    public static DialogPresenter createSimpleTipsDialog(Context context, String title, String subTitle, String btnText, String tipsDrawableUrl, SimpleTipsDialogPresenter.OptListener optListener) {
        // Whatever the arguments, this always uses the sign_daily_failed image, the push-bottom
        // animation and cancelable true; the listener goes in through optListsner.
        return new SimpleTipsDialogPresenter.Builder()
                .title(title)
                .subTitle(subTitle)
                .btnText(btnText)
                .tipsDrawableUrl(tipsDrawableUrl)
                .optListsner(optListener)
                .drawableResId(R.mipmap.sign_daily_failed)
                .animationIn(R.style.anim_push_bottom)
                .cancelable(true)
                .builder(context);
    }

    public static DialogPresenter createRewardGotTipDialog(Context context, String title, String subTitle, String btnText, String tipsDrawableUrl, String des, SimpleTipsDialogPresenter.OptListener optListener) {
        // No drawable, animation or cancelable setting is passed here, so the builder decides
        // those, and des is passed as well.
        return new RewardGotTipDialogPresenter.Builder()
                .title(title)
                .subTitle(subTitle)
                .btnText(btnText)
                .tipsDrawableUrl(tipsDrawableUrl)
                .optListsner(optListener)
                .des(des)
                .builder(context);
    }

    public static DialogPresenter createRewardTenDialog(Context context, String title, String btnText, DialDialBean bean) {
        // Only the title, button text and bean are supplied; every other setting comes from the
        // builder.
        return new RewardTenDialogPresenter.Builder()
                .title(title)
                .btnText(btnText)
                .setBean(bean)
                .builder(context);
    }


}
