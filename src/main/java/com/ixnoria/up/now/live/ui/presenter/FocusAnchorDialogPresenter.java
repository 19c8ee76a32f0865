/*
 * Shows a full-width bottom dialog with an anchor's nickname and avatar, taken from the
 * RoomMsgFromListBean passed to the constructor, plus a confirm button and a close icon. Confirm
 * hands the decision to the OptListener: the dialog closes when there is no listener or when its
 * confirm returns true. Every dismissal, whatever caused it, is reported to the listener's dismiss
 * with true.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.ui.delegate.FocusAnchorDelegate;
import com.ixnoria.up.now.live.ui.dialog.SimpleTipsDialogPresenter;
import com.ixnoria.up.now.live.utils.other.GlideUtil;

public class FocusAnchorDialogPresenter extends DialogPresenter<FocusAnchorDelegate> {
    /**
     * May be null, in which case fillViewWithData leaves the name and avatar views unchanged.
     */
    RoomMsgFromListBean mRoonInfoBean;
    SimpleTipsDialogPresenter.OptListener mOptListener;
    public FocusAnchorDialogPresenter(@NonNull Context context,RoomMsgFromListBean roomMsgFromListBean,SimpleTipsDialogPresenter.OptListener l) {
        super(context);
        mRoonInfoBean = roomMsgFromListBean;
        mOptListener = l;
    }

    @Override
    protected Class<FocusAnchorDelegate> getDelegateClass() {
        return FocusAnchorDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_focus_inroom:
                        // With no listener the dialog just closes; a listener returning false
                        // keeps it open.
                        if (FocusAnchorDialogPresenter.this.mOptListener == null ||
                                FocusAnchorDialogPresenter.this.mOptListener.confirm(FocusAnchorDialogPresenter.this, null)){
                            dismiss();
                        }
                        break;
                    case R.id.iv_focus_inroom_close:
                        FocusAnchorDialogPresenter.this.dismiss();
                        break;
                    default:
                }
            }
        },R.id.tv_focus_inroom,R.id.iv_focus_inroom_close);
         this.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
             @Override
             public void onDismiss(android.content.DialogInterface dialog) {
                 if (FocusAnchorDialogPresenter.this.mOptListener !=null){
                     // Runs on every dismiss path, so a confirmed close calls both confirm and
                     // then dismiss on the listener.
                     FocusAnchorDialogPresenter.this.mOptListener.dismiss(FocusAnchorDialogPresenter.this, true);
                 }
             }
         });
    }

    @Override
    protected void fillViewWithData() {
        super.fillViewWithData();
        if(mRoonInfoBean != null){
            mViewDelegate.getNickName().setText(mRoonInfoBean.getNickname());
            String avaterUrl = mRoonInfoBean.getAvatar();
            // An empty avatar URL skips loading and leaves the avatar view as the layout set it.
            if(!TextUtils.isEmpty(avaterUrl)){
                GlideUtil.load(avaterUrl,R.drawable.no_icon_tip2x,mViewDelegate.getAvater());
            }
        }
    }

    @Override
    protected void initWindow() {

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT width makes the dialog span the screen, unlike the wrap-content dialogs.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.anim_push_bottom);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
