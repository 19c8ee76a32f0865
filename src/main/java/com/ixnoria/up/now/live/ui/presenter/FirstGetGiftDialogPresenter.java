/*
 * Presents a received gift in a room, which the user leaves only by pressing tv_ok. The
 * constructor keeps the room id and the ReceiveGiftsBean, and bindEvenListener hands the bean to
 * the delegate. show(String) logs the pop-up event before showing. The OK click sends the gift
 * through the socket Client on XXThreadPool, logs room_newgift and dismisses.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.threadpool.XXThreadPool;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.ReceiveGiftsBean;
import com.ixnoria.up.now.live.socket.Client;
import com.ixnoria.up.now.live.ui.delegate.FirstGetGiftDelegate;
import com.ixnoria.up.now.live.utils.other.UserBehaviorUtils;

import java.util.Observable;
import java.util.Observer;

public class FirstGetGiftDialogPresenter extends DialogPresenter<FirstGetGiftDelegate> implements View.OnClickListener, Observer {
    private ReceiveGiftsBean mReceiveBeans;
    private String mRoomId;

    public FirstGetGiftDialogPresenter(@NonNull Context context, String roomId, ReceiveGiftsBean receiveBeans) {
        super(context);
        mRoomId = roomId;
        this.mReceiveBeans = receiveBeans;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        mViewDelegate.setOnClickListener(this, R.id.tv_ok);
        mViewDelegate.fillWithData(mReceiveBeans);
    }

    @Override
    protected void initWindow() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);// 添加动画
        // Neither back nor outside touches close the dialog, so tv_ok is the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected Class<FirstGetGiftDelegate> getDelegateClass() {
        return FirstGetGiftDelegate.class;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            // 发送领取礼物
            if (mReceiveBeans != null) {
                // The send runs on XXThreadPool rather than the UI thread. A null bean skips the
                // send, but the event is still logged and the dialog still closes.
                XXThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // mRoomId and gift_id are parsed inside the task, so a non-numeric value
                        // throws NumberFormatException on the pool thread, not in onClick.
                        Client.getClient().sendGift(2, Integer.parseInt(mRoomId), Integer.parseInt(mReceiveBeans.gift_id), mReceiveBeans.gift_num, 1);
                    }
                });
            }
            UserBehaviorUtils.room_newgift(mRoomId);
            dismiss();
        }
    }

    /**
     * The parameter shadows the field: the pop-up event uses the id passed here, while the gift
     * send uses the room id given to the constructor.
     */
    public void show(String mRoomId) {
        UserBehaviorUtils.room_red_packets_popup(mRoomId);
        show();
    }

}
