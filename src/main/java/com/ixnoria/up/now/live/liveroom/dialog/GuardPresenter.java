/*
 * Bottom-sheet dialog that confirms opening a guard for a room. show() fills in the guard price
 * from the knapsack bean and does not open the dialog when that bean is null. The confirm button
 * opens a CustomDialog; its left button sends request 620 for the room and closes both dialogs.
 * The details link opens the guard-rights web page. Dismissal clears the observers of the model.
 */
package com.ixnoria.up.now.live.liveroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.imodel.RankGuardModel;
import com.ixnoria.up.now.live.okhttpbean.response.KnapsackResp;
import com.ixnoria.up.now.live.ui.delegate.GuardDelegate;
import com.ixnoria.up.now.live.ui.dialog.CustomDialog;
import com.ixnoria.up.now.live.utils.other.GoWebBrowserActivityUtil;
import com.ixnoria.up.now.live.utils.other.StringUtil;

import java.util.Observable;
import java.util.Observer;

public class GuardPresenter extends DialogPresenter implements DialogInterface.OnDismissListener,View.OnClickListener,Observer{
    /**
     * Built with this presenter passed in. Its observers are cleared in onDismiss.
     */
    private RankGuardModel mModel;
    private KnapsackResp.ResultDataBean mResultDataKnapsack;
    private String mRoomId;

    /**
     * roommaster is kept as the room id that the 620 request carries.
     */
    public GuardPresenter(@NonNull Context context, String roommaster, @NonNull KnapsackResp.ResultDataBean resultDataBean) {
        super(context);
        mRoomId = roommaster;
        mModel = new RankGuardModel(this);
        mResultDataKnapsack = resultDataBean;
    }


    @Override
    protected Class getDelegateClass() {
        return GuardDelegate.class;
    }




    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Only these two ids reach onClick.
        mViewDelegate.setOnClickListener(this, R.id.bt_enure_open_guard, R.id.tv_go_guard_details);
        setOnDismissListener(this);
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width, content-height sheet
        // pinned to the bottom.
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        View contentView = window.getDecorView();
        // Padding is in raw pixels, leaving side and bottom margins around the sheet.
        contentView.setPadding(20, 0, 20, 20);
        window.setWindowAnimations(R.style.anim_push_bottom);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_enure_open_guard:
                // With no bean or no guardpri, a fixed prompt is shown. Otherwise the price string
                // is formatted into use_dou_x.
                String dou = null;
                if (mResultDataKnapsack != null) {
                    dou = mResultDataKnapsack.getGuardpri();
                }
                String SystemHint = null;
                if (dou == null) {
                    SystemHint = DianjingApp.getString2(R.string.use_1w_dou);
                } else {
                    SystemHint = StringUtil.format(DianjingApp.getInstance(), R.string.use_dou_x, dou);
                }
                CustomDialog customDialog = new CustomDialog(getContext(),DianjingApp.getString2(R.string.system_hints),SystemHint);
                customDialog.setClickListener(new CustomDialog.ClickListenerLeft() {
                    @Override
                    public void clickLeft() {
                        // Order: the request is sent first, then the confirmation closes, then
                        // this dialog closes, which runs onDismiss and clears the model's
                        // observers.
                        mModel.sendMsg620(mRoomId);
                        customDialog.dismiss();
                        GuardPresenter.this.dismiss();
                    }
                });
                // Nothing is sent until the user picks the left button.
                customDialog.show();
                break;
            case R.id.tv_go_guard_details:
                SPUtils.getString(UserInfoConstant.USER_ID);
                // The user's red-pack amount is passed on to the guard-rights web page.
                GoWebBrowserActivityUtil.goWebBrowserActivity(DianjingApp.getInstance(), IpAddressContant.GUARD_RIGHT_URL,
                        DianjingApp.getString2(R.string.guard_right_1), DianjingApp.getInstance().getRedPackNum());
                break;
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the model from notifying this presenter once the sheet is gone.
        mModel.deleteObservers();
    }


    @Override
    public void show() {
        // Without the bean there is no price to show, so the dialog is never displayed.
        if (mResultDataKnapsack == null) {
            return;
        }
        // fillFirstView runs only after super.show() returns.
        super.show();
        ((GuardDelegate)mViewDelegate).fillFirstView(mResultDataKnapsack.getGuardpri());
    }

    @Override
    public void update(Observable o, Object data) {

    }
}
