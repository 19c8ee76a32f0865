/*
 * Shows a centered reward dialog and lets the user go on to send a gift in a live room.
 * show(roomId) opens the dialog and asks FirstRechareModel for the reward. The model notifies this
 * observer through update(), which fills a three-column grid from the model's reward while the
 * dialog is still showing. The send button dismisses the dialog and either posts a RoomAction
 * straight away when the current activity is LiveAduActivity, or looks up a room through
 * SearchModel and jumps there. Dismissing unregisters this observer from the model.
 */
package com.ixnoria.up.now.live.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.presenter.DialogPresenter;
import com.ixnoria.live.up.base.utils.SPUtils;
import com.ixnoria.up.now.live.DianjingApp;
import com.ixnoria.up.now.live.R;
import com.ixnoria.up.now.live.bean.FirstRechargeReward;
import com.ixnoria.up.now.live.bean.RoomAction;
import com.ixnoria.up.now.live.bean.RoomMsgFromListBean;
import com.ixnoria.up.now.live.component.Action;
import com.ixnoria.up.now.live.component.RuntimeDataManager;
import com.ixnoria.up.now.live.imodel.FirstRechareModel;
import com.ixnoria.up.now.live.imodel.SearchModel;
import com.ixnoria.up.now.live.liveroom.activity.LiveAduActivity;
import com.ixnoria.up.now.live.liveroom.view.LivePageCommon;
import com.ixnoria.up.now.live.ui.adapter.FirstRechargeAdapter;
import com.ixnoria.up.now.live.ui.delegate.FirstRechargeRewardDelegate;
import com.ixnoria.up.now.live.ui.view.GridItemDecoration;
import com.ixnoria.up.now.live.utils.other.JumpUtils;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class FirstRechargeRewardDialogPresenter extends DialogPresenter<FirstRechargeRewardDelegate> implements Observer {
    /**
     * The model is built with this presenter as its observer, so reward results arrive in
     * update().
     */
    private FirstRechareModel mModel = new FirstRechareModel(this);
    /**
     * Fallback room id for getRoomId; set only by the two-argument show.
     */
    private String targetId;
    public FirstRechargeRewardDialogPresenter(@NonNull Context context) {
        super(context);
    }

    public FirstRechargeRewardDialogPresenter(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FirstRechargeRewardDialogPresenter(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected Class<FirstRechargeRewardDelegate> getDelegateClass() {
        return FirstRechargeRewardDelegate.class;
    }

    public void show(String roomId) {
        show();
        mModel.getReward(roomId);
    }
    public void show(String roomId,String targetId) {
        this.targetId = targetId;
        show();
        mModel.getReward(roomId);
        // Runs after the request is started; it changes the confirm button text for the
        // target-room case only.
        mViewDelegate.setConfirmContent(R.string.play_with_anchor);
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.anim_push_bottom);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Results that arrive after the dialog has closed are ignored.
        if (isShowing()) {
            initRecycleView(mModel.getFirstRechargeReward());
        }
    }

    private void initRecycleView(FirstRechargeReward reward) {
        if(reward != null ){
            RecyclerView rcv = (RecyclerView) mViewDelegate.get(R.id.rcv_first_recharge_reward);
            // The layout manager and item decoration both use three columns, so the spacing
            // matches the grid.
            rcv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rcv.addItemDecoration(new GridItemDecoration(3));
            rcv.setAdapter(new FirstRechargeAdapter(reward.getArrayData()));
        }
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Stops model updates once the dialog is gone, whether closed by a button, outside
            // touch or back key.
            mModel.deleteObserver(FirstRechargeRewardDialogPresenter.this);
        }
    };

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        setOnDismissListener(onDismissListener);
        mViewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              switch (v.getId()){
                  case R.id.tv_first_recharge_send:
                      // The dialog closes first, then navigation or event posting follows.
                      dismiss();
                      jumpAndOpenGiftPanel();
                      break;
                  case R.id.iv_first_recharge_close:
                      dismiss();
                      break;
                  default:
              }
            }
        },R.id.tv_first_recharge_send,R.id.iv_first_recharge_close);
    }

    private void jumpAndOpenGiftPanel() {
        Activity topActivity= DianjingApp.getInstance().getCurrentActivity();
        // Already inside the live activity, RoomAction(1, 4) is posted directly with no room
        // lookup.
        if(topActivity instanceof LiveAduActivity){
            EventBus.getDefault().post(new RoomAction(1, 4));
        }else {
            // Otherwise searches by the stored user id and getRoomId(); a RoomMsgFromListBean
            // result registers a resume action on LivePageCommon and then jumps, so RoomAction(1,
            // 4) is posted once the live page resumes. Results of any other type do nothing.
            new SearchModel(new Observer() {
                @Override
                public void update(Observable o, Object arg) {

                    if (arg instanceof RoomMsgFromListBean) {
                        RuntimeDataManager.getInstance().registerResumeAction(LivePageCommon.class, new Action() {
                            @Override
                            public void onResume(Context context) {
                                EventBus.getDefault().post(new RoomAction(1, 4));
                            }
                        });
                        JumpUtils.jumpToAduActivity(topActivity,(RoomMsgFromListBean) arg,false,null,"chatbag");
                    }
                }
            }).get(SPUtils.getString(UserInfoConstant.USER_ID), this.getRoomId());
        }
    }

    /**
     *
     * 需要新人礼包接口优先，因为roomId可能不存在
     */
    private String getRoomId() {
        // The reward's room id wins when non-zero; e.g. reward roomId 0 with targetId "123" gives
        // "123", and no reward after the one-argument show gives null.
        FirstRechargeReward reward = mModel.getFirstRechargeReward();
         if(null != reward && reward.getRoomId() != 0 ){
             return reward.getRoomId()+"";
         }
         return targetId;
    }
}
