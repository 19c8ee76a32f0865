/*
 * Shows a bottom dialog for sending one gift in a chosen quantity to the current room. The
 * constructor sets the quantity tier from mIsNewArea and registers on EventBus; bindEvenListener
 * fills the view, starts DialGiftModel's gift request and wires the buttons and radio group. The
 * model's result reaches update(), which takes the gift id from the first entry. Send passes the
 * current mGiftId and mSendNum to the socket client on a thread pool and closes the dialog;
 * dismissal unregisters from EventBus.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.DialGiftBean;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.event.DouBean;
import com.ixnoria.up.now.live.imodel.DialGiftModel;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.delegate.GetCouponDelegate;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetCouponPresenter extends DialogPresenter<GetCouponDelegate> implements DialogInterface.OnDismissListener, View.OnClickListener, Observer {

    private DialGiftModel mModel = new DialGiftModel(this);
    /**
     * Stays 0 until update() receives a non-empty gift list.
     */
    private int mGiftId;
    private int mSendNum = 1;

    public GetCouponPresenter(@NonNull Context context, boolean mIsNewArea) {
        super(context);
        this.mIsNewArea = mIsNewArea;
        // The starting count matches the rb1 value of each tier in the radio listener: 1 for the
        // new area, 10 otherwise.
        if(mIsNewArea){
            mSendNum = 1;
        }else {
            mSendNum = 10;
        }
        // Paired with the unregister in onDismiss; because getDouBean is sticky, EventBus may
        // deliver the last posted DouBean as soon as this runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        intView();
        mViewDelegate.setOnClickListener(this, R.id.tv_send, R.id.iv_close);

        ((RadioGroup) mViewDelegate.get(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                                         @Override
                                                                                         public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                                                                             if(mIsNewArea){
                                                                                                 // E.g. in the new area rb1 gives 1, rb2 gives 10 and
                                                                                                 // any other id 100; otherwise the counts are 10, 100
                                                                                                 // and 300.
                                                                                                 mSendNum = i == R.id.rb1 ? 1 : i == R.id.rb2 ? 10 : 100;
                                                                                             }else {
                                                                                                 mSendNum = i == R.id.rb1 ? 10 : i == R.id.rb2 ? 100 : 300;
                                                                                             }
                                                                                         }
                                                                                     }
        );

        // The dialog is its own dismiss listener, so onDismiss below handles the EventBus
        // unregister.
        this.setOnDismissListener(this);
    }

    private void intView() {
        mViewDelegate.setDou();
        mViewDelegate.setView(mIsNewArea);
        // The result comes back through update(), not as a return value.
        mModel.dialGift();

    }

    boolean mIsNewArea;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // The send runs off the main thread; 2 and 0 are passed as they stand, and mGiftId
                // and mSendNum are read when the task runs.
                XXThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Client.getClient().sendGift(2,RuntimeDataManager.getInstance().getCurrentRoomId(), mGiftId, mSendNum, 0);

                    }
                });
                // The dialog closes right after queuing the send, without waiting for it.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected Class<GetCouponDelegate> getDelegateClass() {
        return GetCouponDelegate.class;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDouBean(DouBean douBean) {
        // The event's payload is not used; the delegate reloads its value itself.
        mViewDelegate.setDou();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any other notification type is ignored.
        if (arg instanceof DialGiftBean) {
            fillViewWithData((DialGiftBean) arg);
        }
    }

    private void fillViewWithData(DialGiftBean arg) {

        // A null or empty list keeps the previous gift id and leaves the view unchanged.
        if (arg == null || arg.array_data == null || arg.array_data.size() == 0) {
            return;
        }
        // Only the first gift is shown and sent.
        mViewDelegate.fillView(arg.array_data.get(0));
        mGiftId = arg.array_data.get(0).id;
    }
}
