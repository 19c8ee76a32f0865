/*
 * Shows a gift-opening dialog for a received gift. The sender's nickname and avatar come from the
 * room message bean, and the gift count and name from the gift bean. Open dismisses it, logs the
 * event with the sender's id and then shows the limited-time offer dialog with source "room".
 * Close only dismisses and logs.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ReceiveGiftsBean;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.ui.delegate.OpenGiftDelegate;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 开奖
 */
public class OpenGiftDialogPresenter extends DialogPresenter<OpenGiftDelegate> implements View.OnClickListener, Observer {

    private RoomMsgFromListBean mBean;
    private ReceiveGiftsBean mGiftsBean;

    /**
     * Both beans must be non-null, because bindEvenListener reads them without checks.
     */
    public OpenGiftDialogPresenter(@NonNull Context context, RoomMsgFromListBean fromListBean, ReceiveGiftsBean giftsBean) {
        super(context);
        this.mBean = fromListBean;
        this.mGiftsBean = giftsBean;
    }

    @Override
    protected void bindEvenListener() {

        super.bindEvenListener();

        mViewDelegate.setOnClickListener(this, R.id.iv_close, R.id.iv_open);

        // gift_num is converted to text here, so the delegate receives only strings.
        mViewDelegate.fillViewWithData(mBean.getNickname(), mBean.getAvatar(), String.valueOf(mGiftsBean.gift_num), mGiftsBean.gift_name);
    }

    @Override
    protected void initWindow() {

        Window window =  getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params =  window.getAttributes();
        params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        // Unlike the offer dialog, this one can be closed by back press or by tapping outside, and
        // neither path logs an event.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected Class<OpenGiftDelegate> getDelegateClass() {
        return OpenGiftDelegate.class;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // The offer dialog is built from this dialog's context after the dismiss.
            case R.id.iv_open:
                dismiss();
                UserBehaviorUtils.room_red_packets_open(mBean.getId());
                new OfferLimitTimeDialogPresenter(getContext()).show("room");
                break;
            case R.id.iv_close:
                dismiss();
                UserBehaviorUtils.room_red_packets_close(mBean.getId());
                break;
        }
    }

    /**
     * Empty: no observable in this class triggers any view change.
     */
    @Override
    public void update(Observable observable, Object o) {

    }
}
